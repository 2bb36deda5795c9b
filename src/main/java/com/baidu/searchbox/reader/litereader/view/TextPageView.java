package com.baidu.searchbox.reader.litereader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import engine.text.core.paint.context.PaintContext;

/**
 * The view of one text page in the lite reader's list. Its pages are laid out on the screen's size
 * (createPageConfig gives the text engine that page area).
 */
public class TextPageView extends View {

    public TextPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The paint context a chapter is laid out on: canvas, with the screen's width and height as page size. */
    public static PaintContext createPageConfig(Canvas canvas, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new PaintContext(canvas, metrics.widthPixels, metrics.heightPixels);
    }
}
