package app.tasks;

public class AdConfigHolder {
}
