/*
 * Maps between panel pixels and model coordinates. The model origin sits at the pixel (xCenter,
 * yCenter), model y points up, and one model unit spans scale pixels. It also keeps a copy of the
 * image rescaled to the current scale for drawing. Resizing, panning and zooming move the center
 * or change the scale, and the first setSize fits the whole image into the panel.
 */
package dalvedor.gui.imageModel;

import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;

import dalvedor.coords.Vector2D;
import dalvedor.coords.Vector2Z;

public class CoordinatesSystem {
    private static final int BORDER = 20;
    private static final int STEP = 5;

    public static int MIN_PANEL_DIMENSION = 45;

    private final BufferedImage imageModel;

    private Image scaledImage;

    private int width;
    private int height;

    private int xCenter;
    private int yCenter;

    private float scale;

    /**
     * Stays false until the first setSize, which then recenters and fits the image instead of only
     * shifting the center.
     */
    private boolean sizeWasSet;

    public CoordinatesSystem(BufferedImage imageModel) {
        this.imageModel = imageModel;
        width = 300;
        height = 300;
        xCenter = width / 2;
        yCenter = height / 2;
        sizeWasSet = false;
        setScale(0.4f);
    }

    public void setSize(int newWidth,int newHeight) {
        // Moves the origin by half the size change so it keeps its place relative to the panel
        // center; widening from 300 to 400 moves xCenter by 50.
        xCenter += (newWidth-width)/2;
        yCenter += (newHeight-height)/2;
        width = newWidth;
        height = newHeight;
        if(!sizeWasSet) {
            xCenter = width / 2;
            yCenter = height / 2;
            if(imageModel!=null) {
                float scaleX = (float) width / imageModel.getWidth();
                float scaleY = (float) height / imageModel.getHeight();
                setScale(normalizeScale(Math.min(scaleX, scaleY)));
            }
        }
        sizeWasSet = true;
    }

    /**
     * Clamps the scale to 0.1..5 so neither the initial fit nor zooming can shrink or grow the
     * image without bound.
     */
    protected float normalizeScale(float newScale) {
        if(newScale<0.1) newScale = 0.1f;
        if(newScale>5) newScale = 5f;
        return newScale;
    }

    protected final void setScale(float newScale) {
        scale = newScale;
        if(imageModel!=null) {
            int targetW = (int) (scale*imageModel.getWidth());
            int targetH = (int) (scale*imageModel.getHeight());
            // Truncation can yield 0 for a tiny scale or image, and getScaledInstance needs
            // positive sizes, so this falls back to 1x1.
            if (targetW==0||targetH==0) {
                targetW = 1;
                targetH = 1;
            }
            scaledImage = imageModel.getScaledInstance(targetW,targetH, Image.SCALE_FAST);
        } else {
            scaledImage = null;
        }
    }

    public Vector2D getLTCorner() {
        float imageW = imageModel.getWidth();
        float imageH = imageModel.getHeight();
        // The image is centered on the model origin, so its top-left corner lies half a width to
        // the left and half a height up.
        return new Vector2D(-imageW/2,imageH/2);
    }

    public Image getScaledImage() {
        return scaledImage;
    }

    /**
     * Inverse of getScreenPosition. With center (150,150) and scale 0.5, pixel (160,140) gives x
     * 10 and y 10, divided by 0.5 to get (20,20).
     */
    public Vector2D getMathPosition(Vector2Z point) {
        float x = point.getX()-xCenter;
        float y = -(point.getY()-yCenter);
        float xPos = x/scale;
        float yPos = y/scale;
        return new Vector2D(xPos,yPos);
    }

    public Point getScreenPosition(Vector2D floatPoint) {
        double x = floatPoint.getX()*scale;
        double y = -floatPoint.getY()*scale;
        return new Point((int)(x+xCenter),(int)(y+yCenter));
    }

    public double getScale() {
        return scale;
    }

    /**
     * Each wheel notch multiplies the scale by 1.2 or divides it by 1.2; negating len makes a
     * negative rotation zoom in. The center's offset from the pointer is scaled by the clamped
     * ratio, so the model point under the pointer stays put.
     */
    public void zoom(Vector2Z center,int len) {
        float oldScale = scale;
        len = -len;
        float step = 1.2f;
        if(len<0) {
            step = 1f/step;
            len*=-1;
        }
        float newScale = scale;
        while(len>0) {
            newScale *= step;
            len-=1;
        }

        newScale = normalizeScale(newScale);

        float dx = xCenter-center.getX();
        float dy = yCenter-center.getY();

        dx *= (newScale/oldScale);
        dy *= (newScale/oldScale);

        xCenter = (int)(center.getX()+dx);
        yCenter = (int)(center.getY()+dy);

        setScale(newScale);
    }

    public boolean isRightHalf(Vector2D point) {
        Point pos = getScreenPosition(point);
        return pos.getX() >= (width/2);
    }

    public boolean isUpperHalf(Vector2D point) {
        Point pos = getScreenPosition(point);
        return pos.getY() <= (height/2);
    }

    public void shift(Vector2Z from, Vector2Z to) {
        xCenter+=(to.getX()-from.getX());
        yCenter+=(to.getY()-from.getY());
    }
}
