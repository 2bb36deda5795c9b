package novel.sdk.core.biz.main.model;

public interface ChapterProgress {
}
