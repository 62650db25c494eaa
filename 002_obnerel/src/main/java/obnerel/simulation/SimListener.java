/*
 * Callbacks a Scenery's listener receives: crash, pause and exit.
 */
package obnerel.simulation;

public interface SimListener {

	void crashed();

	void pause();
	
	void exit();
}
