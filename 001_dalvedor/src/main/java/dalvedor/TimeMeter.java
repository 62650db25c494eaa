/*
 * Accumulates elapsed wall-clock intervals measured with System.nanoTime. start and stop bracket
 * one interval and add it to the current lap. step folds that lap into a running total and a step
 * count. So calls must go start, stop and then step while stopped, and each call made in the wrong
 * state throws IllegalStateException. restart chains step and start, so it also needs the meter
 * stopped. The getters report the current lap in several units, and the total and average over
 * completed steps.
 */
package dalvedor;

public final class TimeMeter {

    /**
     * Null means stopped, and isRunning relies on that.
     */
    private Long startNano = null;
    private long lastNano = 0;
    private long sumNano = 0;
    private long sumSteps = 0;

    public void step() {
        if (isRunning()) {
            throw new IllegalStateException();
        }
        sumSteps += 1;
        sumNano += lastNano;
        lastNano = 0;
    }

    public final void restart() {
        step();
        start();
    }

    public final void start() {
        if (isRunning()) {
            throw new IllegalStateException();
        }
        startNano = System.nanoTime();
    }

    public void stop() {
        if (!isRunning()) {
            throw new IllegalStateException();
        }

        long stopNano = System.nanoTime();

        lastNano += stopNano - startNano;
        startNano = null;
    }

    public final boolean isRunning() {
        return startNano != null;
    }

    public long getLastNano() {
        if (isRunning()) {
            // While running, the still open interval is added on the fly without stopping the
            // meter.
            return lastNano + System.nanoTime() - startNano;
        }
        return lastNano;
    }

    public long getSumNano() {
        return sumNano;
    }

    public long getAvgNano() {
        // Long division, so before the first step it throws ArithmeticException.
        return sumNano / sumSteps;
    }

    private double asMikro(long nano) {
        return nano / 1000.0;
    }

    private double asMili(long nano) {
        // Integer division first truncates to whole microseconds: 1,234,567 ns becomes 1234 and
        // then 1.234 ms.
        return nano / 1000 / 1000.0;
    }

    private double asSec(long nano) {
        return asMili(nano) / 1000.0;
    }

    public long getNano() {
        return getLastNano();
    }

    public double getMikro() {
        return asMikro(getNano());
    }

    public double getMili() {
        return asMili(getNano());
    }

    public double getSeconds() {
        return asSec(getNano());
    }

    public double getSumSeconds() {
        return asSec(sumNano);
    }

    public double getAvgSeconds() {
        // Double division, so with no completed step this gives NaN rather than throwing.
        return getSumSeconds() / sumSteps;
    }

    public void showTimeInfo(String whatHappened) {
        System.out.printf("Time: %8.2f [milisec], %10d [nanosec] action: %s.\n", getMili(), getNano(), whatHappened);
    }

    @Override
    public String toString() {
        return String.format("runs: %5d, sum: %8.2f ms, avg: %6.2f ms, last: %7.3f ms\n",
                sumSteps, getSumSeconds() * 1000,
                getAvgSeconds() * 1000,
                getSeconds() * 1000);
    }
}
