package app.sdk.core.task;

public class QueueConfig {

    public static boolean queueIds; // GEN
    public static /*?*/Object queueLevels; // GEN
}
