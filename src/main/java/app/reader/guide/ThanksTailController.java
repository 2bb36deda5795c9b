/*
 * Keeps one shared controller that turns a per-book thanks message stored in SharedPreferences
 * into an inflated view. It renders that view off-screen into a screen-wide RGB_565 bitmap and
 * pastes the bitmap onto the final reading page. The view is inflated once, restyled by
 * updateThanksText and applyTheme, and drawn by renderThanksBitmap. drawThanksOnPage copies the
 * cached bitmap only when the page cursor sits on the last open element with an empty selection.
 * showThanks and clearReaderLayout hand layout work to UI-thread tasks, and the static helpers
 * expose fields and methods to those tasks.
 */
package app.reader.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

import reader.listener.ReaderHost;
import app.reader.menu.ReaderBridge;
import app.reader.menu.ViewProvider;
import reader.util.ThreadUtils;
import app.reader.util.BitmapUtils;
import readersdk.base.page.end.tail.TailLayout.TailConfig;

import app.reader.ui.ReaderGestureHandler;
import app.reader.ui.ReadingController;

import app.tasks.AdConfigHolder;
import app.tasks.ControlTracker;
import app.tasks.TextLine;
import app.ui.textstyle.TextStyleManager;

import app.reader.view.PageDirection;
import app.reader.style.PageColor;

public class ThanksTailController {
    /**
     * 尾页SharedPreference name
     */
    private static final String REWARD_SP_NAME = "NOVEL_SP_READER";

    /**
     * 阅读器结尾内容的文字大小（px），按字号档位取值
     */
    public static final int[] fontSizes = new int[]{42, 44, 50, 55, 60, 65, 70, 76, 81, 86};

    /**
     * Created lazily by getInstance with double-checked locking; volatile ensures other threads
     * see a fully built object before they skip the lock.
     */
    public volatile static ThanksTailController instance;
    /**
     * Only read by showThanks to derive a baseline; while null the baseline passed on is 0.
     */
    public TextLine textLine;
    /**
     * 阅读器结尾内容的持久化前缀
     */
    public String thanksContentKey = "key_gift_reward_thanks_content";
    /**
     * Stays 0 until setLineHeight receives a value above 71; at 0 updateThanksText falls back to
     * setLineSpacing.
     */
    public int lineHeight;
    /**
     * Null before rendering, after resetThanks, and when renderThanksBitmap could not allocate or
     * had no view; drawThanksBitmap draws nothing while it is null.
     */
    public Bitmap thanksBitmap = null;
    /**
     * Set by resetThanks and cleared by drawThanksBitmap once both bitmaps exist, so it marks
     * content not yet pasted onto a page.
     */
    public boolean bitmapDirty = false;
    /**
     * Inflated once by inflateThanksView and left null when no thanks text is stored, which turns
     * updateThanksText and applyTheme into no-ops.
     */
    public View thanksView;
    public View containerView;

    public static ThanksTailController getInstance() {
        if (instance == null) {
            synchronized (ThanksTailController.class) {
                if (instance == null) {
                    instance = new ThanksTailController();
                }
            }
        }

        return instance;
    }

