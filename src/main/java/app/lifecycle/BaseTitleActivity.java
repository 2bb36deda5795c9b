package app.lifecycle;

import androidx.fragment.app.FragmentActivity;

import android.graphics.Rect;
public class BaseTitleActivity extends FragmentActivity {

    public boolean keyboardVisible;

    public BaseTitleActivity setKeyboardVisible(boolean value) {
        this.keyboardVisible = value;
        return this;
    }

    /** Height of the window's visible frame at the last layout pass (0 before the first). */
    public int keyboardHeight;
    public Rect visibleFrame;

    public static int getKeyboardHeight(BaseTitleActivity inst) {
        return inst.keyboardHeight;
    }

    public static Rect getVisibleFrame(BaseTitleActivity inst) {
        return inst.visibleFrame;
    }

    public static void setKeyboardHeight(BaseTitleActivity inst, int value) {
        inst.keyboardHeight = value;
    }

    public static void setVisibleFrame(BaseTitleActivity inst, Rect value) {
        inst.visibleFrame = value;
    }

    public void onVisibilityChanged(boolean changedView) {
    }

    public void onPanelClick() {
    }

    /** A bonus tip waits to be shown when the title bar shows again. */
    public boolean bonusInfo;

    /** Shows the waiting bonus tip (activities with one override this). */
    public void showBonusTip() {
        bonusInfo = false;
    }

    /** Brings the title bar's state up to date after it showed again (activities with state override this). */
    public void syncState() {
    }
}
