package app.discovery.novel.listener;

/**
 * Log priorities of NovelLog; NovelLog.log maps them by ordinal, so the order stays as declared.
 */
public enum LogLevel {
    DEBUG,
    ERROR,
    INFO,
    VERBOSE,
    WARNING
}