    /**
     * 将结尾内容view按屏幕宽度和给定高度绘制到bitmap中
     */
    public static void renderThanksBitmap(ThanksTailController controller, View view, int height) {
        // The current bitmap is kept when its size already matches, so repeated renders at one
        // size reuse a single allocation.
        Bitmap bitmap = controller.thanksBitmap;
        DisplayMetrics displayMetrics = ReaderBridge.getReaderContext().getResources().getDisplayMetrics();
        int width;
        // In landscape the width is taken from heightPixels instead of widthPixels.
        if (ReaderBridge.isLandscape()) {
            width = displayMetrics.heightPixels;
        } else {
            width = displayMetrics.widthPixels;
        }
        Bitmap result = null;
        boolean canDraw = false;
        try {
            // For example, a cached 1080x300 bitmap is reused for height 300, while height 320
            // allocates a new one and recycles the old.
            if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != width
                    || bitmap.getHeight() != height) {
                Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                // Recycling runs only after createBitmap succeeds; when allocation throws, canDraw
                // stays false and the controller's bitmap ends up null.
                if (bitmap != null && bitmap != newBitmap) {
                    BitmapUtils.recycleBitmap(bitmap);
                }
                bitmap = newBitmap;
            }
            // A null view also leaves canDraw false, so even a freshly allocated bitmap is
            // discarded.
            canDraw = view != null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // 内存不足时不生成bitmap
        }
        if (canDraw) {
            try {
                // EXACTLY specs force the view to the bitmap's exact size whatever its own layout
                // params say.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                view.measure(widthSpec, heightSpec);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                View contentView;
                // A ViewProvider wrapper is laid out first, then its inner view is measured, laid
                // out and drawn on its own.
                if (view instanceof ViewProvider) {
                    contentView = ((ViewProvider) view).getView();
                } else {
                    contentView = view;
                }
                contentView.measure(widthSpec, heightSpec);
                contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
                Canvas canvas = new Canvas(bitmap);
                // The reader background is painted only for this draw, because RGB_565 has no
                // alpha; the view is set back to transparent right after.
                contentView.setBackgroundColor(ReaderBridge.getBackgroundColor(view.getContext()));
                contentView.draw(canvas);
                contentView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            result = bitmap;
        }
        // The result is null unless drawing was attempted.
        controller.thanksBitmap = result;
    }

    /**
     * These static accessors let tasks such as ThanksVisibilityTask read and write the
     * controller's fields and call its methods.
     */
    public static Bitmap getThanksBitmap(ThanksTailController controller) {
        return controller.thanksBitmap;
    }

    public static View getThanksView(ThanksTailController controller) {
        return controller.thanksView;
    }

    public static boolean isPastEndOf(ThanksTailController controller, int position, int layoutHeight) {
        return controller.isPastEnd(position, layoutHeight);
    }

    public static View setThanksView(ThanksTailController controller, View view) {
        controller.thanksView = view;
        return view;
    }

    public static void inflateThanksViewOf(ThanksTailController controller) {
        controller.inflateThanksView();
    }

    public static boolean isBitmapDirty(ThanksTailController controller) {
        return controller.bitmapDirty;
    }

    public static Bitmap setThanksBitmap(ThanksTailController controller, Bitmap bitmap) {
        controller.thanksBitmap = bitmap;
        return bitmap;
    }

    public static void updateThanksTextOf(ThanksTailController controller) {
        controller.updateThanksText();
    }

    public static View getContainerView(ThanksTailController controller) {
        return controller.containerView;
    }

    /**
     * Returns the same bitmap it was given, with the thanks image painted on it only when every
     * check passes.
     */
    public Bitmap drawThanksOnPage(Bitmap bitmap, PageDirection direction) {
        AdConfigHolder chapterHolder = ReaderBridge.getChapterHolder();
        if (chapterHolder == null) {
            return bitmap;
        }
        ControlTracker pageCursor = chapterHolder.getControlTracker(direction);
        if (pageCursor == null) {
            return bitmap;
        }
        // A cursor already marked as ended leaves the page untouched.
        if (pageCursor.isEnd) {
            return bitmap;
        }
        // For example, with 12 open elements the page is last only when endCursor's position is
        // 11.
        boolean isLastPage = pageCursor.endCursor.getPosition() == ReaderBridge.getPageList().openElements.size() - 1;
        // Only the next and current directions draw; any other direction returns the page
        // unchanged.
        if ((pageCursor.isEmptySelection()) && (isLastPage)) {
            if (direction == PageDirection.next) {
                return drawThanksBitmap(bitmap, pageCursor);
            }
            if (direction == PageDirection.current) {
                return drawThanksBitmap(bitmap, pageCursor);
            }
        }
        return bitmap;
    }

    public void clearReaderLayout() {
        FBReader reader = ReaderBridge.getFBReader();
        if (reader == null) {
            return;
        }
        RelativeLayout readerLayout = reader.getGuideLayout();
        // A hidden or absent layout needs no clearing.
        if ((readerLayout == null) || (readerLayout.getVisibility() == View.GONE)) {
            return;
        }
        // Clearing touches views, so it is posted to the UI thread.
        reader.runOnUiThread(new ClearLayoutTask(this, readerLayout));
    }

