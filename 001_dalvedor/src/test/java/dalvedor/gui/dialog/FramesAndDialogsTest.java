/*
 * Checks, with a display, a dialog that returns its result, a file dialog's extension filter and a
 * button set up with an icon.
 */
package dalvedor.gui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import dalvedor.gui.Buttons;
import dalvedor.gui.GeneralFrame;

import org.junit.Test;

/** L12: frames, modal dialogs with a result, file dialogs and buttons (needs a display). */
public class FramesAndDialogsTest {

	/** A dialog that answers as soon as it is shown. */
	private static class Answer extends ResultDialog<String> {
		Answer(GeneralFrame frame) {
			super(frame, "question");
		}

		@Override
		protected void onRun() {
			// Answers and closes at once, so getResult returns without user input.
			setValue("yes");
			stopDialog();
		}
	}

	@Test
	public void dialogGivesItsResult() throws Exception {
		// The lambda cannot assign a local, so the answer goes through a one-slot array.
		String[] result = new String[1];
		// Frames and dialogs are built and shown on the event thread.
		SwingUtilities.invokeAndWait(() -> {
			GeneralFrame frame = new GeneralFrame("frame") {
			};
			frame.runFrame();
			result[0] = new Answer(frame).getResult();
			frame.stopFrame();
			// stopFrame must release the frame's native window.
			assertFalse(frame.isDisplayable());
		});
		assertEquals("yes", result[0]);
	}

	@Test
	public void fileDialogFiltersItsExtensions() {
		FileDialog dialog = new FileDialog() {
			@Override
			protected List<String> getExts() {
				return List.of("png", "jpg");
			}

			@Override
			protected String getDescr() {
				return "Pictures";
			}
		};
		assertEquals("Pictures (*.png, *.jpg)", dialog.getFilter().getDescription());
		// Matching ignores the case of the extension, and a directory such as the temp dir is
		// accepted.
		assertTrue(dialog.doesAccept(new File("a/b.PNG")));
		assertFalse(dialog.doesAccept(new File("a/b.gif")));
		assertTrue(dialog.doesAccept(new File(System.getProperty("java.io.tmpdir"))));

		JButton button = new JButton("text");
		Buttons.configButton(button, new ImageIcon(new BufferedImage(12, 9, BufferedImage.TYPE_INT_RGB)), "hint");
		// With an icon the text is cleared, and the width follows the icon's 12 pixels.
		assertEquals("", button.getText());
		assertEquals(12, button.getWidth());
		assertEquals("hint", button.getToolTipText());
	}
}
