/*
 * Drives the flight simulation by feeding input into the plane's state and passing scenery events
 * on to the frame. The constructor initialises input on the frame, registers one click action per
 * key, and installs this controller as the scenery's listener. The overridden step hooks divide
 * the work. Input copies mouse or joystick positions into the plane state. The simulation step
 * advances the scenery, the GUI step redraws the frame, and the log step prints the main plane's
 * state.
 */
package obnerel.simulation;

import java.awt.event.KeyEvent;

import obnerel.gui.SimFrame;
import obnerel.simulation.plane.Plane;
import obnerel.simulation.plane.state.PlaneState;

import dalvedor.input.EventAction;
import dalvedor.input.Joystick;
import dalvedor.input.Keyboard;
import dalvedor.simulation.SimController;
import dalvedor.simulation.Simulation;

public class FlightController extends SimController implements SimListener {

        private final Plane plane;
        private final SimFrame frame;

        /**
         * Binds an action to a click of the given key code. It needs getInput() to be initialised
         * on the frame first, so it must not run before the constructor has done that.
         */
        protected final void register(int code, EventAction action) {
            getInput().getKeyboard().registerClick(code, action);
        }

        /**
         * Each action looks up the plane and its state when it fires, not when it is registered,
         * so it always acts on the plane's current state object.
         */
        protected final void initActions() {
            register(KeyEvent.VK_INSERT, new EventAction() {
                @Override
                protected void doPerform() {
                    // A running simulation is stopped before the screenshot is taken, and nothing
                    // here restarts it.
                    if (isRunning())
                        stop();
                    frame.screenShot();
                }
            });

            // Keys 1 to 4 set the flaps' zero value in quarter steps: 0.25, 0.5, 0.75 and 1.
            register(KeyEvent.VK_1, new EventAction() {
                @Override
                protected void doPerform() {
                    getPlane().getState().flaps.setZeroValue(0.25);
                }
            });

            register(KeyEvent.VK_2, new EventAction() {
                @Override
                protected void doPerform() {
                    getPlane().getState().flaps.setZeroValue(0.5);
                }
            });

            register(KeyEvent.VK_3, new EventAction() {
                @Override
                protected void doPerform() {
                    getPlane().getState().flaps.setZeroValue(0.75);
                }
            });

            register(KeyEvent.VK_4, new EventAction() {
                @Override
                protected void doPerform() {
                    getPlane().getState().flaps.setZeroValue(1);
                }
            });

            // D, F and G call stepDown, toggleZero and stepUp on the flaps. The throttle (R, T, Y)
            // and the brakes (V, B, N) use the same left, middle, right key pattern.
            register(KeyEvent.VK_D, new EventAction() {
                @Override
                protected void doPerform() {
                    getState().flaps.stepDown();
                }
            });

            register(KeyEvent.VK_F, new EventAction() {
                @Override
                protected void doPerform() {
                    getPlane().getState().flaps.toggleZero();
                }
            });

            register(KeyEvent.VK_G, new EventAction() {
                @Override
                protected void doPerform() {
                    getState().flaps.stepUp();
                }
            });

            register(KeyEvent.VK_R, new EventAction() {
                @Override
                protected void doPerform() {
                    getState().throttle.stepDown();
                }
            });

            register(KeyEvent.VK_T, new EventAction() {
                @Override
                protected void doPerform() {
                    getPlane().getState().throttle.toggleZero();
                }
            });

            register(KeyEvent.VK_Y, new EventAction() {
                @Override
                protected void doPerform() {
                	getState().throttle.stepUp();
                }
            });

            // The wheels have only a toggle and no step keys.
            register(KeyEvent.VK_W, new EventAction() {
                @Override
                protected void doPerform() {
                    getState().wheels.toggleZero();
                }
            });

            register(KeyEvent.VK_V, new EventAction() {
                @Override
                protected void doPerform() {
                    getPlane().getState().brakes.stepDown();
                }
            });

            register(KeyEvent.VK_B, new EventAction() {
                @Override
                protected void doPerform() {
                    getPlane().getState().brakes.toggleZero();
                }
            });

            register(KeyEvent.VK_N, new EventAction() {
                @Override
                protected void doPerform() {
                    getPlane().getState().brakes.stepUp();
                }
            });

            // A click on space slides the brakes up by 0.4. Separately, doStepInput puts them to
            // 1.0 on every step while space is held.
            register(KeyEvent.VK_SPACE, new EventAction() {
                @Override
                protected void doPerform() {
                    getPlane().getState().brakes.slideUp(0.4);
                }
            });

            register(KeyEvent.VK_PAGE_UP, new EventAction() {
                @Override
                protected void doPerform() {
                    getState().mapScale.slideUp();
                }
            });

            register(KeyEvent.VK_PAGE_DOWN, new EventAction() {
                @Override
                protected void doPerform() {
                    getState().mapScale.slideDown();
                }
            });

            // Moves through the approach points in list order and wraps via null. With points A
            // and B, repeated presses give A, B, null, A, because nextApproachPoint returns the
            // first point for null and null after the last one.
            register(KeyEvent.VK_ENTER, new EventAction() {
                @Override
                protected void doPerform() {
                    VorPoint current = getState().getApproachPoint();
                    current = getScenery().nextApproachPoint(current);
                    getState().setApproachPoint(current);
                }
            });
            
            register(KeyEvent.VK_P, new EventAction() {
                @Override
                protected void doPerform() {
                    pause();
                }
            });
            
            register(KeyEvent.VK_ESCAPE, new EventAction() {
                @Override
                protected void doPerform() {
                    exit();
                }
            });

            // Up and down slide the elevator trimmer, right and left the rudder. With a joystick,
            // doStepInput passes the joystick's rz axis to the rudder on every step.
            register(KeyEvent.VK_UP, new EventAction() {
                @Override
                protected void doPerform() {
                    getPlane().getState().elevatorTrimmer.slideUp();
                }
            });
            
            register(KeyEvent.VK_DOWN, new EventAction() {
                @Override
                protected void doPerform() {
                    getPlane().getState().elevatorTrimmer.slideDown();
                }
            });

            register(KeyEvent.VK_RIGHT, new EventAction() {
                @Override
                protected void doPerform() {
                    getPlane().getState().rudder.slideUp();
                }
            });

            register(KeyEvent.VK_LEFT, new EventAction() {
                @Override
                protected void doPerform() {
                    getPlane().getState().rudder.slideDown();
                }
            });
        }

