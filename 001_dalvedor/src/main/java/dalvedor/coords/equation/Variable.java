/*
 * An unknown in the linear system, with a unique name made from a prefix and a global counter,
 * plus an optional solved value that LinearSystem sets and disbandValue clears.
 */
package dalvedor.coords.equation;

public class Variable implements Comparable<Variable> {

    /**
     * Shared by all instances; getNextId is synchronized, so concurrent constructors never receive
     * the same id.
     */
    protected static int nextId = 0;
    protected final int id;
    protected final String name;
    protected Double value;

    protected static synchronized int getNextId() {
        return nextId++;
    }

    public Variable(String name) {
        this.id = getNextId();
        if (name == null) {
            name = "x";
        }
        // If this is the third variable created, new Variable() gets id 2 and the name x_2.
        this.name = name + "_" + id;
        this.value = null;
    }

    public Variable() {
        this(null);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSet() {
        return value != null;
    }

    /**
     * Throws until a solve has set the value, and again after disbandValue; call isSet first to
     * avoid the exception.
     */
    public double getValue() {
        if (value == null) {
            throw new IllegalStateException("Value not computed " + name);
        }
        return value;
    }

    public void disbandValue() {
        value = null;
    }

    protected void setValue(double value) {
        this.value = value;
    }

    @Override
    public int compareTo(Variable o) {
        if (this.name.equals(o.name)) {
            return this.id - o.id;
        } else {
            return this.name.compareTo(o.name);
        }
    }
}
