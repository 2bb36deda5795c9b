package app.common.log;

public class LogUtils {
}
