package core.novel.lib.common.storage.prefs.novel.sp.manager;

public class PrefsWrapper {


}
