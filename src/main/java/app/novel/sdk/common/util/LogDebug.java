package app.novel.sdk.common.util;

public class LogDebug {
}
