package sdk.novel.lib.api.sync;

public class BannerSecondaryClickListener {


}
