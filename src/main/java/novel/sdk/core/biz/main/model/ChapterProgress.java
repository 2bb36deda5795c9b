package novel.sdk.core.biz.main.model;

public interface ChapterProgress {

    public static ChapterProgress from(Serializable a0) { // GEN
        return null;
    }
}
