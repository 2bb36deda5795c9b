package lib.novel.core.reader.net.host;

public class HostConfig {
}
