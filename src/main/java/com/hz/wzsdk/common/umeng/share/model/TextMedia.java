/*
 * Wraps one share text, which shareTextMedia reads via withText.
 */
package com.hz.wzsdk.common.umeng.share.model;

public  class TextMedia {
    public String text;

    public TextMedia(String text) {
        this.text = text;
    }
}
