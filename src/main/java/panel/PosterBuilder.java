/*
 * Collects poster settings through chained setters and copies them into a new PosterOptions on
 * each build, so one builder can yield several option objects. Logging, throwing and strict mode
 * default to true; priority and time slice stay 0 unless set.
 */
package panel;

public class PosterBuilder {
    public int priority;
    public int timeSliceMs;
    public boolean logExceptions = true;
    public boolean throwOnError = true;
    public boolean strictMode = true;

    /**
     * Each call copies the current values; changing the builder afterwards leaves earlier results
     * unchanged.
     */
    public PosterOptions build() {
        PosterOptions options = new PosterOptions();
        options.timeSliceMs = timeSliceMs;
        options.logExceptions = logExceptions;
        options.strictMode = strictMode;
        options.throwOnError = throwOnError;
        options.priority = priority;
        return options;
    }

    public PosterBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public PosterBuilder setThrowOnError(boolean throwOnError) {
        this.throwOnError = throwOnError;
        return this;
    }

    public PosterBuilder setLogExceptions(boolean logExceptions) {
        this.logExceptions = logExceptions;
        return this;
    }

    public PosterBuilder setTimeSliceMs(int timeSliceMs) {
        this.timeSliceMs = timeSliceMs;
        return this;
    }

    public PosterBuilder setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
        return this;
    }
}
