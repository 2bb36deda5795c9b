package app.lifecycle;

import androidx.fragment.app.FragmentActivity;

import android.graphics.Rect;
public class BaseTitleActivity extends FragmentActivity {

    public boolean keyboardVisible;

    public BaseTitleActivity setKeyboardVisible(boolean value) {
        this.keyboardVisible = value;
        return this;
    }

    public boolean keyboardHeight;
    public Object visibleFrame;

    public static boolean getKeyboardHeight(BaseTitleActivity inst) {
        return inst.keyboardHeight;
    }

    public static Object getVisibleFrame(BaseTitleActivity inst) {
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
