/*
 * Wraps a JFileChooser filtered by extensions a subclass supplies, plus an optional preview panel.
 * askForOpen yields only an existing file. askForSave appends the first extension when it is
 * missing. Both give null on cancel.
 */
package dalvedor.gui.dialog;

import java.io.File;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

public abstract class FileDialog {
    protected final JFileChooser fileChooser;

    public FileDialog() {
        fileChooser = new JFileChooser();
        // This overridable hook runs inside the constructor, before any subclass field
        // initialisers.
        FilePreviewPanel filePreviewPanel = getPreviewPanel();
        if (filePreviewPanel != null) {
            fileChooser.setAccessory(filePreviewPanel);
            // Registered as a listener so the panel hears selection changes and can update its
            // preview.
            fileChooser.addPropertyChangeListener(filePreviewPanel);
        }
        fileChooser.setFileFilter(getFilter());
    }

    protected FilePreviewPanel getPreviewPanel() {
        return null;
    }


    protected abstract List<String> getExts();

    protected abstract String getDescr();

    protected boolean doesAccept(File f) {
        if (f.isDirectory())
            return true;
        String s = f.getName();
        // Only the name is lower-cased, so extensions must be given in lower case: 'png' matches
        // 'Shot.PNG'.
        s = s.toLowerCase();
        for (String ext : getExts())
            if (s.endsWith("." + ext))
                return true;
        return false;
    }

    protected FileFilter getFilter() {
        return new FileFilter() {
            @Override
            public boolean accept(File f) {
                return doesAccept(f);
            }

            @Override
            public String getDescription() {
                String s = "", s1;
                boolean first = true;
                // For extensions png and jpg, the text reads '<descr> (*.png, *.jpg)'.
                for (String ext : getExts()) {
                    s1 = "*." + ext;
                    if (first)
                        s = s1;
                    else
                        s += ", " + s1;
                    first = false;
                }
                return getDescr() + " (" + s + ")";
            }
        };
    }

    public File askForOpen(JFrame frame) {
        int i = fileChooser.showOpenDialog(frame);
        if (i != JFileChooser.APPROVE_OPTION)
            return null;
        File file = fileChooser.getSelectedFile();
        // A typed name that does not exist is treated like a cancel.
        if (!file.exists())
            return null;
        return file;
    }

    public File askForSave(JFrame frame) {
        int i = fileChooser.showSaveDialog(frame);
        if (i != JFileChooser.APPROVE_OPTION) return null;
        File result = fileChooser.getSelectedFile();
        // Requires at least one extension. Like doesAccept, the name is lower-cased and needs the
        // dot before the extension.
        String theExt = getExts().get(0);
        String name = result.getName();
        // For example, 'shot' becomes 'shot.png', while 'Shot.PNG' is kept as it is.
        if (!name.toLowerCase().endsWith("." + theExt))
            result = new File(result.getAbsolutePath() + "." + theExt);
        return result;
    }
}
