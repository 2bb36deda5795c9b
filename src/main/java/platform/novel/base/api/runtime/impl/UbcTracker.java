package platform.novel.base.api.runtime.impl;

public class UbcTracker {
}
