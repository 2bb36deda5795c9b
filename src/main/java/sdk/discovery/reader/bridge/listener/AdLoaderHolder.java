package sdk.discovery.reader.bridge.listener;

public class AdLoaderHolder {
}
