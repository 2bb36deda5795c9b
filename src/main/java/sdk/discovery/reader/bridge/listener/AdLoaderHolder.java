package sdk.discovery.reader.bridge.listener;

public class AdLoaderHolder {

    public Object host;

    public Object getHost() {
        return host;
    }
}
