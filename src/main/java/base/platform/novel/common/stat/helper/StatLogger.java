package base.platform.novel.common.stat.helper;

public class StatLogger {
}
