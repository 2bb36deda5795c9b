package lib.novel.shared.ui.tabs.home.item.support;

public class ArgbUpdateListener {
}
