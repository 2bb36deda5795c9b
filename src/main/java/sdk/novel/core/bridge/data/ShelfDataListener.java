package sdk.novel.core.bridge.data;

public interface ShelfDataListener {
}
