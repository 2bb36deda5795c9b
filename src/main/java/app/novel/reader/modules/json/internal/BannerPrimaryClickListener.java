package app.novel.reader.modules.json.internal;

public class BannerPrimaryClickListener {


}
