package lib.novel.base.core.js.impl;

public class NovelCoreJsInterfaceImpl {
}
