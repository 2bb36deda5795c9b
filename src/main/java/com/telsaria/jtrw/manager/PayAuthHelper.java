/*
 * Runs Alipay payment and authorization on background threads, loading the SDK's PayTask and
 * AuthTask classes by reflection. pay goes through payInternal and invokePayV2 and reports start
 * and outcome to a PayResultCallback on the activity's UI thread, while authAsync goes through
 * authInternal and authTask and passes JSON text to a DownloadListener2. On the caught reflection
 * failures, both helpers return a map whose resultStatus holds a negative code instead of
 * throwing.
 */
package com.telsaria.jtrw.manager;

import com.hz.lib.xutil.net.JsonUtil;

import android.app.Activity;
import android.text.TextUtils;

import com.telsaria.jtrw.bean.AuthResult;
import com.telsaria.jtrw.bean.PayResult;
import com.telsaria.jtrw.impl.PayResultCallback;
import com.alnenix.download.DownloadListener2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PayAuthHelper {

    /**
     * For example, orEmpty(null) and orEmpty("") return "", while orEmpty("-3") returns "-3".
     */
    public static String orEmpty(String field) {
        return isEmpty(field)?"":field;
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String field) {
        return TextUtils.isEmpty(field);
    }

    public static void pay(final Activity activity, final String payInfo,
                           final PayResultCallback callback) {

        // Null or empty order info returns at once without starting a thread, so no callback
        // method is called at all.
        if (isEmpty(payInfo)) {
            return;
        }

        final Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                // Callbacks are posted only while the activity is alive; if it is null or
                // finishing, postPayStart is skipped but the payment call still runs.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.postPayStart();
                        }
                    });
                }
                // 调用支付接口，获取支付结果
                final Map map = payInternal(activity, payInfo);
                // payInternal blocks this worker thread until the SDK returns, and the outcome is
                // delivered only if the activity is still alive afterwards, otherwise it is
                // dropped.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != map) {
                                PayResult payResult = new PayResult(map);
                                String resultStatus = payResult.getResultStatus();
                                // Only the status "9000" counts as finished; every other status,
                                // including reflection codes such as "-5" when PayTask is absent,
                                // goes to postPayError.
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    callback.postPayFinish();
                                } else {
                                    callback.postPayError(PayAuthHelper.orEmpty(resultStatus));
                                }
                            } else {
                                // A null map can come only from payV2 itself returning null, and
                                // it is reported as "-1".
                                callback.postPayError(PayAuthHelper.orEmpty("-1"));
                            }
                        }
                    });
                }
            }
        };

        Thread mThread = new Thread(mRunnable);
        mThread.setName(PayAuthHelper.classNameOf(PayAuthHelper.class));
        mThread.start();
    }

    public static Map payInternal(Activity mActivity, final String mPayInfo) {

        Map result;
        result = invokePayV2(mActivity, mPayInfo);

        return result;
    }

    //Object别是PayTask和AuthTask，Class分别是PayTask.payV2和AuthTask.authV2
    private static Map<String, String> invokePayV2(Activity activity, String orderInfo) {
        // Each caught exception type gets its own status, from "-1" for IllegalAccessException to
        // "-6" for NullPointerException; InvocationTargetException ("-3") wraps anything thrown
        // inside payV2 itself.
        Map<String, String> empty = new HashMap<>();
        String code = "-1";
        Object mObj;
        try {
            Class<?> cls = Class.forName("com.alipay.sdk.app.PayTask");
            Constructor constructor = cls.getConstructor(Activity.class);
            mObj = constructor.newInstance(activity);

            Method payV2Method = mObj.getClass().getMethod("payV2", String.class, boolean.class);
            return (Map<String, String>) payV2Method.invoke(mObj, orderInfo, true);
        } catch (IllegalAccessException e) {
            code = "-1";
            e.printStackTrace();
        } catch (InstantiationException e) {
            code = "-2";
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            code = "-3";
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            code = "-4";
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            code = "-5";
            e.printStackTrace();
        } catch (NullPointerException e) {
            code = "-6";
            e.printStackTrace();
        }
        // Reached only after a caught exception; the single resultStatus entry mirrors the key
        // that pay reads through PayResult.
        empty.put("resultStatus", code);
        return empty;
    }

    public static String classNameOf(Class cls) {
        // Falls back to "thread-error" if getName throws, for instance on a null class, so naming
        // the thread in pay does not fail.
        String clsName = "thread-error";
        try {
            clsName = "" + (cls.getName());
        } catch (Exception thr) {

        }
        return clsName;
    }


    public static void authAsync(final Activity activity, final String authInfo, final DownloadListener2 listener) {
        final Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                // 调用授权接口，获取授权结果
                Map authResult = authInternal(activity, authInfo);

                // The listener is called on the worker thread, not the UI thread, so a listener
                // that touches views must switch threads itself.
                if (null != listener) {
                    // authTask returns a map for every caught failure, so "{}" is sent only when
                    // authV2 itself returns null.
                    if (null == authResult) {
                        listener.onResult("{}");
                        return;
                    }
                    AuthResult result = new AuthResult(authResult, true);
                    String jsonArray = JsonUtil.toJson(result);
                    listener.onResult(jsonArray);
                }
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    public static Map authInternal(Activity mActivity, final String mAuthInfo) {
        Map result;
        result = authTask(mActivity, mAuthInfo);
        return result;
    }

    /**
     * Mirrors invokePayV2 for AuthTask.authV2, with the same codes "-1" to "-6" for the same
     * exception types.
     */
    private static Map<String, String> authTask(Activity activity, String authInfo) {
        Map<String, String> empty = new HashMap<>();
        String code = "-1";
        Object mObj;
        try {
            Class<?> cls = Class.forName("com.alipay.sdk.app.AuthTask");
            Constructor constructor = cls.getConstructor(Activity.class);
            mObj = constructor.newInstance(activity);

            Method authV2Method = mObj.getClass().getMethod("authV2", String.class, boolean.class);
            return (Map<String, String>) authV2Method.invoke(mObj, authInfo, true);
        } catch (IllegalAccessException e) {
            code = "-1";
            e.printStackTrace();
        } catch (InstantiationException e) {
            code = "-2";
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            code = "-3";
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            code = "-4";
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            code = "-5";
            e.printStackTrace();
        } catch (NullPointerException e) {
            code = "-6";
            e.printStackTrace();
        }
        empty.put("resultStatus", code);
        return empty;
    }
}
