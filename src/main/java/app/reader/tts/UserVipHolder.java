/*
 * NovelTtsBase subclass that only keeps its TtsMenuPresenter, set once.
 */
package app.reader.tts;

import app.novel.tts.NovelTtsBase;


public class UserVipHolder extends NovelTtsBase {
    public UserVipHolder(TtsMenuPresenter presenter) {
        this.presenter = presenter;
    }

    public final TtsMenuPresenter presenter;

}
