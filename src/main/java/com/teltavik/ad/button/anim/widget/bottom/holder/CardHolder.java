package com.teltavik.ad.button.anim.widget.bottom.holder;

/**
 * What a click on a large novel video ad card does.
 */
public interface CardHolder {
    void onClickAction();
}
