/*
 * A view that draws an icon-font glyph through a drawable, switching to a separate glyph and
 * colour while pressed. The constructors read the XML attributes, and the setters store values and
 * push them into the drawable. The drawable is created on first use. refreshDrawableState runs on
 * each state change and reapplies either the pressed or the normal glyph and colour. Pressed
 * values are only stored by their setters and take effect on the next refresh.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.iconfont;

import app.novel.util.NovelUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import lib.lib.novel.common.ui.widget.iconfont.lib.lib.EncourageVideoData;

public class IconFontImageView extends ImageView {
    public EncourageVideoData iconDrawable;
    public String iconFont;
    public String pressedIconFont;
    public int iconFontColor = Color.BLACK;
    public int pressedIconFontColor;
    /**
     * Saved in init; the setters use it to create the drawable when needed.
     */
    public Context context;

    public IconFontImageView(Context context) {
        this(context, null);
    }

    public IconFontImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.pressedIconFontColor = 0;
        init(context, attrs, 0);
    }

    public IconFontImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * An empty or null glyph is ignored, so this cannot clear an icon that is already shown.
     */
    private void setIconFont(String iconFont) {
        if (TextUtils.isEmpty(iconFont)) {
            return;
        }

        this.iconFont = iconFont;
        ensureIconDrawable(context);
        iconDrawable.setIconFont(this.iconFont);
    }

    private void setPressedIconFont(String pressedIconFont) {
        if (TextUtils.isEmpty(pressedIconFont)) {
            return;
        }

        // Only stored here. refreshDrawableState applies it while the view is pressed.
        this.pressedIconFont = pressedIconFont;
    }

    public final void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        if (attrs != null) {
            // Lookup order for these attributes: the layout attributes, then the theme's defStyle
            // attribute.
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.IconFontImageView, defStyle, 0);

            String fontPath = a.getString(R.styleable.IconFontImageView_fontPath);

            iconFont = a.getString(R.styleable.IconFontImageView_iconFont);

            pressedIconFont = a.getString(R.styleable.IconFontImageView_pressedIconFont);

            iconFontColor = a.getColor(R.styleable.IconFontImageView_iconFontColor, Color.BLACK);

            // A default of 0 equals Color.TRANSPARENT, which refreshDrawableState reads as "no
            // pressed colour" and replaces with iconFontColor.
            pressedIconFontColor = a.getColor(R.styleable.IconFontImageView_pressedIconFontColor, 0);
            // only set up the drawable when a font path or an icon is given
            if (!TextUtils.isEmpty(fontPath) || !TextUtils.isEmpty(iconFont)) {
                ensureIconDrawable(context);
                iconDrawable.setFontPath(fontPath);
                iconDrawable.setIconFont(iconFont);
                iconDrawable.setIconFontColor(iconFontColor);
            }

            // The TypedArray must be recycled after reading; skipping this leaks the pooled array.
            a.recycle();
        }
    }

    /**
     * Creates the drawable only once, so later calls do nothing. CENTER scale draws it unscaled in
     * the middle of the view.
     */
    public final void ensureIconDrawable(Context context) {
        if (iconDrawable == null) {
            iconDrawable = new EncourageVideoData(context);
            setScaleType(ImageView.ScaleType.CENTER);
            setImageDrawable(iconDrawable);
        }
    }

    public void setFontPathRes(int fontPathRes) {
        // Only negative ids are rejected; id 0 still reaches getString.
        if (fontPathRes < 0) {
            return;
        }
        setFontPath(getContext().getResources().getString(fontPathRes));
    }

    public void setFontPath(String pathString) {
        ensureIconDrawable(context);
        iconDrawable.setFontPath(pathString);
    }

    public void setIconFontRes(int iconFontRes) {
        if (iconFontRes < 0) {
            return;
        }
        setIconFont(getContext().getResources().getString(iconFontRes));
    }

    public void setPressedIconFontRes(int iconFontRes) {
        if (iconFontRes < 0) {
            return;
        }
        setPressedIconFont(getContext().getResources().getString(iconFontRes));
    }

    public void setIconFontColorRes(int iconFontColorRes) {
        if (iconFontColorRes < 0) {
            return;
        }
        setIconFontColor(NovelUtils.getColorFromRes(iconFontColorRes));
    }

    /**
     * 设置按下时的颜色
     * @param iconFontColorRes 颜色资源 id
     */
    public void setPressedIconFontColorRes(int iconFontColorRes) {
        if (iconFontColorRes < 0) {
            return;
        }
        setPressedIconFontColor(NovelUtils.getColorFromRes(iconFontColorRes));
    }

    public void setIconFontColor(int iconFontColor) {
        // Any colour equal to 0 is ignored. 0x00000000 is dropped, while 0x00FFFFFF (also alpha 0,
        // but nonzero) is applied.
        if (iconFontColor == Color.TRANSPARENT) {
            return;
        }
        this.iconFontColor = iconFontColor;
        ensureIconDrawable(context);
        iconDrawable.setIconFontColor(this.iconFontColor);
    }

    public void setPressedIconFontColor(int pressedIconFontColor) {
        if (pressedIconFontColor == Color.TRANSPARENT) {
            return;
        }
        this.pressedIconFontColor = pressedIconFontColor;
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // Pressed state with pressedIconFont empty and pressedIconFontColor 0 falls back to
        // iconFont and iconFontColor (default black). The glyph then looks the same in both
        // states.
        final boolean isPressed = isPressed();
        if (isPressed) {
            // The drawable stays null when no font path or icon attribute was given and no setter
            // has run, so there is nothing to update.
            if (iconDrawable == null) {
                return;
            }
            iconDrawable.setIconFont(TextUtils.isEmpty(pressedIconFont) ? iconFont : pressedIconFont);
            iconDrawable.setIconFontColor(pressedIconFontColor != Color.TRANSPARENT ? pressedIconFontColor : iconFontColor);
        } else {
            if (iconDrawable == null) {
                return;
            }
            // Restores the normal glyph and colour when the press ends. A press may have replaced
            // them.
            iconDrawable.setIconFont(iconFont);
            iconDrawable.setIconFontColor(iconFontColor);
        }
    }
}
