package lib.novel.core.util.anim;

import android.app.Activity;

import app.lifecycle.ActivityStack;

/**
 * The page-switch animation of the activity on top (its open enter/exit pair; the close pair is
 * the reverse one).
 */
public class ActivityAnimUtils {

    public static void setPendingTransition(int openEnter, int openExit, int closeEnter, int closeExit) {
        Activity top = ActivityStack.getTopActivity();
        if (top != null) {
            top.overridePendingTransition(openEnter, openExit);
        }
    }
}
