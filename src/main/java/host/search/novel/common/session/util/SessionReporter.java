package host.search.novel.common.session.util;

public class SessionReporter {
}
