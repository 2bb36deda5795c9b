package lib.novel.core.discovery.base;

public class NovelSdkInit {
}
