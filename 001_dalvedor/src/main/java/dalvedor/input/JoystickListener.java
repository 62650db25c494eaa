package dalvedor.input;

/**
 * Obiekt, który chce otrzymywać uaktualnienia stanu {@link Joystick}'a,
 * powinien zarejestrować implementujący le tę klasę obiekt.
 */
public interface JoystickListener {

    /**
     * Called once on registration with addJoystickListener.
     */
    public void joystickStateChanged();

    public void joystickButtonChanged(int button);

    public void joystickAxisChanged(int axis);

}
