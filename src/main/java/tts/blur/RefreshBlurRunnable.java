/*
 * Second step of BlurDefaultRunnable: it reads back the default drawable that runnable stored on
 * the view and cross-fades the view to it.
 */
package tts.blur;

import android.graphics.drawable.Drawable;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;

public class RefreshBlurRunnable implements Runnable
{

    public final BlurDefaultRunnable defaultRunnable;

    public RefreshBlurRunnable(BlurDefaultRunnable defaultRunnable) {
        this.defaultRunnable = defaultRunnable;
    }

    @Override
    public void run() {
        Drawable defaultDrawable = BlurSimpleDraweeView.getDefaultDrawable(this.defaultRunnable.view);
        BlurSimpleDraweeView.crossfadeTo(this.defaultRunnable.view, defaultDrawable);
    }
}
