package novel.sdk.core.ad.stat.helper;

public class AdStatHelper {


}
