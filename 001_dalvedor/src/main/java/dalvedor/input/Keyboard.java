/*
 * Tracks which keys are held by listening to every key event of the application on the event
 * dispatch thread. A press marks the key held, runs its click action every time and its press
 * action only on the first press, consumes the event and, 2 ms later, posts an unconsumed copy
 * that this listener skips. A release does not clear the key at once: a 2 ms timer does, and a
 * press of the same key arriving first cancels that timer, so a release followed closely by a
 * press keeps the key held and does not fire the press action again.
 */
package dalvedor.input;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.Timer;

/**
 * Maintains information about which keys are down.<p>
 * Bases on key pressed and key released events. To know if the command
 * was accepted it is assumed that the event was processed and then consumed.<p>
 * Keeps pressed actions for keyboard keys.
 */
public final class Keyboard implements AWTEventListener {

    /**
     * Marker type that lets eventDispatched recognise the copies this class posts.
     */
    private interface Reposted {}

    private class PressedReactor implements ActionListener {

        private final KeyEvent originalKeyEvent;
        private Timer timer;

        PressedReactor(KeyEvent originalPressed, Timer timer) {
            this.timer = timer;
            this.originalKeyEvent = originalPressed;
        }

        /**
         * Called from actionPerformed or when the key is released first; stopping the repeating
         * timer here makes the reactor act at most once.
         */
        protected void cancel() {
            checkEDT();
            timer.stop();
            timer = null;
            pressedReactors.remove(originalKeyEvent.getKeyCode());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            checkEDT();
            // A timer event already queued when the reactor was cancelled finds timer null and
            // does nothing.
            if (timer == null)
                return;
            cancel();
            final KeyEvent newEvent = new RepostedKeyEvent(originalKeyEvent);
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(newEvent);
        }
    }

    private class ReleasedReactor implements ActionListener {

        private final KeyEvent originalKeyEvent;
        private Timer timer;

        ReleasedReactor(KeyEvent originalReleased, Timer timer) {
            this.timer = timer;
            this.originalKeyEvent = originalReleased;
        }

        protected void cancel() {
            checkEDT();
            if (timer == null)
                return;
            timer.stop();
            timer = null;
            releasedReactors.remove(originalKeyEvent.getKeyCode());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            checkEDT();
            if (timer == null)
                return;
            cancel();
            // Reached only when no press of the same key cancelled this reactor within the delay.
            pressed.remove(originalKeyEvent.getKeyCode());
        }

    }

    /**
     * The reactors and eventDispatched fail fast when not on the event dispatch thread, where
     * Swing timers and AWT listeners run.
     */
    private static void checkEDT() {
        if (!EventQueue.isDispatchThread()) {
            throw new IllegalStateException("Not EDT, but [" + Thread.currentThread() + "].");
        }
    }

    /**
     * This represents a KeyEvent object that was originaly sent somewhere else.
     * This object can be recognized and ignored, so we will not get an infinite loop by accident.
     */
    private static class RepostedKeyEvent extends KeyEvent implements Reposted {

        /**
         * Copies source, id, time, modifiers, key code, char and location, so the copy is
         * addressed like the original but starts unconsumed.
         */
        public RepostedKeyEvent(KeyEvent originalKeyEvent) {
            // @formatter:off
            super(
                (Component) originalKeyEvent.getSource(),
                originalKeyEvent.getID(),
                originalKeyEvent.getWhen(),
                originalKeyEvent.getModifiers(),
                originalKeyEvent.getKeyCode(),
                originalKeyEvent.getKeyChar(),
                originalKeyEvent.getKeyLocation());
            // @formatter:on
        }
    }

    // * Fields

    private final Map<Integer, PressedReactor> pressedReactors = new HashMap<>();
    private final Map<Integer, ReleasedReactor> releasedReactors = new HashMap<>();

    private final Map<Integer, EventAction> actionsClick = new HashMap<>();
    private final Map<Integer, EventAction> actionsPress = new HashMap<>();

    private final Set<Integer> pressed = new HashSet<>();

    private boolean installed = false;

    // * Methods of users

    public void registerClick(int code, EventAction action) {
        actionsClick.put(code, action);
    }

