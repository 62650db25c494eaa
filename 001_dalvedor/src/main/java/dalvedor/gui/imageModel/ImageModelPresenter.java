/*
 * Drives an interactive view of an image with point objects and complex objects placed on it in
 * model coordinates. Mouse, wheel and resize events from the owned panel feed mouseClick,
 * mouseDrag, mouseRelease and the rest. These update the hovered and pressed objects, pan or zoom
 * the CoordinatesSystem, and report clicks and point drags to the listener. The selection changes
 * only through the public set...Selected and remove methods. Each change ends in a repaint, and
 * paint draws the selected and hovered objects on top.
 */
package dalvedor.gui.imageModel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

import dalvedor.coords.Vector2D;
import dalvedor.coords.Vector2Z;
import dalvedor.coords.VectorUtils;
import dalvedor.gui.graphics.GraphicsDrawer;

public class ImageModelPresenter<E,F> {
    /**
     * Hover radius in model units, since distances are measured after getMathPosition; at scale 2
     * it covers 20 pixels.
     */
    private static final int CLOSE = 10;

    private CoordinatesSystem coordinates;
    private final List<PunctualObject<E>> pointObjects;
    private final List<ComplexObject<F>> complexObjects;
    private final ImageModelListener<E,F> listener;
    private final ImageModelPanel panel;

    /**
     * Changed only through setSelectedObject; it is drawn with the selected flag.
     */
    private PositionedObject<?> selectedObject;
    /**
     * Object within CLOSE of the pointer, with points taking priority over complex objects.
     */
    private PositionedObject<?> hoveredObject;
    /**
     * Object that was hovered when the button went down; it is the drag target and the object
     * reported on release.
     */
    private PositionedObject<?> hangedObject;

    /**
     * Set by any drag event after the last press; on release it decides between a move and a
     * click.
     */
    private boolean wasDrag;
    private boolean movingAllowed;

    /**
     * Last pointer position seen by a move, drag or press, used as the start of each pan step.
     */
    private Vector2Z lastClickPos;

