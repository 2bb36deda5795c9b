package app.tasks.ui;

public interface TailConfig {
}
