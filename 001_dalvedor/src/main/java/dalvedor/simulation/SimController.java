/*
 * Drives a Simulation in real time with three Swing timers: two fire every 40 ms and one every 400
 * ms. Each tick first advances the simulation by the wall-clock time since the previous tick, then
 * reads input, redraws or logs through the abstract hooks. A non-null lastNanoTime is the running
 * flag: start() sets it through preStep() and stop() clears it. Every phase is timed by its own
 * TimeMeter.
 */
package dalvedor.simulation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import dalvedor.TimeMeter;
import dalvedor.input.EventAction;
import dalvedor.input.InputState;

public abstract class SimController {
	
	/**
	 * Longest simulated step in seconds; stepSim splits longer intervals into equal pieces no
	 * longer than this.
	 */
	private final double maxDTime;
	/**
	 * Cap on the pieces per stepSim call, so one long gap cannot tie up the Swing event thread for
	 * long.
	 */
	private final int maxSteps;
	
	private final Timer inputTimer;
	private final Timer guiTimer;
	private final Timer logTimer;
	
	private final TimeMeter meterSim;
	private final TimeMeter meterGui;
	private final TimeMeter meterDraw;
	private final TimeMeter meterInput;
	private final TimeMeter meterLog;
	
	private final InputState input;
	
	/**
	 * Wall-clock time of the last stepSim in nanoseconds; null means stopped, which is what
	 * isRunning checks.
	 */
	private Long lastNanoTime;
	
	/**
	 * Registers the action as the click handler for the keyboard key with this code, through the
	 * shared InputState.
	 */
	protected final void registerAction(int code, EventAction action) {
		getInput().getKeyboard().registerClick(code, action);
	}
	
	public SimController(double maxDTime, int maxSteps) {
		inputTimer = new Timer(40, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				stepSim();
				stepInput();
			}
		});
		
		guiTimer = new Timer(40, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				stepSim();
				// A step that stopped the simulation, such as a crash, may have closed the frame.
				if(isRunning()) stepGui();
			}
		});
		
		logTimer = new Timer(400, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				stepSim();
				stepLog();
			}
		});
		
		this.maxDTime = maxDTime;
		this.maxSteps = maxSteps;
		
		lastNanoTime = null;
		
		input = new InputState();
		
		meterSim = new TimeMeter();
		meterGui = new TimeMeter();
		meterDraw = new TimeMeter();
		meterInput = new TimeMeter();
		meterLog = new TimeMeter();
	}
	
	public SimController() {
		// Defaults: steps of at most 0.01 s and at most 10000 steps per tick.
		this(0.01, 10000);
	}
	
	public SimController(double maxDTime) {
		this(maxDTime, 10000);
	}
	
	public final InputState getInput() {
		return input;
	}
	
	public final double getMaxDTime() {
		return maxDTime;
	}
	
	public abstract Simulation getSim();
	
	public void start() {
		if(isRunning()) throw new IllegalStateException();
		guiTimer.start();
		logTimer.start();
		inputTimer.start();
		preStep();
	}
	
	public void stop() {
		if(!isRunning()) throw new IllegalStateException();
		guiTimer.stop();
		logTimer.stop();
		inputTimer.stop();
		lastNanoTime = null;
	}
	
	public final boolean isRunning() {
		return lastNanoTime != null;
	}
	
	/**
	 * Acts as a toggle. On resume it runs the input, GUI and log hooks once so the display is
	 * current before the timers restart. start() resets the clock to now, so paused time is never
	 * simulated.
	 */
	public final void pause() {
		if(isRunning()) stop();
		else {
			doStepInput();
			doStepGui();
			doStepLog();
			start();
		}
	}
	
	public final void startDraw() {
		meterDraw.start();
	}
	
	public final void stopDraw() {
		meterDraw.stop();
	}
	
	protected final void preStep() {
		if(isRunning()) throw new IllegalStateException();
		lastNanoTime = System.nanoTime();
	}
	
	protected final void stepSim() {
		meterSim.restart();
		long currNanoTime = System.nanoTime();
		long dTimeLong = currNanoTime - lastNanoTime;
		lastNanoTime = currNanoTime;
		double delta = dTimeLong / 1.0e9;
		// split the elapsed time into steps no longer than maxDTime
		long smallSteps = Math.max((long)Math.ceil(delta / getMaxDTime()), 1);
		// Example: 0.035 s elapsed with maxDTime 0.01 gives ceil(3.5) = 4 steps of 0.00875 s; a
		// zero interval still gives one step of 0 s.
		double dTime = delta / smallSteps;
		// dTime is fixed before the cap, so a capped call advances only maxSteps × dTime: a 200 s
		// gap at 0.01 gives 20000 steps, cut to 10000 steps of 0.01 s, or 100 s.
		if(smallSteps > maxSteps) {
			System.err.printf("Exceeded max steps %d\n", smallSteps);
			smallSteps = maxSteps;
		}
		// Ends early if a step stops the controller, because stop() clears the running flag.
		for(int i = 0; i < smallSteps && isRunning(); ++i) {
			doStepSim(dTime);
		}
		meterSim.stop();
	}
	
	protected final void stepGui() {
		meterDraw.step();
		meterGui.restart();
		doStepGui();
		meterGui.stop();
	}
	
	protected final void stepInput() {
		meterInput.restart();
		doStepInput();
		meterInput.stop();
	}
	
	protected final void stepLog() {
		meterLog.restart();
		doStepLog();
		meterLog.stop();
	}
	
	protected abstract void doStepSim(double dTime);
	
	protected abstract void doStepGui();
	
	protected abstract void doStepInput();
	
	protected abstract void doStepLog();
	
	/**
	 * Reports only the simulation, GUI and draw meters; the input and log meters are not shown.
	 */
	@Override
	public String toString() {
		return String.format("SIM:  %s\nGUI:  %s\nDraw: %s\n",
				meterSim.toString(), meterGui.toString(), meterDraw.toString());
	}
}
