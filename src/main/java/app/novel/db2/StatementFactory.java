package app.novel.db2;

public final class StatementFactory {

    /**
     * Every call returns a new, separate instance.
     */
    public static StatementFactory create(int hashCode){
        return new StatementFactory();
    }
}
