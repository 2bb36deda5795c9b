/*
 * Plain holder of poster settings filled by PosterBuilder.build; the static getter reads the time
 * slice of a given instance.
 */
package panel;

public class PosterOptions {
    public int priority;
    public int timeSliceMs;
    public boolean logExceptions;
    public boolean throwOnError;
    public boolean strictMode;

    public PosterOptions() {

    }

    public static int getTimeSliceMs(PosterOptions options) {
        return options.timeSliceMs;
    }
}
