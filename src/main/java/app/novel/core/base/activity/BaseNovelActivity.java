package app.novel.core.base.activity;

import androidx.fragment.app.FragmentActivity;

import bridge.impl.NovelSdk;

/** A screen of the novel part: it opens only once the novel SDK has its context. */
public class BaseNovelActivity extends FragmentActivity {

    /** Whether the novel part is ready for this screen (false: it closes at once). */
    protected boolean checkPrerequisites() {
        return NovelSdk.getAppContext() != null;
    }
}
