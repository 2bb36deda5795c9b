/*
 * Delegates drawing, sizing, state and tint calls to one inner drawable, so a subclass can
 * override a few methods and inherit the rest. The constructor makes the wrapper the inner
 * drawable's callback, so its invalidate and schedule requests arrive at invalidateDrawable,
 * scheduleDrawable and unscheduleDrawable and are re-sent through the wrapper's own callback to
 * whatever hosts it. Each method null-checks the inner drawable and falls back to a neutral value
 * or the base Drawable behaviour when it is null. Calls added in later Android versions are
 * forwarded only on devices that have them.
 */
package com.bytedance.bdtracker;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.StateSet;

/**
 * A {@link Drawable} that forwards its calls to a wrapped drawable.
 */
public class DrawableWrapper extends Drawable implements Drawable.Callback {

    /**
     * Set in the constructor, which also registers this wrapper as its callback; every delegating
     * method tolerates it being null.
     */
    public Drawable wrappedDrawable;

    public DrawableWrapper(Drawable wrappedDrawable) {
        if (this.wrappedDrawable != null) {
            this.wrappedDrawable.setCallback(null);
        }
        this.wrappedDrawable = wrappedDrawable;
        if (this.wrappedDrawable != null) {
            // Without this, invalidateSelf on the inner drawable would not reach the view holding
            // the wrapper, and animated or stateful content would not redraw.
            this.wrappedDrawable.setCallback(this);
        }
    }

    /**
     * Get wrapped drawable.
     *
     * @return The wrapped drawable.
     */
    public Drawable getWrappedDrawable() {
        return this.wrappedDrawable;
    }

    @Override
    public void draw(Canvas canvas) {
        if (wrappedDrawable != null) {
            wrappedDrawable.draw(canvas);
        }
    }

    @Override
    public int getChangingConfigurations() {
        if (wrappedDrawable != null) {
            return wrappedDrawable.getChangingConfigurations();
        }
        return 0;
    }

    @Override
    public Drawable getCurrent() {
        if (wrappedDrawable != null) {
            // Returns the inner drawable's current frame, such as the selected child of a state
            // list, rather than the wrapper.
            return wrappedDrawable.getCurrent();
        }
        return this;
    }

    @Override
    public int getIntrinsicHeight() {
        if (wrappedDrawable != null) {
            return wrappedDrawable.getIntrinsicHeight();
        }
        return super.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        if (wrappedDrawable != null) {
            return wrappedDrawable.getIntrinsicWidth();
        }
        return super.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        if (wrappedDrawable != null) {
            return wrappedDrawable.getMinimumHeight();
        }
        return super.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        if (wrappedDrawable != null) {
            return wrappedDrawable.getMinimumWidth();
        }
        return super.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        if (wrappedDrawable != null) {
            return wrappedDrawable.getOpacity();
        }
        // 0 is PixelFormat.UNKNOWN, reported when there is nothing to draw.
        return 0;
    }

    @Override
    public boolean getPadding(Rect padding) {
        if (wrappedDrawable != null) {
            return wrappedDrawable.getPadding(padding);
        }
        return false;
    }

    @Override
    public int[] getState() {
        if (wrappedDrawable != null) {
            return wrappedDrawable.getState();
        }
        // WILD_CARD is the empty state set, which matches any state.
        return StateSet.WILD_CARD;
    }

    @Override
    public Region getTransparentRegion() {
        if (wrappedDrawable != null) {
            return wrappedDrawable.getTransparentRegion();
        }
        return null;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Re-sends the inner drawable's invalidation through this wrapper's own callback; the who
        // argument is ignored because only one drawable is wrapped.
        invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        // isAutoMirrored exists from API 19, so older devices report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (wrappedDrawable != null) {
                return wrappedDrawable.isAutoMirrored();
            }
        }
        return false;
    }

    @Override
    public boolean isStateful() {
        if (wrappedDrawable != null) {
            return wrappedDrawable.isStateful();
        }
        return false;
    }

    @Override
    public void jumpToCurrentState() {
        if (wrappedDrawable != null) {
            wrappedDrawable.jumpToCurrentState();
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (wrappedDrawable != null) {
            // Drawable.setBounds calls this when the rectangle changes, which keeps the inner
            // drawable drawing in the wrapper's bounds.
            wrappedDrawable.setBounds(bounds);
        }
    }

    @Override
    public boolean onLevelChange(int level) {
        if (wrappedDrawable != null) {
            // The result tells the caller whether the level change needs a redraw.
            return wrappedDrawable.setLevel(level);
        }
        return false;
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Animation frames the inner drawable schedules run through the wrapper's host, since the
        // inner drawable's callback is this wrapper.
        scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (wrappedDrawable != null) {
                wrappedDrawable.setAutoMirrored(mirrored);
            }
        }
    }

    @Override
    public void setChangingConfigurations(int configs) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setChangingConfigurations(configs);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setColorFilter(cf);
        }
    }

    @Override
    public void setDither(boolean dither) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setDither(dither);
        }
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setFilterBitmap(filter);
        }
    }

    @Override
    public void setHotspot(float x, float y) {
        // Hotspot and tint calls are dropped below API 21, where Drawable lacks these methods.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (wrappedDrawable != null) {
                wrappedDrawable.setHotspot(x, y);
            }
        }
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (wrappedDrawable != null) {
                wrappedDrawable.setHotspotBounds(left, top, right, bottom);
            }
        }
    }

    @Override
    public boolean setState(int[] stateSet) {
        if (wrappedDrawable != null) {
            return wrappedDrawable.setState(stateSet);
        }
        return false;
    }

    @Override
    public void setTint(int tintColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (wrappedDrawable != null) {
                wrappedDrawable.setTint(tintColor);
            }
        }
    }

    @Override
    public void setTintList(ColorStateList tint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (wrappedDrawable != null) {
                wrappedDrawable.setTintList(tint);
            }
        }
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (wrappedDrawable != null) {
                wrappedDrawable.setTintMode(tintMode);
            }
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // super runs first to record the wrapper's own visibility; the inner call sits on the left
        // of || so it always runs. For example, inner false and super true returns true.
        boolean changed = super.setVisible(visible, restart);
        if (wrappedDrawable != null) {
            return wrappedDrawable.setVisible(visible, restart) || changed;
        }
        return changed;
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        // Mirrors scheduleDrawable so frames the inner drawable cancels are removed from the host
        // too.
        unscheduleSelf(what);
    }
}
