package app.image.load;

/** A failed image load: the kind of failure and its cause. */
public class LoadFailure {
    public final LoadResult type;
    public final Throwable cause;

    public LoadFailure(LoadResult type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    public LoadFailure() {
        this(LoadResult.UNKNOWN, null);
    }
}
