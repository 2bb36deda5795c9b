package app.net;

import org.json.JSONObject;

import app.novel.freeadauth.AuthTipsUtil;
import app.novel.sdk.reader.listener.Callback;

/** Posts a typed request to the novel API and hands the parsed answer (or the error) on. */
public class NovelRequestHelper {

    public static <T> void request(String type, int config, JSONObject data, Class<T> clazz,
                                   Callback onSuccess, Callback onError) {
        AuthTipsUtil.postAuthTips(type, config, data, clazz, onSuccess, onError);
    }
}
