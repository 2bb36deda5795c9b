package app.discovery.novel.listener;

/**
 * Novel log facade under the name these callers use; the logging itself is NovelLog's.
 */
public class LogHelper extends NovelLog {
}
