/*
 * Renders into an in-memory BufferedImage through the inherited GraphicsDrawer methods, then
 * encodes its pixels as bytes or writes them to a file. The constructor hands the image's own
 * graphics to setGraphics, so every draw call lands in the image. A transparent drawer gets an
 * ARGB image; otherwise the RGB image is pre-filled white. compressJPG and compressPNG both go
 * through compress.
 */
package dalvedor.gui.graphics;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * A drawer that is drawing into the image.
 * 
 */
public class ImageDrawer extends GraphicsDrawer {

    /**
     * The drawn image.
     */
    private final BufferedImage image;

    /**
     * The image width.
     */
    private final int width;

    /**
     * The image height.
     */
    private final int height;

    /**
     * Transparency flag.
     */
    private final boolean transparent;

    public ImageDrawer(int width, int height, boolean transparent) {

        if (transparent) {

            image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            setGraphics(image.createGraphics(), width, height);
        } else {
            image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            setGraphics(image.createGraphics(), width, height);
            // A fresh RGB image starts with all pixels zero, which is black, so it is painted
            // white and the pen is left black.
            getGraphics().setColor(Color.WHITE);
            getGraphics().fillRect(0, 0, width, height);
            getGraphics().setColor(Color.BLACK);
        }
        // These fields hold the same sizes passed to setGraphics and are what the overriding
        // getWidth and getHeight report.
        this.width = width;
        this.height = height;
        this.transparent = transparent;
        setZero(new Point(width / 2, height / 2));
    }

    public ImageDrawer(int width, int height) {
        this(width, height, false);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Compresses image using given compressor.
     */
    private byte[] compress(String type) {

        try {
            ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
            ImageOutputStream imageOutput = ImageIO.createImageOutputStream(byteOutput);
            // The first writer ImageIO offers for the suffix is used; with none, an
            // IllegalStateException is thrown.
            Iterator<ImageWriter> iterator = ImageIO.getImageWritersBySuffix(type);
            if (!iterator.hasNext()) {
                throw new IllegalStateException("cannot find compressor");
            }
            ImageWriter writer = iterator.next();
            writer.setOutput(imageOutput);
            writer.write(image);
            // Flushing pushes the buffered encoded bytes into byteOutput before they are copied
            // out.
            imageOutput.flush();
            byte[] bytes = byteOutput.toByteArray();
            imageOutput.close();
            writer.dispose();
            return bytes;
        } catch (IOException ex) {
            throw new IllegalStateException("IOException when compressing", ex);
        }
    }

    public byte[] compressJPG() {

        // JPEG holds no alpha channel, so an ARGB image is refused rather than encoded.
        if (transparent) {

            throw new IllegalStateException("cannot compress to jpg transaprent image");
        }
        return compress("jpg");
    }

    public byte[] compressPNG() {

        return compress("png");
    }

    public void save(File file, String type) throws IOException {
        
        // The type is an ImageIO format name such as "png".
        ImageIO.write(image, type, file);
    }
    
    public void save(File file) throws IOException {
        
        save(file, "png");
    }
}
