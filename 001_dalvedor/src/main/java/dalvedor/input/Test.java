/*
 * Console check of the joystick: prints the controller name, then forever polls it and prints
 * every component's name and value about twice a second.
 */
package dalvedor.input;

public class Test {

    public static void main(String[] args) {
        Joystick joy = new Joystick();
        System.out.printf("%s\n", joy.getName());
        String lock = "";
        while (true) {
            joy.poll();
            System.out.printf("===============================\n");
            for (String name : joy.getComponents()) {
                System.out.printf("* %s : %g\n", name, joy.getAxisValue(name));
            }
            // The timed wait on a local lock serves as a 500 ms pause.
            synchronized (lock) {
                try {
                    lock.wait(500);
                } catch (InterruptedException ex) {}
            }
        }
    }

}
