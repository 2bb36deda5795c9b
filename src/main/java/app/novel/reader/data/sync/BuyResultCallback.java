package app.novel.reader.data.sync;

public interface BuyResultCallback {
}
