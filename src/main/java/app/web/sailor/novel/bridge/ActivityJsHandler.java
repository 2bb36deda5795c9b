/*
 * Accepts an activity, a JSON payload and a pay callback in dispatch but does nothing with them,
 * so the callback is never invoked here.
 */
package app.web.sailor.novel.bridge;

import app.novel.ad.ThemeSupport;
import app.wallet.pay.EmptyPayCallback;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Activity 处理器，分发方法为空实现。
 */
public class ActivityJsHandler implements ThemeSupport {

    public ActivityJsHandler() {}

    public void dispatch(Activity activity, JSONObject jsonObject, EmptyPayCallback callback) {
    }
}
