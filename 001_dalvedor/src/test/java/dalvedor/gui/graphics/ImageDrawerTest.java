/*
 * Checks drawing through the saved PNG: pixels are read back from a file, so what is checked is
 * what would be written to disk.
 */
package dalvedor.gui.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import dalvedor.coords.Vector2D;
import dalvedor.coords.convex.Disc2D;

import org.junit.Test;

/** L11: drawing into an image, saved as PNG, icons framed when selected or hovered. */
public class ImageDrawerTest {

	@Test
	public void pictureSavedAsPngReadsBack() throws IOException {
		ImageDrawer drawer = new ImageDrawer(100, 80);
		drawer.setScale(10);
		// At scale 10 the unit disc spans a radius of 10 pixels.
		drawer.fill(Color.RED, new Disc2D(new Vector2D(1, 1), 1));
		File file = File.createTempFile("drawing", ".png");
		drawer.save(file);
		BufferedImage read = ImageIO.read(file);
		assertEquals(100, read.getWidth());
		// model (1, 1) lies 10 pixels right of and above the centre
		assertEquals(Color.RED.getRGB(), read.getRGB(60, 30));
		// (5, 5) lies outside the disc and keeps the white background.
		assertEquals(Color.WHITE.getRGB(), read.getRGB(5, 5));
		// The PNG signature starts with byte 0x89, and JPEG data starts with 0xFF.
		assertEquals(0x89, drawer.compressPNG()[0] & 0xff);
		assertEquals(0xff, drawer.compressJPG()[0] & 0xff);
	}

	@Test(expected = IllegalStateException.class)
	public void transparentImageHasNoJpg() {
		// An image with transparency is expected to refuse JPEG output.
		new ImageDrawer(10, 10, true).compressJPG();
	}

	@Test
	public void iconFramedWhenSelectedAndHovered() {
		BufferedImage blue = new BufferedImage(10, 6, BufferedImage.TYPE_INT_RGB);
		Graphics graphics = blue.getGraphics();
		graphics.setColor(Color.BLUE);
		graphics.fillRect(0, 0, 10, 6);
		ImageDrawer drawer = new ImageDrawer(40, 40);
		drawer.drawIcon(new ImageIcon(blue), new Vector2D(), true, true);
		// the frame is as wide as the icon's larger side, around its centre at (20, 20)
		int frame = pixel(drawer, 15, 20);
		assertNotEquals(Color.WHITE.getRGB(), frame);
		assertNotEquals(Color.BLUE.getRGB(), frame);
		assertNotEquals(Color.WHITE.getRGB(), pixel(drawer, 20, 15));
		assertEquals(Color.BLUE.getRGB(), pixel(drawer, 20, 20));
		assertEquals(Color.WHITE.getRGB(), pixel(drawer, 20, 14));
	}

	/**
	 * Saves the whole image to a fresh temp file and reads one pixel back; the checked IOException
	 * becomes an AssertionError so calls fit in expressions.
	 */
	private static int pixel(ImageDrawer drawer, int x, int y) {
		try {
			File file = File.createTempFile("icon", ".png");
			drawer.save(file);
			return ImageIO.read(file).getRGB(x, y);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
