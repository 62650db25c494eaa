/*
 * Keeps the simulated clock. step(dTime) stores the step length and adds it to total time before
 * the subclass's doStep runs, so doStep reads the current step's values, then counts the step.
 */
package dalvedor.simulation;

public abstract class Simulation {
	private double time;
	private double dTime;
	
	private double steps;
	
	public Simulation() {
		time = 0.0;
		dTime = 0.0;
		steps = 0.0;
	}
	
	public final void step(double dTime) {
		this.dTime = dTime;
		time += dTime;
		doStep();
		steps += 1.0;
	}
	
	public final double getDTime() {
		return dTime;
	}
	
	public final double getTotalTime() {
		return time;
	}
	
	protected abstract void doStep();
	
	@Override
	public String toString() {
		return String.format("time: %3.5g s, dt: %3.5g s", time, dTime);
	}
}
