/*
 * Draws the reader's page footer: a file footer or title, then an ad bar, the current time, a
 * progress percentage and a read-time estimate, each shown only when its host menu element is
 * visible. drawFooter reads edges, the book and the host ReadingController from the
 * ReaderGestureHandler, and takes colours from the host profile. Every vertical position comes
 * from pixel sizes loaded once in the constructor. compactLayout, set through setCompactLayout,
 * decides whether those positions are moved up by getVerticalGap. drawFooter is synchronized, so
 * calls to it on one instance never overlap.
 */
package app.reader.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import ads.cache.BannerAdController;
import app.book.text.ChapterInfo;
import app.novel.util2.ReaderUtils;
import app.reader.guide.DanmuGuideManager;
import app.reader.core.ReaderApp;
import app.reader.menu.MenuLayoutRunnable;
import app.reader.menu.ReadTimeBar;
import app.reader.menu.ReaderBridge;
import reader.util.ThreadUtils;
import app.reader.page.PageDrawer;
import app.reader.page.ShiftPageViewController;
import app.render.paint.FooterRenderer;
import engine.text.core.paint.context.PaintContext;
import app.reader.style.PageColor;

public class FooterPainter implements FooterRenderer {

    /**
     * Supplies the book file, title, page edges, effect type and host that every drawing step
     * depends on.
     */
    public final ReaderGestureHandler readerController;

    public int infoMargin;
    public int dividerHeight;
    public int shadowOffset;
    public int lineHeight;
    public int barGap;
    public int topPadding;
    public int dividerWidth;
    public int headerHeight;
    public int bottomOffset;
    public int rightOffset;
    public int timeSpacing;

    /**
     * When false, each y position in drawFooter is moved up by getVerticalGap(); setCompactLayout
     * makes it true only if a legal banner may also be shown.
     */
    public boolean compactLayout;
    /**
     * Built here around this painter; it is not run anywhere in this class.
     */
    public Runnable refreshTask;

    public FooterPainter(ReaderGestureHandler readerController) {
        this.readerController = readerController;
        compactLayout = false;
        refreshTask = new RefreshTask(this);
        // If the library instance is null, every size field stays 0, so all offsets and gaps below
        // collapse to zero.
        ReaderApp readerApp = (ReaderApp) ZLibrary.Instance();
        if (readerApp != null) {
            topPadding = readerApp.getDimensionPixelSize(R.dimen.dimen_8dp);
            headerHeight = readerApp.getDimensionPixelSize(R.dimen.dimen_17dp);
            barGap = readerApp.getDimensionPixelSize(R.dimen.dimen_0_5_8dp);
            dividerWidth = readerApp.getDimensionPixelSize(R.dimen.dimen_0_6dp);
            infoMargin = readerApp.getDimensionPixelSize(R.dimen.dimen_12dp);
            bottomOffset = readerApp.getDimensionPixelSize(R.dimen.dimen_10dp);
            rightOffset = readerApp.getDimensionPixelSize(R.dimen.dimen_10dp);
            timeSpacing = readerApp.getDimensionPixelSize(R.dimen.dimen_5dp);
            dividerHeight = readerApp.getDimensionPixelSize(R.dimen.dimen_1dp);
            shadowOffset = readerApp.getDimensionPixelSize(R.dimen.dimen_2dp);
            lineHeight = readerApp.getDimensionPixelSize(R.dimen.dimen_3dp);
        }
    }

    /** How far the footer reaches into the page (its line and dividers). */
    public int getOffset() {
        return getVerticalGap();
    }

