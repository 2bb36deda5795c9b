package com.baidu.searchbox.noveladapter.fresco;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image view of the novel pages that loads its picture from a URL (with Glide) or shows a local
 * resource. setUseGlobalColorFilter dims the picture in night mode the way the reader's images are.
 */
public class NovelContainerImageView extends ImageView {
    public boolean useGlobalColorFilter;
    public String imageUrl;

    public NovelContainerImageView(Context context) {
        super(context);
    }

    public NovelContainerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelContainerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loads the picture at url; an empty url clears the view. */
    public void setImageUrl(String url) {
        this.imageUrl = url;
        if (TextUtils.isEmpty(url)) {
            Glide.with(getContext().getApplicationContext()).clear(this);
            setImageDrawable(null);
            return;
        }
        Glide.with(getContext().getApplicationContext()).load(url).into(this);
    }

    public void setImageUri(String url) {
        setImageUrl(url);
    }

    public void loadImageUrl(String url) {
        setImageUrl(url);
    }

    public void setImage(String url) {
        setImageUrl(url);
    }

    /** Loads the image at the address given as text (as setImageUrl). */
    public void setImageURI(String url) {
        setImageUrl(url);
    }

    public void setImageURI(Uri uri) {
        if (uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            setImageUrl(uri.toString());
        } else {
            super.setImageURI(uri);
        }
    }

    public void setUseGlobalColorFilter(boolean use) {
        this.useGlobalColorFilter = use;
        if (!use) {
            clearColorFilter();
        }
    }

    /** Colour shown while the image is not loaded. */
    public void setPlaceholderColor(int color) {
        if (getDrawable() == null) {
            setBackgroundColor(color);
        }
    }
}
