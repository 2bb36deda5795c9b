package app.novel.db2;

/**
 * The outcome of an asynchronous group operation: code 1 when it was written, 0 when it failed.
 */
public final class StatementFactory {
    public final int code;

    private StatementFactory(int code) {
        this.code = code;
    }

    /**
     * Every call returns a new, separate instance.
     */
    public static StatementFactory create(int code){
        return new StatementFactory(code);
    }

    public static StatementFactory fromCode(int code) {
        return new StatementFactory(code);
    }

    public boolean isSuccess() {
        return code == 1;
    }
}
