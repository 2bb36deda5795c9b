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
}
