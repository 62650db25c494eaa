package dalvedor.gui.panel;

import java.awt.Dimension;

import javax.swing.JPanel;

import dalvedor.gui.GuiUtils;

/** This panel defines the default panel with some additional features. */
public abstract class GeneralPanel extends JPanel {

	/** The initial size of the panel with all components initialized. */
	private Dimension initSize;

	/** The GUI utilities. */
	protected final GuiUtils utils = new GuiUtils();

}
