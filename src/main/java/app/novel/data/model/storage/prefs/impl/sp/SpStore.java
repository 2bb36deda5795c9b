package app.novel.data.model.storage.prefs.impl.sp;

public class SpStore {
}
