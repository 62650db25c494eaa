/*
 * Reads the first stick-type controller the input library finds and turns its polled component
 * values into listener callbacks and registered actions. The controller is looked up once, when
 * the object is built, and stays fixed; without native libraries or a stick it is null and every
 * query returns a neutral value ("?", an empty list, false, 0 or null). poll snapshots all values,
 * polls the device, then compares each value with its snapshot to notify listeners and to fire
 * press and click actions, which are keyed by component name.
 */
package dalvedor.input;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;

/**
 * Informacje o stanie dżojstika.
 */
public class Joystick {

    /**
     * Missing native libraries surface as UnsatisfiedLinkError from the environment and are
     * treated like having no joystick; among the found controllers only the first with type STICK
     * is taken.
     */
    private Controller findController() {
        Controller[] controllers;
        try {
            controllers = ControllerEnvironment.getDefaultEnvironment().getControllers();
        } catch (UnsatisfiedLinkError error) {
            System.out.printf("Cannot install libraries. No joystick available:\n");
            error.printStackTrace(System.out);
            return null;
        }
        for (Controller newContr : controllers) {
            if (newContr.getType() == Controller.Type.STICK) {
                return newContr;
            }
        }
        return null;
    }

    // * Fields

    private final Controller controller = findController();

    private final List<JoystickListener> listeners = new LinkedList<>();

    private final Map<String, EventAction> actionsClick = new HashMap<>();

    private final Map<String, EventAction> actionsPress = new HashMap<>();

    // * Informacje ogólne

    public boolean isConnected() {
        return controller != null;
    }

    public String getName() {
        if (controller == null) {
            return "?";
        }
        return controller.getName();
    }

    public List<String> getComponents() {
        List<String> result = new LinkedList<>();
        if (controller == null) {
            return result;
        }
        for (Component comp : controller.getComponents()) {
            result.add(comp.getName());
        }
        return result;
    }

    public boolean poll() {
        if (controller == null) {
            return false;
        }
        // Values are read before controller.poll so each one can be compared with its value after
        // the poll.
        HashMap<Component, Double> values = new HashMap<>();
        for (Component component : controller.getComponents()) {
            values.put(component, getAxisValue(component));
        }
        try {
            // A failed or throwing poll reports false and fires nothing.
            if (!controller.poll())
                return false;
        } catch (Exception e) {
            // Exceptions from the controller are ignored.
            return false;
        }
        for (Component component : values.keySet()) {
            Double oldVal = values.get(component);
            double newVal = getAxisValue(component);
            if (newVal != oldVal) {
                // Listeners receive the component's position in the controller's component array,
                // the same order in which getComponents lists the names.
                int index = Arrays.asList(controller.getComponents()).indexOf(component);
                for (JoystickListener listener : listeners) {
                    if (component.getIdentifier() instanceof Component.Identifier.Button)
                        listener.joystickButtonChanged(index);
                    else
                        listener.joystickAxisChanged(index);
                }
            }
            // A press action fires on any rise, e.g. an axis going from 0.2 to 0.5 or a button
            // from 0 to 1.
            if (newVal > oldVal) {
                EventAction action = actionsPress.get(component.getName());
                if (action != null) {
                    action.perform();
                }
            }
            // A click action fires on every poll where the value is exactly 1.0, so while a button
            // is held it fires again at each poll, not just once.
            if (newVal == 1.0) {
                EventAction action = actionsClick.get(component.getName());
                if (action != null) {
                    action.perform();
                }
            }
        }
        return true;
    }

    /**
     * Null and duplicate listeners are rejected, and a new listener gets joystickStateChanged at
     * once.
     */
    public synchronized void addJoystickListener(JoystickListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        if (listeners.contains(listener)) {
            throw new IllegalArgumentException("Duplicate listener.");
        }
        listeners.add(listener);
        listener.joystickStateChanged();
    }

    public synchronized void removeJoystickListener(JoystickListener listener) {
        if (!listeners.contains(listener)) {
            throw new IllegalArgumentException("Unknown listener.");
        }
        listeners.remove(listener);
    }

    /**
     * One action per component name; a later registration replaces the earlier one, and a null
     * action leaves the name with no action.
     */
    public synchronized void registerClick(String button, EventAction action) {
        actionsClick.put(button, action);
    }

    public synchronized void registerPress(String button, EventAction action) {
        actionsPress.put(button, action);
    }

    // * Sterowanie osiami i guzikami.

    public Component getComponent(Component.Identifier identifier) {
        if (controller == null) {
            return null;
        }
        return controller.getComponent(identifier);
    }

    public Component getComponent(String name) {
        if (controller == null) {
            return null;
        }
        for (Component comp : controller.getComponents()) {
            if (comp.getName().equals(name)) {
                return comp;
            }
        }
        return null;
    }

    public boolean componentExists(String name) {
        return getComponent(name) != null;
    }

    /**
     * An unknown name or a missing controller gives 0.
     */
    public double getComponentValue(String name) {
        Component component = getComponent(name);
        if (component == null)
            return 0;
        return getComponent(name).getPollData();
    }

    // * Buttons

    private boolean isButtonDown(Component component) {
        // Down only when the poll data is exactly 1.0.
        if (component == null)
            return false;
        return component.getPollData() == 1.0f;
    }

    public boolean isButtonDown(String name) {
        return isButtonDown(getComponent(name));
    }

    // * Axis

    private double getAxisValue(Component component) {
        if (component == null)
            return 0;
        return component.getPollData();
    }

    public double getAxisValue(String name) {
        return getAxisValue(getComponent(name));
    }

}
