package com.baidu.searchbox.reader.litereader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import app.reader.menu.ReaderBridge;
import app.reader.ui.ReadingController;
import app.tasks.ControlTracker;
import engine.text.core.paint.context.PaintContext;

/**
 * The view of one text page in the lite reader's list. Its pages are laid out on the screen's size
 * (createPageConfig gives the text engine that page area).
 */
public class TextPageView extends View {

    /** The page this view shows (its list row's page). */
    private ControlTracker page;

    public TextPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows page (the list row of this view was bound to it). */
    public void setPage(ControlTracker page) {
        this.page = page;
        invalidate();
    }

    /** A page takes the screen's size, the page area its text was laid out on (createPageConfig). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        setMeasuredDimension(metrics.widthPixels, metrics.heightPixels);
    }

    /** Draws the page's lines as the reading view laid them out. */
    @Override
    protected void onDraw(Canvas canvas) {
        ReadingController controller = ReaderBridge.getReaderController();
        if (page != null && controller != null && controller.getTextView() != null) {
            controller.getTextView().paint(canvas, page);
        }
    }

    /** The paint context a chapter is laid out on: canvas, with the screen's width and height as page size. */
    public static PaintContext createPageConfig(Canvas canvas, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new PaintContext(canvas, metrics.widthPixels, metrics.heightPixels);
    }
}
