package dalvedor.input;

/** Do zarejestrowania w {@link Joystick} lub {@link Keyboard}. */
public abstract class EventAction {

    /**
     * Nie przedefiniowywać tego w subklasie! Zamiast tego przedefiniować
     * {@link #doPerform()}
     */
    public final void perform() {
        // Final so every action passes through this single entry point.
        doPerform();
    }

    protected abstract void doPerform();

}