        /**
         * The fields are assigned before initActions, and input is initialised before it, because
         * register reaches the keyboard through getInput().
         */
        public FlightController(Plane plane, SimFrame frame) {
            super(0.001);
            this.plane = plane;
            this.frame = frame;
            getInput().initialize(frame);
            initActions();
            // From here on, the scenery's crashed, pause and exit callbacks reach this controller.
            plane.getScenery().setListener(this);
        }

        public Plane getPlane() {
            return plane;
        }
        
        public PlaneState getState() {
        	return getPlane().getState();
        }

        public Scenery getScenery() {
        	return getPlane().getScenery();
        }        

        @Override
        public final void start() {
            frame.hideCursor();
            // Puts the mouse at the current aileron and elevator ratios, which doStepInput later
            // reads back through getMouseX and getMouseY as the aileron and elevator inputs.
            frame.setMouse(getPlane().getState().getAileronsRatio(), getPlane().getState().getElevatorRatio());
            super.start();
        }

        @Override
        public final void stop() {
            // The cursor is shown only after the base controller has stopped.
            super.stop();
            frame.showCursor();
        }

        @Override
        public void exit() {
            // The isRunning guard lets exit be called both while running and after stop, for
            // example from crashed.
            if (isRunning())
                stop();
            frame.stopFrame();
        }

        @Override
        public void crashed() {
            // The simulation is halted before the dialog is shown. exit then closes the frame, and
            // its own stop call is guarded by isRunning.
            stop();
            frame.showErrorDialog("Crashed!", "You have crashed!");
            exit();
        }

        @Override
		public Simulation getSim() {
			// The scenery is the simulation, so doStepSim advances the scenery and through it
			// every plane.
			return getScenery();
		}

        @Override
		protected void doStepGui() {
			frame.redraw();
		}

        @Override
        protected void doStepInput() {
            // Input is refreshed before the keyboard and joystick are read, so this step sees the
            // current state.
            getInput().update();
            Keyboard keyboard = getInput().getKeyboard();

            // Holding space gives full brakes on every step, whichever device controls the plane.
            if (keyboard.isPressed(KeyEvent.VK_SPACE))
                getPlane().getState().brakes.slideValue(1.0);

            double ailerons, elevator, rudder, throttle;

            // Without a joystick, the mouse drives ailerons and elevator. Rudder and throttle are
            // read back from their own state, so the unconditional writes below keep whatever the
            // keys set.
            if (!getInput().hasJoystick()) {
                ailerons = frame.getMouseX();
                elevator = frame.getMouseY();
                rudder = getPlane().getState().rudder.getValue();
                throttle = getPlane().getState().throttle.getValue();
            } else {
                Joystick joystick = getInput().getJoystick();
                
                // the keyboard calls the slideUp directly
                // read the state from joystick
                ailerons = joystick.getComponentValue("x");
                // The joystick's y axis is negated before use as the elevator input.
                elevator = -joystick.getComponentValue("y");
                rudder = joystick.getComponentValue("rz");
                // Maps the slider from -1..1 to a throttle of 1..0: slider -1 gives 1, 0 gives
                // 0.5, and 1 gives 0.
                throttle = (1 - joystick.getComponentValue("slider"))/2;
                if (joystick.isButtonDown("Trigger"))
                    getPlane().getState().brakes.slideValue(1);
            }

            // All four controls are written on every input step, whichever branch chose the
            // values.
            getPlane().getState().setAilerons(ailerons);
            getPlane().getState().rudder.slideValue(rudder);
            getPlane().getState().setElevator(elevator);
            getPlane().getState().throttle.slideValue(throttle);
        }

		@Override
		protected void doStepLog() {
            // Prints the main plane's mass, motion and air density to standard output.
            getScenery().printState();
		}

        @Override
        protected void doStepSim(double dTime) {
            getSim().step(dTime);
        }

}
