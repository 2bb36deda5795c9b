package reader.novel.core.logic.manager;

public class NovelBookShelfGroupInfo {
}
