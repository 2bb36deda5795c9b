/*
 * Wraps an existing view in a sliding panel layout. attach takes the view out of its parent and
 * puts a scrim and the view into a new NovelCustomNovelSlidingPanelLayout, with an optional
 * shadow. It then adds that layout back to the same parent and restores focus. setTouchInterceptor
 * and setSlideEnabled reach that layout and do nothing before attach has created it.
 */
package panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.searchbox.widget.NovelCustomNovelSlidingPanelLayout;
import com.baidu.searchbox.widget.NovelSlidingPaneLayout;

public class PanelAttacher {

    /**
     * Created by the first attach that runs and kept for later calls.
     */
    public View scrim;

    /**
     * When false, attach leaves the view where it is.
     */
    public boolean enabled = true;
    public NovelSlidingPaneLayout slidingLayout;
    /** The same layout as slidingLayout (the slide listener reads it under this name). */
    public NovelSlidingPaneLayout layout;
    /** Told of the panel's state by the slide activity's helpers. */
    public sdk.novel.core.panel.PanelCallback callback;

    public PanelAttacher() {
        enabled = true;
    }

    public void attach(Context activity, View view) {
        if (view != null && enabled) {
            boolean focused = view.isFocused();
            // The view must already have a ViewGroup parent; the wrapper is appended to that
            // parent's children, not put at the view's old index.
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            if (scrim == null) {
                scrim = new View(activity);
                scrim.setBackgroundColor(Color.parseColor("#40000000"));
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            slidingLayout = new NovelCustomNovelSlidingPanelLayout(activity);
            layout = slidingLayout;

            Drawable shadowDrawable = null;
            // The shadow is decoded from a file path made of this name plus the nine-patch suffix;
            // if decoding yields no bitmap, the shadow is set to null.
            String shadowPrimaryPath = "sliding_layout_shadow";
            if (!TextUtils.isEmpty(shadowPrimaryPath)) {
                String path = shadowPrimaryPath + ".9.png";
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    byte[] chunk = bitmap.getNinePatchChunk();
                    // The chunk is false for a plain image, so such an image falls back to a
                    // BitmapDrawable.
                    boolean result = NinePatch.isNinePatchChunk(chunk);
                    if (result) {
                        shadowDrawable = new NinePatchDrawable(activity.getResources(),
                                bitmap, chunk, new Rect(), null);
                    } else {
                        shadowDrawable = new BitmapDrawable(activity.getResources(), bitmap);
                    }
                }
            }
            slidingLayout.setShadowDrawable(shadowDrawable);
            // The scrim is added first so it lies beneath the view; both fill the layout.
            slidingLayout.addView(scrim, params);
            slidingLayout.addView(view, params);
            slidingLayout.setSliderFadeColor(0);

            parent.addView(slidingLayout);
            // Focus is read before removal, because removing the view clears it, and is then given
            // to the wrapper.
            if (focused)
                slidingLayout.requestFocus();
        }
    }

    public void setTouchInterceptor(TouchInterceptor panelTouchInterceptor) {

        // Returns early for a null interceptor, or before attach has created the layout.
        if (panelTouchInterceptor == null || slidingLayout == null || !(slidingLayout instanceof NovelCustomNovelSlidingPanelLayout)) {
            return;
        }

        ((NovelCustomNovelSlidingPanelLayout) slidingLayout).setTouchInterceptor(panelTouchInterceptor);
    }

    public void setCallback(sdk.novel.core.panel.PanelCallback callback) {
        this.callback = callback;
    }

    public void setSlideEnabled(boolean flag) {

        if (slidingLayout == null || !(slidingLayout instanceof NovelCustomNovelSlidingPanelLayout)) {
            return;
        }
        ((NovelCustomNovelSlidingPanelLayout) slidingLayout).setSlideEnabled(flag);
    }

}
