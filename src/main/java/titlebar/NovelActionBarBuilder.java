/*
 * Collects poster settings through chained setters into inherited fields, then build copies the
 * five values into a fresh PosterOptions wrapped in BuiltPosterOptions.
 */
package titlebar;

import app.novel.ad.AdRequestParams;
import panel.PosterBuilder;
import panel.PosterOptions;

public class NovelActionBarBuilder extends PosterBuilder implements AdRequestParams {

    /**
     * Each setter returns this so calls can be chained before build.
     */
    @Override
    public PosterBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    @Override
    public PosterBuilder setThrowOnError(boolean throwOnError) {
        this.throwOnError = throwOnError;
        return this;
    }

    @Override
    public BuiltPosterOptions build() {
        // A new object per call, so setter calls made after build do not change options already
        // built.
        PosterOptions options = new PosterOptions();
        options.timeSliceMs = timeSliceMs;
        options.logExceptions = logExceptions;
        options.strictMode = strictMode;
        options.throwOnError = throwOnError;
        options.priority = priority;
        return new BuiltPosterOptions(options);
    }

    @Override
    public PosterBuilder setLogExceptions(boolean logExceptions) {
        this.logExceptions = logExceptions;
        return this;
    }

    @Override
    public PosterBuilder setTimeSliceMs(int timeSliceMs) {
        this.timeSliceMs = timeSliceMs;
        return this;
    }

    @Override
    public PosterBuilder setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
        return this;
    }
}
