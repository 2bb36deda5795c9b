package novel.app.module.reader.load;

/**
 * How a catalog/chapter load is queued: online or offline, at once (IMMEDIATELY: ahead of the queue) or in turn,
 * or the last-page data of a finished book. Compared by identity (the constants below).
 */
public class LoadMode {

    public static final LoadMode ONLINE = new LoadMode("ONLINE", true, false);
    public static final LoadMode ONLINEIMMEDIATELY = new LoadMode("ONLINEIMMEDIATELY", true, true);
    public static final LoadMode OFFLINE = new LoadMode("OFFLINE", false, false);
    public static final LoadMode OFFLINEIMMEDIATELY = new LoadMode("OFFLINEIMMEDIATELY", false, true);
    public static final LoadMode LAST_PAGE_DATA = new LoadMode("LAST_PAGE_DATA", true, false);

    public final String name;
    public final boolean online;
    public final boolean immediately;

    public LoadMode() {
        this("DEFAULT", true, false);
    }

    public LoadMode(String name, boolean online, boolean immediately) {
        this.name = name;
        this.online = online;
        this.immediately = immediately;
    }

    @Override
    public String toString() {
        return name;
    }


}
