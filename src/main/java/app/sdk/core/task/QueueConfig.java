package app.sdk.core.task;

public class QueueConfig {
}