    /**
     * Reserves one line plus a divider above and below it; for example, lineHeight 9 px and
     * dividerHeight 3 px give 15 px.
     */
    public final int getVerticalGap() {
        return lineHeight + dividerHeight + dividerHeight;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public synchronized void drawFooter(PaintContext paintContext, ChapterInfo pageInfo, boolean autoFlip) {
        // A book file takes precedence; the title is drawn only when there is none.
        ZLFile bookFile = readerController.getBookFile();
        if (bookFile != null) {
            paintContext.drawFileFooter(bookFile, readerController.getEffectType());
        } else {
            paintContext.drawTitle(readerController.getTitle());
        }
        // Without a host, only the file footer or title is drawn; this check also guards the host
        // lookup inside getFooterHeight below.
        ReadingController host = ReaderGestureHandler.getHost(readerController);
        if (host == null) {
            return;
        }
        // The ad bar and the clock are drawn only for a local TXT book or when no book is open.
        boolean localTxt = host.isLocalTxt();
        boolean bookOpened = ReaderBridge.isBookOpen();
        // Text spans from just right of the left edge plus the shadow offset to the width minus
        // the right inset.
        int startX = FooterPainter.this.readerController.getLeftEdge() + shadowOffset;
        int endX = paintContext.getWidth() - FooterPainter.this.readerController.getRightInset();
        int footerHeight = getFooterHeight();
        int barHeight = host.menuHelper.menuBar.getHeight();

        paintContext.drawMenuBar(barHeight, bottomOffset, false, false, false, false);

        // Text colour is set for both fill and stroke before the ad bar; shadow colours replace it
        // further down.
        PageColor textColor = host.getProfile().textColors.getTextColor();
        paintContext.applyColor(textColor, textColor.value);

        PageColor strokeColor = host.getProfile().textColors.getTextColor();
        paintContext.applyStroke(strokeColor, strokeColor.value);


        // Shift mode lifts the ad bar by one more lineHeight. With infoMargin 36, timeSpacing 15
        // and lineHeight 9, shift mode gives 31 and normal mode 40; outside compact layout each
        // drops by the 15 px gap, to 16 and 25.
        if (host.menuHelper.menuContainer.isVisible()) {
            int posY;
            if (ShiftPageViewController.isShiftMode()) {
                posY = infoMargin + timeSpacing - lineHeight - 11;
                if (!compactLayout)
                    posY -= getVerticalGap();
            } else {
                posY = infoMargin + timeSpacing - 11;
                if (!compactLayout)
                    posY -= getVerticalGap();
            }
            if (localTxt || !bookOpened) {
                try {
                    // A null adsByPosition is treated as zero ads.
                    int count = host.adsByPosition==null?0:host.adsByPosition.count;
                    // Only a PageDrawer can draw the bar; any exception is printed and the rest of
                    // the footer still draws.
                    if (paintContext instanceof PageDrawer) {
                        int lineWidth = dividerHeight;
                        int yOff = posY + lineWidth;
                        ((PageDrawer) paintContext).drawAdBar(startX, yOff, headerHeight, topPadding, barGap, dividerWidth, lineWidth, lineHeight, count);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The danmu guide is enabled while the scroll position is non-negative. Its margin depends
        // on whether a banner is ready, or, in shift mode, whether a legal banner is allowed and
        // showing. The flipping flag is set after the first stat is sent, so later draws do not
        // send it again.
        if (ReaderBridge.isAdEnabled()) {
            // results are not used here
            this.readerController.getLeftEdge();
            if (ShiftPageViewController.isShiftMode() ? !compactLayout : !compactLayout) {
                getVerticalGap();
            }
            DanmuGuideManager manager = DanmuGuideManager.getInstance();
            manager.setGuideEnabled(ReaderGestureHandler.scrollPositionOf(readerController, pageInfo) >= 0f);
            boolean showAd = BannerAdController.getInstance().isReady()
                    || (ShiftPageViewController.isShiftMode()
                    && ReaderBridge.canShowLegalBanner()
                    && BannerAdController.getInstance().isShowing());
            DanmuGuideManager.getInstance().adjustLayoutMargin(showAd);
            if (!ReaderGestureHandler.isFlipping(readerController)) {
                ReaderGestureHandler.setFlipping(readerController, true);
                ReaderUtils.sendGroupStat("novel", "show", "readpage",
                        "barrage", "fsbarrage");
            }
        }

        // The clock and progress texts below are drawn in the profile's shadow colours.
        PageColor shadowColor = host.getProfile().shadowColors.getTextColor();
        paintContext.applyColor(shadowColor, shadowColor.value);

        PageColor shadowStroke = host.getProfile().shadowColors.getTextColor();
        paintContext.applyStroke(shadowStroke, shadowStroke.value);

        // The clock sits at footerHeight - 12, plus lineHeight outside shift mode. For a footer 60
        // px high this gives 48 in shift mode and 57 otherwise, minus the gap when not compact.
        // Its x is startX moved right by headerHeight and rightOffset.
        if (host.menuHelper.clockBar.isVisible()) {
            ZLibrary library = ZLibrary.Instance();
            if (library != null) {
                int posY;
                if (ShiftPageViewController.isShiftMode()) {
                    posY = footerHeight - 12;
                    if (!compactLayout)
                        posY -= getVerticalGap();
                } else {
                    posY = footerHeight - 12 + lineHeight;
                    if (!compactLayout)
                        posY -= getVerticalGap();
                }
                if (localTxt || !bookOpened) {
                    paintContext.drawText(startX + headerHeight + rightOffset, posY, library.getCurrentTimeString());
                }
            }
        }
        if (host.menuHelper.progressBar.isVisible()) {
            // The text stays empty when there is no page info and is fixed at 100.0% when autoFlip
            // is false. Otherwise it is the scroll fraction times 100 to one decimal, so 0.4567
            // gives 45.7%. The separator follows the default locale.
            String text = "";
            if (pageInfo != null) {
                if (!autoFlip) {
                    text = "100.0%";
                } else {
                    text = String.format("%.1f", ReaderGestureHandler.scrollPositionOf(readerController, pageInfo) * 100) + "%";
                }
            }
            int width = paintContext.measureText(text);
            // Right-aligned so the text ends at endX; nothing is drawn when the scroll position is
            // negative.
            if (ReaderGestureHandler.scrollPositionOf(readerController, pageInfo) >= 0f) {
                int posY;
                if (ShiftPageViewController.isShiftMode()) {
                    posY = footerHeight - 12;
                    if (!compactLayout)
                        posY -= getVerticalGap();
                } else {
                    posY = footerHeight - 12 + lineHeight;
                    if (!compactLayout)
                        posY -= getVerticalGap();
                }
                paintContext.drawText(endX - width, posY, text);
            }
            FBReader reader = ReaderBridge.getFBReader();
            ReadTimeBar timeBar = reader == null ? null : reader.getReadTimeBar();
            if (timeBar != null) {
                boolean show = ReaderGestureHandler.scrollPositionOf(readerController, pageInfo) >= 0;
                // The time bar's layout is updated 100 ms later through ThreadUtils, shown only
                // for a non-negative scroll position.
                ThreadUtils.postOnMainThreadDelayed(new MenuLayoutRunnable(timeBar, show), 100l);
                String timeToRead = timeBar.updateReadTimeText();
                if (!TextUtils.isEmpty(timeToRead)) {
                    int y;
                    if (ShiftPageViewController.isShiftMode()) {
                        y = footerHeight - 12;
                        if (!compactLayout)
                            y -= getVerticalGap();
                    } else {
                        y = footerHeight - 12 + lineHeight;
                        if (!compactLayout)
                            y -= getVerticalGap();
                    }
                    // Centres the text between the edges; startX 20, endX 1060 and a text width of
                    // 200 give (1080 - 200) / 2 = 440.
                    int xX = (endX + startX - paintContext.measureText(timeToRead)) / 2;
                    paintContext.drawText(xX, y, timeToRead);
                }
            }
        }
    }


    @Override
    public int getFooterHeight() {
        // Uses the height of the host's footer view; drawFooter calls this only after it has
        // checked that the host exists.
        return ReaderGestureHandler.getHost(readerController).footerHeight.getHeight();
    }

    public void setCompactLayout(boolean isCompact) {
        // Compact layout holds only when both the caller asks for it and a legal banner can be
        // shown.
        compactLayout = isCompact && ReaderBridge.canShowLegalBanner();
    }

}
