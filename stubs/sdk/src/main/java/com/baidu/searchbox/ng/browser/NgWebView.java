// Stand-in for the host browser's NG web view: the Sailor kernel web view that knows the page object it
// serves (its event handler).
package com.baidu.searchbox.ng.browser;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.browser.sailor.BdSailorWebView;

public class NgWebView extends BdSailorWebView {

    private Object eventHandler;

    public NgWebView(Context context) {
        super(context);
    }

    public NgWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventHandler(Object handler) {
        this.eventHandler = handler;
    }

    /** The page object this view serves (set with setEventHandler). */
    @SuppressWarnings("unchecked")
    public <T> T KFAizďKFAizಃď() {
        return (T) eventHandler;
    }
}
