package novel.novel.sdk.shelf.data.offline;

public class OfflineBookManager {
}
