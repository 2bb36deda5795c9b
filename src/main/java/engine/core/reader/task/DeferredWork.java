package engine.core.reader.task;

public class DeferredWork {

    public static void execute() {
    }
}
