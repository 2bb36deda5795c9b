/*
 * Paints the reader's voice overlay. draw fills the background with the handler's cover file or a
 * placeholder, then draws a voice icon and, when there is end-comment text, that text
 * right-aligned. Both overlay pieces take their vertical position from computeBaseY and their
 * colours from the host controller's profile. Each piece returns early when the handler has no
 * host controller, and pixel sizes are read once in the constructor.
 */
package app.reader.ui;

import android.content.res.Resources;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.book.text.ChapterInfo;
import app.image.ImageUtils2;
import app.novel.util2.ReaderUtils;
import app.reader.core.ReaderApp;
import app.reader.menu.ReaderBridge;
import app.reader.style.PageColor;
import engine.text.core.paint.context.PaintContext;

public class VoiceIndicatorPainter {

    public final ReaderGestureHandler handler;
    /**
     * These pixel sizes stay 0 if no reader app instance exists at construction. iconSize is
     * halved to centre items on the base line, and bottomMargin and spacing are passed as the
     * text-style size argument for the icon and the status text.
     */
    public int iconSize;
    public int bottomMargin;
    public int spacing;


    /**
     * Starts from the host's header height and adds the nav bar height in portrait when the bar is
     * shown; for example, a header of 40 px plus a bar of 48 px gives 88.
     */
    public int computeBaseY() {
        int baseY = ReaderGestureHandler.getHost(handler).headerHeight.getHeight();
        if (ReaderGestureHandler.getHost(handler).context == null || ReaderGestureHandler.getHost(handler).context.getResources() == null) {
            baseY = ReaderGestureHandler.getHost(handler).headerHeight.getHeight();
        }
        Resources resources = ReaderGestureHandler.getHost(handler).context.getResources();
        if (!ReaderBridge.isLandscape() && ReaderGestureHandler.getHost(handler).showNavBar) {
            baseY += ReaderUtils.getNavBarHeight(resources);
        }
        return baseY;
    }

    public final void drawVoiceStatus(PaintContext paintContext) {
        int x;
        ReadingController controller = ReaderGestureHandler.getHost(handler);
        if (controller == null) {
            return;
        }

        // Nothing is drawn unless the indicator is enabled, and the text is drawn only when it is
        // non-empty.
        boolean shouldShow = controller.screenHelper.indicator.isEnabled();
        if (shouldShow) {
            paintContext.setTextStyle(controller.menuHelper.layout.getSize(), spacing, false, false, false, false);
            PageColor pageColor = controller.getProfile().statusColorScheme.getColor();
            paintContext.setPaintColor(pageColor, pageColor.argb);
            PageColor pageColor2 = controller.getProfile().statusColorScheme.getColor();
            paintContext.setTextColor(pageColor2, pageColor2.argb);
            String loadingMsg = ReaderBridge.getEndCommentText();
            if (!TextUtils.isEmpty(loadingMsg)) {
                Resources resources = controller.context.getResources();
                // Right-aligns the text as width minus right margin minus text width; for example,
                // 1080 - 40 - 200 = 840.
                x = (paintContext.getWidth() - handler.getRightMargin());
                // looked up but not used
                resources.getDimensionPixelOffset(R.dimen.dimen_10dp);
                resources.getDimensionPixelOffset(R.dimen.dimen_20dp);
                x -= paintContext.measureText(loadingMsg);
                // y starts half an icon above the base and then moves by -8dp, -12dp and +14.5dp;
                // with a base of 88 and iconSize 12 it is 82 before those shifts.
                int y = computeBaseY() - (iconSize / 2);
                y -= resources.getDimensionPixelOffset(R.dimen.dimen_8dp);
                y -= resources.getDimensionPixelOffset(R.dimen.dimen_12dp);
                y += resources.getDimensionPixelOffset(R.dimen.dimen_14_5dp);
                paintContext.drawText(x, y, loadingMsg);
            }
        }
    }

    public VoiceIndicatorPainter(ReaderGestureHandler handler) {
        this.handler = handler;
        ReaderApp readerApp = (ReaderApp) ZLibrary.Instance();
        if (readerApp != null) {
            this.iconSize = readerApp.getDimensionPixelSize(R.dimen.dimen_12dp);
            this.bottomMargin = readerApp.getDimensionPixelSize(R.dimen.dimen_10dp);
            this.spacing = readerApp.getDimensionPixelSize(R.dimen.dimen_11_3dp);
        }
    }

    public void draw(PaintContext paintContext, ChapterInfo chapterInfo) {
        // Synchronized so two draws on this painter cannot interleave; the background goes first
        // so the icon and text paint over it.
        synchronized (this) {
            ZLFile coverFile = handler.getCoverFile();
            if (coverFile != null) {
                paintContext.drawFile(coverFile, handler.getEffectType());
            } else {
                paintContext.drawPlaceholder(handler.getFallbackText());
            }

            drawVoiceIcon(paintContext, chapterInfo);

            drawVoiceStatus(paintContext);
        }
    }

    public final void drawVoiceIcon(PaintContext paintContext, ChapterInfo chapterInfo) {
        int y;
        ReadingController controller = ReaderGestureHandler.getHost(handler);
        if (controller == null) {
            return;
        }
        Resources resources2 = controller.context.getResources();
        // x is the handler's top-margin value plus 1dp, and y is half an icon above the base line
        // minus 7dp.
        int x = handler.getTopMargin();
        x += resources2.getDimensionPixelOffset(R.dimen.dimen_1dp);
        y = computeBaseY() - (this.iconSize / 2);
        int dimensionPixelSize = resources2.getDimensionPixelOffset(R.dimen.dimen_7dp);
        y -= dimensionPixelSize;
        paintContext.setTextStyle(controller.menuHelper.layout.getSize(), bottomMargin, false, false, false, false);
        // The icon uses the main colour scheme, while the status text uses statusColorScheme.
        PageColor pageColor = controller.getProfile().colorScheme.getColor();
        paintContext.setPaintColor(pageColor, pageColor.argb);
        PageColor pageColor2 = controller.getProfile().colorScheme.getColor();
        paintContext.setTextColor(pageColor2, pageColor2.argb);

        String endCommentText = ReaderBridge.getEndCommentText();
        boolean isEnabled = controller.screenHelper.icon.isEnabled();
        // Scaled with 14 when there is no end-comment text and 10 when there is, so the icon's
        // size follows whether the text is shown.
        if (isEnabled) {
            paintContext.drawBitmap(x, y, ImageUtils2.scaleIcon(ReaderGestureHandler.loadVoiceIcon(handler, chapterInfo), TextUtils.isEmpty(endCommentText) ? 14 : 10, 32));
        }
    }

}
