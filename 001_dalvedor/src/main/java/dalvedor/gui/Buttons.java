/*
 * Strips a button's text and margin so it shows only the given icon, sized to that icon, with a
 * tooltip hint.
 */
package dalvedor.gui;

import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class Buttons {
    public static void configButton(JButton button, ImageIcon icon, String hint){
        button.setText("");
        button.setMargin(new Insets(0,0,0,0));
        button.setIcon(icon);
        button.setSize(icon.getIconWidth(), icon.getIconHeight());
        button.setToolTipText(hint);
    }
}
