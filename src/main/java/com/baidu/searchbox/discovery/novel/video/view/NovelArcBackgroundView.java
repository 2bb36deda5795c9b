package com.baidu.searchbox.discovery.novel.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.novel.sdk.ui.reader.video.listener.BannerSecondaryClickListener;

/**
 * A filled background whose bottom edge bulges down in an arc. The arc's height is a preset, a
 * share of the view's height, or a tenth of it; it is set up once before the first draw.
 */
public class NovelArcBackgroundView extends View {

    public int animDuration;
    public int arcHeight;
    public float arcHeightRatio = -1;
    public int presetArcHeight;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NovelArcBackgroundView(Context context) {
        this(context, null);
    }

    public NovelArcBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFF5F5F5);
        getViewTreeObserver().addOnPreDrawListener(new BannerSecondaryClickListener(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h - arcHeight);
        path.quadTo(w / 2f, h + arcHeight, 0, h - arcHeight);
        path.close();
        canvas.drawPath(path, paint);
    }

    public static int getAnimDuration(NovelArcBackgroundView inst) {
        return inst.animDuration;
    }

    public static int getArcHeight(NovelArcBackgroundView inst) {
        return inst.arcHeight;
    }

    public static float getArcHeightRatio(NovelArcBackgroundView inst) {
        return inst.arcHeightRatio;
    }

    public static int getPresetArcHeight(NovelArcBackgroundView inst) {
        return inst.presetArcHeight;
    }

    public static void setAnimDuration(NovelArcBackgroundView inst, int value) {
        inst.animDuration = value;
    }

    public static void setArcHeight(NovelArcBackgroundView inst, int value) {
        inst.arcHeight = value;
        inst.invalidate();
    }
}
