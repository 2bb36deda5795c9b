package lib.novel.core.discovery.base.share;

public class ShareData {
}
