/*
 * Preview area for a file chooser. As a property listener it reacts only to selection changes,
 * passes the new file to the subclass's setFile and repaints.
 */
package dalvedor.gui.dialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

public abstract class FilePreviewPanel extends JPanel implements PropertyChangeListener {

    protected FilePreviewPanel() {
    }

    public abstract void setFile(File file);

    public void propertyChange(PropertyChangeEvent evt) {
        if (!JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(evt.getPropertyName())) return;
        File newFile = (File)evt.getNewValue();
        setFile(newFile);
        repaint();
    }
}
