package app.lifecycle;

public class WindowAccelerateTask {
}
