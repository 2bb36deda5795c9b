/*
 * A Task whose execute does nothing; the store argument is ignored.
 */
package app.novel.db;

public class NoopCallback implements Task {
    public NoopCallback(BookDataStore dao) {
    }

    @Override
    public void execute() {
    }

}
