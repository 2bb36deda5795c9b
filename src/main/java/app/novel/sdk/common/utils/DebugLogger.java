package app.novel.sdk.common.utils;

public class DebugLogger {
}
