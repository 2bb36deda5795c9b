/*
 * Three callbacks that take a long id and an event name; two of them also take a JSONObject of
 * parameters.
 */
package com.bytedance.applog;

import org.json.JSONObject;

public interface I1vFiu116I1vFiu4dbu116_2 {

    void Uc50RyāUc50Ryбā(long id, String eventName, JSONObject params);

    void NCJhUlĀNCJhUlܹĀ(long id, String eventName);

    void r352BHĂr352BHՖĂ(long id, String eventName, JSONObject params);
}
