package lib.novel.core.discovery.base;

/**
 * Made when the novel pages' JS interface loads: makes sure the novel SDK was started.
 */
public class NovelSdkInit {
    public NovelSdkInit() {
        bridge.impl.NovelSdk.getInstance();
    }
}
