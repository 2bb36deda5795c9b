package sdk.reader.novel.lib.model.data.detail;

public class ItemInfo {
}
