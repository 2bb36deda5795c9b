package com.baidu.searchbox.novel.common.ui.bdview.customs;

import app.novel.guide.popup.SevenFreeShareView;
public class BdBaseImageView {

    public int visibility;
    public Drawable imageDrawable;
    public SevenFreeShareView onClickListener;

    public int getVisibility() {
        return visibility;
    }

    public BdBaseImageView setImageDrawable(Drawable value) {
        this.imageDrawable = value;
        return this;
    }

    public BdBaseImageView setOnClickListener(SevenFreeShareView value) {
        this.onClickListener = value;
        return this;
    }

    public BdBaseImageView setVisibility(int value) {
        this.visibility = value;
        return this;
    }


}
