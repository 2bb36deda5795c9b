/*
 * Checks each scheme record, then routes it. When the record's scheme name maps to a handler
 * class, a fresh instance of that class handles the record. Otherwise the subclass's
 * processRequest handles it. A record that fails the check gets a 401 result. If processing fails
 * after a missed lookup on a level that is not the last, a 302 status is rewritten to 301.
 * Subclasses supply processRequest, getName and getHandlerClass.
 */
package app.scheme.dispatch;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;

import app.scheme.core.dispatch.support.DispatchSettings;
import app.scheme.core.dispatch.support.ResponseFactory;

/**
 * 抽象链接处理器， 处理请求的公共过程
 */
public abstract class SchemeHandlerBase implements SchemeHandler {

    public SchemeHandlerBase() {
        new HashMap<>();
    }

    /**
     * 抽象类实现处理过程, 处理主逻辑，请不要覆盖；子类请实现 {@link #processRequest(Context, AdRecord, EventSink)}
     *
     * @param context 上下文
     * @param record  请求信息
     * @param event   分发器
     * @return 返回是否处理成功
     */
    @Override
    public boolean handle(Context context, AdRecord record, EventSink event) {
        boolean isValidRequest = isValidRequest(context, record);
        if (!isValidRequest) {
            if (record != null) {
                // The 401 result is only attached when a record exists, so a null record simply
                // returns false.
                record.result = ResponseFactory.create(null, 401);
            }
            return false;
        }
        return dispatchRequest(context, record, event);
    }

    /**
     * 判断该scheme是否支持
     */
    public boolean isValidRequest(Context context, AdRecord record) {
        if (record == null || record.uri == null) {
            return false;
        }
        // The sources "inside" and "outside" are always accepted. Any other source, including
        // null, passes only if allowUnknownScheme is set.
        if (TextUtils.equals(record.source, "inside") || TextUtils.equals(record.source, "outside")) {
            return true;
        }
        return allowUnknownScheme;
    }

    /**
     * 请求路由主逻辑
     */
    public final boolean dispatchRequest(Context context, AdRecord record, EventSink event) {
        // 根据名称寻找路由
        String schemeName = record.getSchemeName(true);
        boolean hasName = !TextUtils.isEmpty(schemeName);
        boolean routeNotFound = false;
        if (hasName) {
            Class<? extends SchemeHandler> cls = getHandlerClass(schemeName);
            if (cls != null) {
                try {
                    // The handler is created by reflection, so it needs an accessible no-arg
                    // constructor. If creation throws, the exception is only printed and control
                    // falls through to processRequest.
                    return cls.newInstance().handle(context, record, event);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                // 未找到路由且当前不是最后一级时，记为无路由
                boolean notLastLevel = record.mSlots != record.isDebug.length - 1;
                if (notLastLevel) {
                    routeNotFound = true;
                }
            }
        }
        // 抽象类执行处理类的实现，子类实现
        boolean result = processRequest(context, record, event);
        if (!result) {
            // 处理失败，并且查找路由未命中, 需要把状态码 302 修改为 301
            if (record.result != null && record.result.optInt("status", -1) == 302 && routeNotFound) {
                try {
                    record.result.put("status", String.valueOf(301));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    // === 子类实现方法 ===//

    /**
     * 处理Scheme请求
     *
     * @param record 需要处理request
     * @param event  事件分发器
     * @return 返回是否处理成功
     */
    public abstract boolean processRequest(Context context, AdRecord record, EventSink event);

    /**
     * 获取派发的名称
     */
    public abstract String getName();

    /**
     * 根据名称获取对应的Handler类
     */
    public abstract Class<? extends SchemeHandler> getHandlerClass(String from);

    /**
     * Read once, when the class initializes, from DispatchSettings.enabled.
     */
    public static final boolean allowUnknownScheme = DispatchSettings.enabled;
}
