/*
 * Shared background colours: pure white, a light grey for selection and a darker grey.
 */
package dalvedor.gui;

import java.awt.Color;

public class Colors {

    public static final Color whiteCol = new Color(255, 255, 255);
    public static final Color selectedCol = new Color(235, 235, 235);
    public static final Color endSelectedCol = new Color(182, 182, 182);

}
