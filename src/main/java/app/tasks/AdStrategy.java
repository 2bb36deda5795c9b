package app.tasks;

public class AdStrategy {
}
