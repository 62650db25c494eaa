/*
 * Declares an empty class with no fields or methods.
 */
package obnerel.simulation.plane;

public class PlaneModel
{
}
