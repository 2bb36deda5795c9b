package com.hz.lib.xui.widget.guidview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A full-screen guide overlay on the activity's window: the screen is dimmed except a lit focus
 * area (circle or rounded rectangle, with an optional border), a picture can be placed beside it,
 * and a touch can close it. Built with {@link Builder}; show() adds it, hide() removes it.
 */
public class GuideCaseView extends FrameLayout {
    private final Activity activity;
    private final RectF focus = new RectF();
    private FocusShape shape = FocusShape.CIRCLE;
    private double radiusFactor = 1.0;
    private int borderColor = 0;
    private boolean closeOnTouch;
    private Animation enter;
    private Animation exit;
    private final Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showing;

    private GuideCaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        dim.setColor(0xB3000000);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(4f);
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        if (enter != null) {
            startAnimation(enter);
        }
    }

    /** Runs the exit animation when there is one (its end listener may call hide again). */
    public void hide() {
        if (!showing) {
            return;
        }
        showing = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closeOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            if (exit != null) {
                startAnimation(exit);
            } else {
                hide();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
        if (focus.isEmpty()) {
            return;
        }
        float rw = (float) (focus.width() / 2 * radiusFactor);
        float rh = (float) (focus.height() / 2 * radiusFactor);
        RectF r = new RectF(focus.centerX() - rw, focus.centerY() - rh, focus.centerX() + rw, focus.centerY() + rh);
        if (shape == FocusShape.CIRCLE) {
            float radius = Math.max(rw, rh);
            canvas.drawCircle(r.centerX(), r.centerY(), radius, clear);
            if (borderColor != 0) {
                border.setColor(borderColor);
                canvas.drawCircle(r.centerX(), r.centerY(), radius, border);
            }
        } else {
            float corner = Math.min(rw, rh) / 2f;
            canvas.drawRoundRect(r, corner, corner, clear);
            if (borderColor != 0) {
                border.setColor(borderColor);
                canvas.drawRoundRect(r, corner, corner, border);
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private int fx, fy, fw, fh;
        private int picture;
        private int pictureGravity = Gravity.CENTER_HORIZONTAL;
        private int pictureOffsetY;
        private double radiusFactor = 1.0;
        private FocusShape shape = FocusShape.CIRCLE;
        private int borderColor;
        private boolean closeOnTouch;
        private Animation enter;
        private Animation exit;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Focus centred at (x, y), width w, height h (px, window coordinates). */
        public Builder focusRectAtPosition(int x, int y, int w, int h) {
            fx = x;
            fy = y;
            fw = w;
            fh = h;
            return this;
        }

        public Builder picture(int drawableRes) {
            picture = drawableRes;
            return this;
        }

        /** 0 = start, 1 = centred horizontally, 2 = end. */
        public Builder pictureGravity(int gravity) {
            pictureGravity = gravity == 0 ? Gravity.START : gravity == 2 ? Gravity.END : Gravity.CENTER_HORIZONTAL;
            return this;
        }

        public Builder pictureOffsetY(int y) {
            pictureOffsetY = y;
            return this;
        }

        public Builder focusRadiusFactor(double factor) {
            radiusFactor = factor;
            return this;
        }

        public Builder focusShape(FocusShape s) {
            shape = s;
            return this;
        }

        public Builder focusBorderColor(int color) {
            borderColor = color;
            return this;
        }

        public Builder closeOnTouch() {
            closeOnTouch = true;
            return this;
        }

        public Builder disableFocusAnimation() {
            return this;
        }

        public Builder enterAnimation(Animation a) {
            enter = a;
            return this;
        }

        public Builder exitAnimation(Animation a) {
            exit = a;
            return this;
        }

        public GuideCaseView build() {
            GuideCaseView v = new GuideCaseView(activity);
            v.focus.set(fx - fw / 2f, fy - fh / 2f, fx + fw / 2f, fy + fh / 2f);
            v.shape = shape;
            v.radiusFactor = radiusFactor;
            v.borderColor = borderColor;
            v.closeOnTouch = closeOnTouch;
            v.enter = enter;
            v.exit = exit;
            if (picture != 0) {
                ImageView iv = new ImageView(activity);
                iv.setImageResource(picture);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        pictureGravity | Gravity.TOP);
                lp.topMargin = pictureOffsetY;
                v.addView(iv, lp);
            }
            return v;
        }
    }
}
