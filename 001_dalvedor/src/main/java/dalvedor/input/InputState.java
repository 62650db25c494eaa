/*
 * Holds one keyboard, mouse and joystick reader; initialize must run before getKeyboard is used,
 * and update is called repeatedly to poll the joystick, while the mouse changes only when its own
 * poll is called.
 */
package dalvedor.input;

import javax.swing.JFrame;

/**
 * Główny interfejs do informacji na temat stanu urządzeń zewnętrznych:
 * {@link Keyboard}'a, {@link Mouse}'a lub {@link Joystick}'a.
 */
public final class InputState {

    private final Keyboard keyboard = new Keyboard();

    private final Mouse mouse = new Mouse();

    private final Joystick joystick = new Joystick();

    public void initialize(JFrame frame) {
        keyboard.install();
    }

    public void update() {
        if (hasJoystick()) {
            getJoystick().poll();
        }
    }

    /**
     * Throws until initialize has installed the keyboard listener, so key state is never read from
     * a keyboard that receives no events.
     */
    public Keyboard getKeyboard() {
        if (!keyboard.isInstalled()) {
            throw new IllegalStateException("Not installed.");
        }
        return keyboard;
    }

    public Mouse getMouse() {
        return mouse;
    }

    public boolean hasJoystick() {
        return joystick.isConnected();
    }

    public Joystick getJoystick() {
        return joystick;
    }

}
