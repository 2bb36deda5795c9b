package novelsdk.base.core.shelf.data.sync.event;

public interface ShelfSyncEvent {
}
