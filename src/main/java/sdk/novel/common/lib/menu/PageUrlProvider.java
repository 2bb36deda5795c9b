package sdk.novel.common.lib.menu;

public class PageUrlProvider {
}
