package app.scheme.launch.activity.util;

public class ActivityStarter {
}
