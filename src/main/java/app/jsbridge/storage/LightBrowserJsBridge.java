package app.jsbridge.storage;

public class LightBrowserJsBridge {
}