    public void registerPress(int code, EventAction action) {
        actionsPress.put(code, action);
    }

    public boolean isPressed(int key) {
        return pressed.contains(key);
    }

    // * Keyboard event catching internals

    private void addReleasedReactor(KeyEvent keyEvent) {
        // javax.swing.Timer repeats by default; the reactor cancels itself on its first firing, so
        // after about 2 ms it acts once.
        Timer timer = new Timer(2, null);
        ReleasedReactor releasedAction = new ReleasedReactor(keyEvent, timer);
        timer.addActionListener(releasedAction);
        timer.start();
        releasedReactors.put(keyEvent.getKeyCode(), releasedAction);
    }

    private void remReleasedReactor(KeyEvent keyEvent) {
        ReleasedReactor releasedAction = releasedReactors.remove(keyEvent.getKeyCode());
        if (releasedAction != null) {
            releasedAction.cancel();
        }
    }

    private void addPressedReactor(KeyEvent keyEvent) {
        Timer timer = new Timer(2, null);
        PressedReactor pressedAction = new PressedReactor(keyEvent, timer);
        timer.addActionListener(pressedAction);
        timer.start();
        pressedReactors.put(keyEvent.getKeyCode(), pressedAction);
    }

    private void remPressedReactor(KeyEvent keyEvent) {
        PressedReactor pressedAction = pressedReactors.remove(keyEvent.getKeyCode());
        if (pressedAction != null) {
            pressedAction.cancel();
        }
    }

    private void performClick(int keyCode) {
        EventAction actionClick = actionsClick.get(keyCode);
        if (actionClick != null) {
            actionClick.perform();
        }
    }

    private void performPress(int keyCode) {
        EventAction actionPress = actionsPress.get(keyCode);
        if (actionPress != null) {
            actionPress.perform();
        }
    }

    private void pressed(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        // Read before the key is added, so it is true only when the key was not held, including
        // after a release whose timer has already run.
        boolean firstPress = !isPressed(keyCode);
        // Cancelling a pending release keeps the key held when a release is followed by a press
        // within 2 ms.
        remReleasedReactor(keyEvent);
        addPressedReactor(keyEvent);
        pressed.add(keyCode);
        performClick(keyCode);
        if (firstPress) {
            performPress(keyCode);
        }
        // The original is consumed here; the pressed reactor posts an unconsumed copy 2 ms later
        // unless the key is released first.
        keyEvent.consume();
    }

    private void released(KeyEvent keyEvent) {
        // The released event is not consumed; the key leaves the pressed set only when the release
        // timer fires, and a press released within 2 ms never has its copy posted.
        addReleasedReactor(keyEvent);
        remPressedReactor(keyEvent);
    }

    public boolean isInstalled() {
        return installed;
    }

    /**
     * Registers this listener for all key events of the application through the default toolkit;
     * getKeyboard in InputState depends on the flag set here.
     */
    public void install() {
        Toolkit.getDefaultToolkit().addAWTEventListener(this, KeyEvent.KEY_EVENT_MASK);
        installed = true;
    }

    public void remove() {
        installed = false;
        Toolkit.getDefaultToolkit().removeAWTEventListener(this);
    }

    @Override
    public void eventDispatched(AWTEvent event) {
        // Only key events are expected, since install registers with KEY_EVENT_MASK.
        if (!(event instanceof KeyEvent)) {
            throw new IllegalArgumentException("Wrong (non-key) event.");
        }
        checkEDT();
        // Copies posted by PressedReactor are skipped, so reposting cannot loop back into pressed.
        if (event instanceof Reposted) {
            return;
        }
        // Ignore independend events.
        if (event.getID() == KeyEvent.KEY_TYPED) {
            return;
        }
        KeyEvent keyEvent = (KeyEvent) event;
        // Events already consumed elsewhere change no key state.
        if (keyEvent.isConsumed()) {
            return;
        }
        if (keyEvent.getID() == KeyEvent.KEY_RELEASED) {
            released(keyEvent);
        } else if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
            pressed(keyEvent);
        } else {
            throw new IllegalStateException("Wrong keyEvent id.");
        }

    }
}
