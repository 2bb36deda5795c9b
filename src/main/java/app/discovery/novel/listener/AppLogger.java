package app.discovery.novel.listener;

/** The novel log under the name the pay and reader screens use. */
public abstract class AppLogger extends NovelLog {
}