    private void initListeners() {
        panel.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                panelResize();
            }
        });

        panel.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseMoved(MouseEvent e) {
                Vector2Z p = new Vector2Z(e.getX(),e.getY());
                ImageModelPresenter.this.mouseMove(p);
                lastClickPos = p;
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                Vector2Z p = new Vector2Z(e.getX(),e.getY());
                ImageModelPresenter.this.mouseDrag(p);
                // Updated after the shift so each drag event pans only by the distance since the
                // previous event.
                lastClickPos = p;
            }
        });

        panel.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                Vector2Z p = new Vector2Z(e.getX(),e.getY());
                ImageModelPresenter.this.mouseClick(p);
                lastClickPos = p;
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // The click count lets mouseRelease tell a double click, where count is above 1,
                // from a single one.
                ImageModelPresenter.this.mouseRelease(new Vector2Z(e.getX(),e.getY()),
                        e.getClickCount());
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                ImageModelPresenter.this.mouseMove(new Vector2Z(e.getX(),e.getY()));
            }

            @Override
            public void mouseExited(MouseEvent e) {
                ImageModelPresenter.this.mouseExit(new Vector2Z(e.getX(),e.getY()));
            }

        });

        panel.addMouseWheelListener(new MouseAdapter() {
            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                ImageModelPresenter.this.mouseWheel(new Vector2Z(e.getX(),e.getY()),
                        e.getWheelRotation());
            }
        });
    }

    public ImageModelPresenter(CoordinatesSystem coordinates,ImageModelListener<E,F> listener,boolean movingAllowed) {
        if(listener==null) {
            throw new NullPointerException("null listener");
        }
        // A missing coordinates system is replaced by one with no image, so paint shows
        // placeholder text until setImage is called.
        if(coordinates==null) {
            coordinates = new CoordinatesSystem(null);
        }
        panel = new ImageModelPanel(this);
        panel.setBackground(Color.WHITE);
        panel.setMinimumSize(new Dimension(CoordinatesSystem.MIN_PANEL_DIMENSION,
                CoordinatesSystem.MIN_PANEL_DIMENSION));
        this.listener = listener;
        this.movingAllowed = movingAllowed;
        selectedObject = null;
        hoveredObject = null;
        hangedObject = null;
        this.coordinates = coordinates;
        pointObjects = new LinkedList<>();
        complexObjects = new LinkedList<>();
        // Registered after the fields are set, since the handlers read them.
        initListeners();
    }

    public JPanel getPanel() {return panel;}

    public void setMovingAllowed(boolean movingAllowed) {
        if(this.movingAllowed==movingAllowed) return;
        this.movingAllowed = movingAllowed;
        // Turning moving off drops the temporary position of a pressed point, so it snaps back to
        // its model position.
        if(!movingAllowed) {
            cancelDrag();
        }
        refresh();
    }

    /**
     * Replaces image, pan and zoom together; refresh then recomputes the hover under the new
     * mapping.
     */
    public void setCoordinates(CoordinatesSystem coordinates) {
        if(coordinates==null) {
            throw new NullPointerException();
        }
        this.coordinates = coordinates;
        refresh();
    }

    public CoordinatesSystem getCoordinates() {return coordinates;}

    public void setImage(BufferedImage image) {
        setCoordinates(new CoordinatesSystem(image));
    }

    public void setPunctualObjectSelected(E object) {
        if(object==null) {
            setSelectedObject(null);
            return;
        }
        PunctualObject<E> pointObject = getPunctualObject(object);
        if(pointObject==null) {
            throw new IllegalArgumentException("unknown object");
        }
        setSelectedObject(pointObject);
    }
    public void setComplexObjectSelected(F object) {
        if(object==null) {
            setSelectedObject(null);
            return;
        }
        PositionedObject<F> complexObject = getComplexObject(object);
        if(complexObject==null) {
            throw new IllegalArgumentException("unknown object");
        }
        setSelectedObject(complexObject);
    }

    /**
     * Duplicates are refused by identity, and the object must have been built with this presenter
     * because it reads coordinates through it.
     */
    public void addPunctualObject(PunctualObject<E> pointObject) {
        if(getPunctualObject(pointObject.getObject())!=null) {
            throw new IllegalArgumentException("object already inside");
        }
        if (pointObject.getPresenter()!=this) {
            throw new IllegalArgumentException("Not bound to me.");
        }
        pointObjects.add(pointObject);
        refresh();
    }

    public void removePunctualObject(E object) {
        PunctualObject<E> pointObject = getPunctualObject(object);
        if(pointObject==null) {
            throw new IllegalArgumentException("unknown object");
        }

        // Selection and hover are cleared first so that paint never draws an object that has left
        // the lists.
        if(selectedObject==pointObject) {
            setSelectedObject(null);
        }
        if(hoveredObject==pointObject) {
            setHovered(null);
        }
        pointObjects.remove(pointObject);
        refresh();
    }

    public void addComplexObject(ComplexObject<F> complexObject) {
        if(getComplexObject(complexObject.getObject())!=null) {
            throw new IllegalArgumentException("object already inside");
        }
        if (complexObject.getPresenter()!=this) {
            throw new IllegalArgumentException("Not bound to me.");
        }
        complexObjects.add(complexObject);
        refresh();
    }

    public void removeComplexObject(F object) {
        ComplexObject<F> complexObject = getComplexObject(object);
        if(complexObject==null) {
            throw new IllegalArgumentException("unknown object");
        }

        if(selectedObject==complexObject) {
            setSelectedObject(null);
        }
        if(hoveredObject==complexObject) {
            setHovered(null);
        }
        if (!complexObjects.remove(complexObject)) {
            throw new IllegalArgumentException("Unknown complex object.");
        }
        refresh();
    }

    /**
     * setImage(null) also resets pan and zoom. Removing the first element each time avoids
     * changing a list while iterating over it.
     */
    public void clear() {
        setImage(null);
        while(!pointObjects.isEmpty()) {
            removePunctualObject(pointObjects.get(0).getObject());
        }
        while(!complexObjects.isEmpty()) {
            removeComplexObject(complexObjects.get(0).getObject());
        }
        refresh();
    }

    /**
     * Linear search by reference, so an equal but distinct object is not found.
     */
    public PunctualObject<E> getPunctualObject(E object) {
        for(PunctualObject<E> pointObject: pointObjects) {
            if(pointObject.getObject() == object) {
                return pointObject;
            }
        }
        return null;
    }

    public ComplexObject<F> getComplexObject(F object) {
        for(ComplexObject<F> complexObject: complexObjects) {
            if(complexObject.getObject() == object) {
                return complexObject;
            }
        }
        return null;
    }

     /**
      * Changing the selection discards any temporary position of the dragged object.
      */
     private void setSelectedObject(PositionedObject<?> object) {
        cancelDrag();
        selectedObject = object;
        refresh();
    }

    /**
     * Only punctual objects carry a temporary position; hangedObject itself stays set.
     */
    private void cancelDrag() {
        if(hangedObject!=null && hangedObject.isPunctual()) {
            ((PunctualObject<?>)hangedObject).setTmpPosition(null);
        }
    }

    private void setHovered(PositionedObject<?> object) {
        // The early return avoids resetting the cursor and repainting on every move over the same
        // object; the move cursor appears only on a draggable point.
        if(hoveredObject==object) return;
        hoveredObject = object;
        if(object!=null) {
            if (movingAllowed&&hoveredObject.isPunctual()) {
                panel.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            } else {
                panel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
        } else {
            panel.setCursor(Cursor.getDefaultCursor());
        }
        panel.repaint();
    }

    /**
     * Points win: complex objects are checked only if no point lies within CLOSE, against the same
     * limit. A point at 8 units beats a segment at 2.
     */
    private void updateHover(Vector2Z point) {
        Vector2D mathPos = getCoordinates().getMathPosition(point);

        PositionedObject<?> closest = null;

        double minDist = CLOSE;

        for(PunctualObject<E> pointObject: pointObjects) {
            double curDist = pointObject.distance(mathPos);
            if(curDist<minDist) {
                minDist = curDist;
                closest = pointObject;
            }
        }

        if(closest!=null) {
            setHovered(closest);
            return;
        }

        for(PositionedObject<F> complexObject: complexObjects) {
            double curDist = complexObject.distance(mathPos);
            if(curDist<minDist) {
                minDist = curDist;
                closest = complexObject;
            }
        }

        setHovered(closest);
    }

    private void refresh() {
        // getMousePosition is null when the pointer is outside the panel, and the hover is then
        // left unchanged.
        Point mousePos = panel.getMousePosition();
        if(mousePos!=null) {
            updateHover(VectorUtils.pointToVector(mousePos));
        }
        panel.repaint();
    }

    public void panelResize() {
        coordinates.setSize(panel.getWidth(),panel.getHeight());
        // The mapping changed, so the hover is cleared until the next mouse move recomputes it.
        setHovered(null);
        panel.repaint();
    }

    public void mouseMove(Vector2Z p) {
        updateHover(p);
        panel.repaint();
    }

    public void mouseClick(Vector2Z p) {
        // Recomputes the hover at the press point so the pressed object is the one under the
        // pointer now.
        updateHover(p);
        hangedObject = hoveredObject;
        wasDrag = false;
        panel.repaint();
    }

    /**
     * With moving allowed and a point pressed, the point follows the pointer through its temporary
     * position without notifying the listener. Otherwise the drag pans the view by the step since
     * lastClickPos.
     */
    public void mouseDrag(Vector2Z position) {
        wasDrag = true;
        if(movingAllowed&&(hangedObject!=null&&hangedObject.isPunctual())) {
            PunctualObject<?> selectedPunctual = (PunctualObject<?>) hangedObject;
            selectedPunctual.setTmpPosition(coordinates.getMathPosition(position));
            panel.repaint();
        } else {
            coordinates.shift(lastClickPos,position);
            panel.repaint();
        }
    }

    /**
     * A double click reports only its position. A point drag reports the drop position and leaves
     * the model update to the listener. A plain click reports the pressed object, or none if
     * nothing was pressed, and a pan reports nothing.
     */
    public void mouseRelease(Vector2Z position,int count) {
        if(count>1) {
            listener.doubleClicked(coordinates.getMathPosition(position));
        } else {
            if( wasDrag ) {
                if ( movingAllowed && ( hangedObject!=null && hangedObject.isPunctual() ) ) {
                    PunctualObject<E> selectedPunctual = (PunctualObject<E>) hangedObject;
                    // Cleared before notifying, so the point shows its model position again unless
                    // the listener moves it.
                    selectedPunctual.setTmpPosition(null);
                    listener.punctualObjectMoved(
                            selectedPunctual.getObject(),
                            coordinates.getMathPosition(position)
                    );
                }
            } else {
                if(hangedObject==null) {
                    listener.noObjectSelected();
                } else if(hangedObject.isPunctual()) {
                    listener.punctualObjectSelected((E)hangedObject.getObject());
                } else {
                    listener.complexObjectSelected((F)hangedObject.getObject());
                }
            }
        }
        panel.repaint();
    }

    public void mouseExit(Vector2Z p) {
        setHovered(null);
        // A drag goes on outside the panel, up to its release.
        if(!wasDrag) hangedObject = null;
    }

    /**
     * A negative wheel rotation zooms in around the pointer.
     */
    public void mouseWheel(Vector2Z p,int len) {
        coordinates.zoom(p,len);
        panel.repaint();
    }

    /**
     * Call after object positions or names change outside the presenter, so the hover and drawing
     * catch up.
     */
    public void modelChanged() {
        refresh();
    }

    protected void paint(Graphics graphics) {
        // Also runs on every paint, so the first paint fits the image even before any resize
        // event.
        coordinates.setSize(panel.getWidth(),panel.getHeight());

        GraphicsDrawer drawer = new GraphicsDrawer((Graphics2D)graphics,panel.getWidth(),panel.getHeight());

        // The drawer's origin is the screen position of model (0,0), and its scale is the current
        // zoom.
        drawer.setZero(coordinates.getScreenPosition(new Vector2D()));
        drawer.setScale(coordinates.getScale());

        Image scaledImage = coordinates.getScaledImage();

        if(scaledImage!=null) {
            drawer.drawImage(scaledImage,new Vector2D());
        } else {
            drawer.drawString(Color.BLACK,"brak obrazka",new Vector2D());
        }

        // Unselected, unhovered complex objects go first, then points over them, then the selected
        // and hovered objects on top. An object that is both is drawn once with both flags.
        for(PositionedObject<?> complexObject: complexObjects) {
            if (complexObject!=selectedObject && complexObject!=hoveredObject) {
                complexObject.render(drawer, false, false);
            }
        }

        for(PunctualObject<?> pointObject: pointObjects) {
            if (pointObject!=selectedObject && pointObject!=hoveredObject) {
                pointObject.render(drawer, false, false);
            }
        }

        if(selectedObject!=null) {
            selectedObject.render(drawer, true, selectedObject==hoveredObject);
        }

        if(hoveredObject!=null && hoveredObject!=selectedObject) {
            hoveredObject.render(drawer, false, true);
        }
    }
}