    public ThanksTailController setLineHeight(int lineHeight) {
        // Values of 71 or less are ignored and keep the previous height; for example 60 changes
        // nothing while 80 is stored. Returns this for chaining.
        if (lineHeight > 71) {
            this.lineHeight = lineHeight;
        }
        return this;
    }

    public void scheduleDraw(int delayMillis) {
        // Posting happens even with delay 0, so LayoutHeightTask runs after the current
        // main-thread work finishes.
        ThreadUtils.postOnMainThreadDelayed(new LayoutHeightTask(this), delayMillis);
    }

    /**
     * 阅读器结尾布局的测量高度
     */
    public int getReaderLayoutHeight() {
        FBReader reader = ReaderBridge.getFBReader();
        if (reader == null) {
            return 0;
        }
        RelativeLayout readerLayout = reader.getGuideLayout();
        if (readerLayout == null) {
            return 0;
        }
        // Measured height is 0 until the layout has had a measure pass.
        return readerLayout.getMeasuredHeight();
    }

    /**
     * 从persist中获取阅读器结尾内容
     *
     * @return 阅读器结尾内容
     */
    public String loadThanksContent() {
        String myThanks = "";
        Context currentContext = ReaderBridge.getReaderContext();
        ReadingController controllerHolder = ((ReadingController) ReaderHost.instance);
        // The reader context, the host controller and its book must all be present; otherwise the
        // empty string is returned.
        if (currentContext != null && controllerHolder != null && controllerHolder.book != null) {
            SharedPreferences sharedPreferences = currentContext.getSharedPreferences(REWARD_SP_NAME, Context.MODE_PRIVATE);
            // The key is the prefix plus the novel id; an id of 123 reads
            // "key_gift_reward_thanks_content123".
            String key = thanksContentKey + controllerHolder.book.getNovelId();
            myThanks = sharedPreferences.getString(key, "");
        }
        return myThanks;
    }

