package ads.cache;

/**
 * Marker type. Both ad tasks cast it to NovelCoreReaderManagerCallbackImpl.ReaderAdCallbackImpl.
 */
public interface ReaderAdCallback {
}
