package app.novel.reader2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

/**
 * After the bottom bar's cross-fade: the faded-out text is hidden, the faded-in one stays shown.
 */
public class TextSwitchListener extends AnimatorListenerAdapter {
    public NovelBottomBar novelBottomBar;
    public TextView textView;
    public TextView textView2;

    public TextSwitchListener(NovelBottomBar novelBottomBar, TextView textView, TextView textView2) {
        this.novelBottomBar = novelBottomBar;
        this.textView = textView;
        this.textView2 = textView2;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        textView2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        textView.setVisibility(View.GONE);
    }
}
