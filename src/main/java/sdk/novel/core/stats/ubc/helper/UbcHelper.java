package sdk.novel.core.stats.ubc.helper;

public class UbcHelper {
}