    public final boolean isPastEnd(int position, int layoutHeight) {
        AdConfigHolder chapterHolder = ReaderBridge.getChapterHolder();
        if (chapterHolder != null) {
            // The page animator's offset is subtracted first; the chapter holder must be a
            // ReaderGestureHandler or the cast throws.
            position -= ((ReaderGestureHandler) chapterHolder).getPageAnimator().getOffset();
        }
        // For example, position 500 with offset 100 and layout height 300 gives 400 > 300 and
        // returns true, while offset 250 gives 250 and returns false.
        if (position > layoutHeight) {
            if (position > 0) {
                if (position > layoutHeight) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public final Bitmap drawThanksBitmap(Bitmap bitmap, ControlTracker pageCursor) {
        try {
            if ((bitmap == null) || (thanksBitmap == null)) {
                return bitmap;
            }
            // The flag is cleared before the widget check, so it also clears when the paste is
            // skipped because no widget exists.
            bitmapDirty = false;
            Canvas canvas = new Canvas(bitmap);
            if (ReaderBridge.getReaderWidget() == null) {
                return bitmap;
            }
            // The vertical offset comes from TailConfig for this cursor; the image is drawn at x 0
            // with no Paint.
            int top = TailConfig.getTopOffset(pageCursor);
            canvas.drawBitmap(this.thanksBitmap, 0.0F, top, null);
            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 阅读器结尾内容的layout是否是可见的
     *
     * @return 阅读器结尾内容的layout是否是可见的
     */
    public boolean isReaderLayoutVisible() {
        FBReader reader = ReaderBridge.getFBReader();
        if (reader == null) {
            return false;
        }
        RelativeLayout readerLayout = reader.getGuideLayout();
        return (readerLayout != null) && (readerLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * 阅读器结尾内容复位
     */
    public void resetThanks() {
        // Dropping the bitmap and raising the dirty flag forces a fresh render before the next
        // paste.
        thanksBitmap = null;
        bitmapDirty = true;
    }

    public void showThanks(final ControlTracker pageCursor, final boolean animate) {
        final FBReader reader = ReaderBridge.getFBReader();
        if (reader == null) {
            return;
        }

        int baseLine = 0;
        if (this.textLine != null) {
            // Integer arithmetic; ascent 30 and descent 10 give 30 + 41 / 2 = 50.
            baseLine = this.textLine.ascent + (1 + this.textLine.ascent + this.textLine.descent) / 2;
        }
        final int position = TailConfig.getStartOffset(pageCursor);
        final int thanksHeight = baseLine;
        // View attachment is posted through runOnUiThread, which runs at once when already on the
        // UI thread.
        reader.runOnUiThread(new LayoutAttachTask(this, reader, pageCursor, position, thanksHeight, animate));
    }

    public final void updateThanksText() {
        if (thanksView == null) {
            return;
        }
        TextView textView = thanksView.findViewById(R.id.thanks_text);
        // The font-size level indexes fontSizes directly and must lie in 0..9, or the lookup
        // throws.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizes[TextStyleManager.getInstance().getFontSize()]);
        ReadingController controller = ReaderBridge.getReaderController();
        if (controller != null) {
            applyTheme(controller.isDarkMode());
        }
        // setLineHeight exists only from API 28; older devices, or a lineHeight of 0, use 4px
        // extra spacing with a 1.4 multiplier.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) && (lineHeight > 0)) {
            textView.setLineHeight(lineHeight);
        } else {
            textView.setLineSpacing(4.0F, 1.4F);
        }
        ReadingController readerController = ReaderBridge.getReaderController();
        if (readerController == null) {
            return;
        }
        Resources resources = readerController.context.getResources();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) textView.getLayoutParams();
        // getLineCount reflects the last layout pass; a single line gets twice the right margin.
        if (textView.getLineCount() == 1) {
            lp.rightMargin = resources.getDimensionPixelOffset(R.dimen.dimen_21_5dp) * 2;
        } else {
            lp.rightMargin = resources.getDimensionPixelOffset(R.dimen.dimen_21_5dp);
        }
        textView.setLayoutParams(lp);
        // requestLayout makes the new margin and text metrics take effect on the next pass.
        textView.requestLayout();
    }

    public void applyTheme(boolean isNight) {
        Context context = ReaderBridge.getReaderContext();
        if (thanksView == null) {
            return;
        }
        // A null context skips all restyling, including the text color.
        if (context != null) {
            ImageView thanksLeftQuote = thanksView.findViewById(R.id.thanks_left_quote);
            if (thanksLeftQuote != null) {
                thanksLeftQuote.setImageDrawable(context.getResources().getDrawable(isNight ? R.drawable.bdreader_book_tail_left_quote_night : R.drawable.bdreader_book_tail_left_quote_day));
            }
            ImageView thanksRightQuote = thanksView.findViewById(R.id.thanks_right_quote);
            if (thanksRightQuote != null) {
                thanksRightQuote.setImageDrawable(context.getResources().getDrawable(isNight ? R.drawable.bdreader_book_tail_right_quote_night : R.drawable.bdreader_book_tail_right_quote_day));
            }
            TextView textView = thanksView.findViewById(R.id.thanks_text);
            ReadingController controller = ReaderBridge.getReaderController();
            if (textView != null) {
                // The night and day colors are picked by isNight alone.
                textView.setTextColor((isNight ? new PageColor(214, 64, 64, 64) : new PageColor(214, 0, 0, 0)).toColor());
            }
        }
    }

    public final void inflateThanksView() {
        // An existing view is kept, so later text changes in preferences are not picked up here.
        if (thanksView != null) {
            return;
        }
        String thanksContent = loadThanksContent();
        // With no stored text, thanksView stays null and a later call tries loading again.
        if (TextUtils.isEmpty(thanksContent)) {
            return;
        }
        Activity activity = (Activity) ReaderBridge.getFBReader();
        if (activity == null) {
            return;
        }
        // The inflater is built from the application context rather than the activity.
        Context context = activity.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        thanksView = inflater.inflate(R.layout.bdreader_book_tail_thanks_layout, null, false);
        TextView contentText = thanksView.findViewById(R.id.thanks_text);
        contentText.setText(thanksContent);
        containerView = thanksView.findViewById(R.id.fl_thanks_view_container);
        // Without the container view the thanks view is kept but gets no listeners.
        if (containerView == null) {
            return;
        }
        // Both listeners are given this controller when they are created.
        containerView.setOnClickListener(new NoopClickListener(this));
        containerView.setOnLongClickListener(new NoOpLongClickListener(this));
    }
}
