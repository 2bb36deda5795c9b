package app.novel.ad.feed.loader;

import sdk.discovery.reader.bridge.listener.AdLoaderHolder;
public class BackgroundColorUpdater {

    public static AdLoaderHolder headers;


}
