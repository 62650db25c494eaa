package dalvedor.gui.panel;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferStrategy;

import dalvedor.gui.graphics.GraphicsDrawer;

/** This class is a canvas which makes it easy to draw to. */
public abstract class DrawCanvas extends Canvas {
	/** The graphics for the current canvas. */
	private GraphicsDrawer drawer;

	/** The strategy how the canvas creates the buffers. */
	private BufferStrategy strategy;

	/**
	 * Instantiates a new draw canvas.
	 * 
	 * @see Canvas#Canvas()
	 */
	public DrawCanvas() { }

	/**
	 * Draws the content to the canvas.
	 */
	protected abstract void paintContent();

	/**
	 * Creates the drawer object for drawing the canvas content.
	 * 
	 * @param graphics
	 *            the graphics to draw within this canvas
	 * @param width
	 *            the width of the visible part of the canvas
	 * @param height
	 *            the height of the visible part of the canvas
	 * 
	 * @return the drawer object
	 */
	protected GraphicsDrawer createDrawer(final Graphics2D graphics,
			final int width, final int height) {
		return new GraphicsDrawer(graphics, width, height);
	}

	/**
	 * Returns a graphics 2D object, which can be used for drawing
	 * operations. This must return a new one on each call. 
	 * 
	 * @return the buffered image
	 */
	private Graphics2D getBuffer() {
		// create strategy if not created already
		if (this.strategy == null) {
			// Double buffering: draw to the back buffer, then show swaps it onto the screen.
			createBufferStrategy(2);
			// Spins until the strategy is available; this loop has no limit or pause.
			while (this.strategy == null) {
				this.strategy = getBufferStrategy();
			}
		}
		
		// return the graphics
		Graphics2D ret = null;
		// getDrawGraphics can throw IllegalStateException while the buffer is not ready, so this
		// retries until it succeeds.
		while (ret == null) {
			try {
				ret = (Graphics2D) this.strategy.getDrawGraphics();
			} catch (IllegalStateException e) {
				// nothing to do
			}
		}
		return ret;
	}

	/**
	 * Updates the screen contents after drawing a new image.
	 * 
	 * @return true, if successful
	 */
	private boolean updateScreen() {
		try {
			this.strategy.show();
			Toolkit.getDefaultToolkit().sync();
			// Lost contents make redraw paint the whole frame again.
			return !this.strategy.contentsLost();
		} catch (NullPointerException e) {
			return false;
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/**
	 * Repaints the panel completely.
	 * 
	 * @see JComponent#repaint()
	 */
	public void redraw() {
		// The loop runs until a frame is shown with its contents intact.
		do {
			// get graphics object, clear rect and store information in drawer
			Graphics2D bg = getBuffer();
			// The back buffer may hold an old frame, so it is cleared before painting.
			bg.clearRect(0, 0, getWidth(), getHeight());
			// Set before paintContent so subclasses draw through getDrawer onto this buffer.
			this.drawer = createDrawer(bg, getWidth(), getHeight());

			// draw the contents and dispose graphics
			paintContent();
			bg.dispose();
		} while (!updateScreen());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see JComponent#paint(java.awt.Graphics)
	 */
	public void paint(final Graphics graphics) {
		// The drawer wraps the graphics passed in by AWT, for the area that is currently visible.
		this.drawer = createDrawer((Graphics2D) graphics, getWidth(),
				getHeight());
		paintContent();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see JComponent#repaint()
	 */
	public void repaint() {
		// Paints straight away through the buffer strategy instead of queueing an AWT repaint.
		redraw();
	}

	/**
	 * Returns the drawer of the canvas.
	 * 
	 * @return the drawer
	 */
	public GraphicsDrawer getDrawer() {
		return this.drawer;
	}

}
