package dalvedor.gui.panel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import dalvedor.gui.graphics.GraphicsDrawer;

/** This class is a panel which makes it easy to draw to. */
public abstract class DrawPanel extends JPanel {

	/** The graphics for the current canvas. */
	private GraphicsDrawer drawer;

	/**
	 * Instantiates a new draw panel.
	 * 
	 * @see JPanel#JPanel()
	 */
	public DrawPanel() {
	}

	/**
	 * Draws the content to the panel.
	 */
	protected abstract void paintContent();

	/**
	 * Creates the drawer object for drawing the panel content.
	 * 
	 * @param graphics
	 *            the graphics to draw within the panel
	 * @param width
	 *            the width of the visible part of the panel
	 * @param height
	 *            the height of the visible part of the panel
	 * 
	 * @return the drawer object
	 */
	protected GraphicsDrawer createDrawer(final Graphics2D graphics,
			final int width, final int height) {
		return new GraphicsDrawer(graphics, width, height);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see JComponent#paint(java.awt.Graphics)
	 */
	public void paint(final Graphics graphics) {
		// The drawer is rebuilt on every paint and only wraps the graphics Swing passes in for
		// that paint.
		this.drawer = createDrawer((Graphics2D) graphics, getWidth(),
				getHeight());
		// The inherited painting is not called, so paintContent must cover the whole area,
		// background included.
		paintContent();
	}

	/**
	 * Returns the drawer for the panel.
	 * 
	 * @return the drawer
	 */
	public GraphicsDrawer getDrawer() {
		// Null until the first paint, and after that it holds the graphics from the last paint.
		return this.drawer;
	}

}
