package app.novel.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The novel API's request and response types (a task's form parameters, the answer envelope and
 * the per-type answer entry, the parser) and the names under which callers reach the task classes
 * of app.novel.utils.
 *
 * <p>Wire format of an answer: {"errno":0,"timestamp":sec,"data":{"novel":{TYPE:{"errno":0,
 * "errmsg":"","data":[...]}}}}.
 */
public final class AdTaskHolder {

    private AdTaskHolder() {
    }

    /** One form parameter of a task's request. */
    public static class ChapterParam<T> {
        public final String key;
        public final T value;

        public ChapterParam(String key, T value) {
            this.key = key;
            this.value = value;
        }

        public String value() {
            return value == null ? "" : String.valueOf(value);
        }
    }

    /**
     * Parses one type's entry of an answer. Implementers write it under one of three names; the
     * task calls parse.
     */
    public interface ResponseParser<T> {
        default T parse(ApiRequest request, ApiResponse response) {
            return parseResponse(request, response);
        }

        default T parseResponse(ApiRequest request, ApiResponse response) {
            return process(request, response);
        }

        default T process(ApiRequest request, ApiResponse response) {
            return null;
        }
    }

    /** Listener of a task: onResult gets the parsed value, execute is called on a network error. */
    public interface ResultListener<R> extends app.novel.utils.ResultListener<R> {
        // Implementers write the success callback under one of these names; each default hands
        // the value on to the next, so whichever is overridden receives it.
        @Override
        default void onResult(R result) {
            onSuccess(result);
        }

        default void onSuccess(Object result) {
            onDataLoaded(result);
        }

        default void onDataLoaded(Object result) {
            onCommentsLoaded(result);
        }

        default void onCommentsLoaded(Object result) {
            onDownloadEvent(result);
        }

        default void onDownloadEvent(Object result) {
        }

        /** Listeners have nothing to run on their own (the task runs them). */
        @Override
        default void execute() {
        }
    }

    /** Status of an answer entry. */
    public static class ResponseMeta {
        public int errno;
        public String errmsg;
    }

    /**
     * A novel API exchange: built by RequestBuilder2 and sent with reportAdEvent; once answered,
     * the envelope parsed from the answer's text (fromString), whose "data" object every parser
     * reads under the name it uses.
     */
    public static class ApiRequest {
        private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

        /** Book, key type and chapter of the last welfare answer's request. */
        public static String bookGid;
        public static String keyType;
        public static String chapterId;

        public String url;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public Object tag;
        public boolean followRedirects = true;
        public int retryCount;

        public int code = -1;
        public int status = -1;
        public int resultCode = -1;
        public long responseTime;
        public long requestTime;
        public String text;
        public JSONObject root;
        public JSONObject json;
        public JSONObject data;
        public JSONObject content;
        public JSONObject rawJson;
        public JSONObject payload;
        public JSONObject adsById;

        /** The envelope of an answer's text, or null when the text is not a JSON object. */
        public static ApiRequest fromString(String text) {
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            try {
                JSONObject root = new JSONObject(text);
                ApiRequest envelope = new ApiRequest();
                envelope.text = text;
                envelope.root = root;
                envelope.code = envelope.status = envelope.resultCode = root.optInt("errno", root.optInt("code", -1));
                envelope.responseTime = envelope.requestTime = root.optLong("timestamp");
                JSONObject data = root.optJSONObject("data");
                envelope.json = envelope.data = envelope.content = envelope.rawJson = envelope.payload
                        = envelope.adsById = data;
                return envelope;
            } catch (JSONException e) {
                return null;
            }
        }

        /** The entry data[group][type], or null when the answer has none. */
        public ApiResponse getData(String group, String type) {
            if (data == null) {
                return null;
            }
            JSONObject groupObj = data.optJSONObject(group);
            if (groupObj == null) {
                return null;
            }
            JSONObject entry = groupObj.optJSONObject(type);
            return entry == null ? null : new ApiResponse(entry);
        }

        public ApiResponse getCachedResponse(String group, String type) {
            return getData(group, type);
        }

        /** Sends the request (a form POST of params, or a GET without params) on OkHttp's threads. */
        public void reportAdEvent(Callback callback) {
            Request.Builder builder = new Request.Builder().url(url);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            if (!params.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
                builder.post(form.build());
            }
            if (tag != null) {
                builder.tag(tag);
            }
            OkHttpClient client = CLIENT.newBuilder().followRedirects(followRedirects)
                    .retryOnConnectionFailure(retryCount > 0).build();
            Call call = client.newCall(builder.build());
            call.enqueue(callback);
        }
    }

    /** One type's entry of an answer: its status and its data objects, under every name callers use. */
    public static class ApiResponse {
        public final JSONObject entry;
        public int code;
        public int errorCode;
        public String errmsg;
        public ResponseMeta meta = new ResponseMeta();
        public List<JSONObject> list;
        public List<JSONObject> data;
        public List<JSONObject> dataList;
        public List<JSONObject> items;
        public List<JSONObject> objects;
        public List<JSONObject> infos;
        public com.app.novel.reader.sync.net.ErrorInfo error;
        /** The cached copy this answer came from (none: answers are not cached). */
        public app.novel.sync.core.ResponseCache cache;

        public ApiResponse(JSONObject entry) {
            this.entry = entry;
            code = errorCode = meta.errno = entry.optInt("errno", entry.optInt("status", 0));
            errmsg = meta.errmsg = entry.optString("errmsg");
            error = new com.app.novel.reader.sync.net.ErrorInfo(code, errmsg);
            List<JSONObject> objs = new ArrayList<>();
            Object raw = entry.opt("data");
            if (raw instanceof JSONArray) {
                JSONArray array = (JSONArray) raw;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        objs.add(item);
                    }
                }
            } else if (raw instanceof JSONObject) {
                objs.add((JSONObject) raw);
            }
            list = data = dataList = items = objects = infos = Collections.unmodifiableList(objs);
        }
    }

    // Names under which callers reach app.novel.utils' tasks and constants.

    public abstract static class AdTask<T> extends app.novel.utils.NovelBaseTask<T> {
        public AdTask(String type, int cacheMode) {
            super(type, cacheMode);
        }
    }

    public abstract static class Task<T> extends AdTask<T> {
        public Task(String type, int cacheMode) {
            super(type, cacheMode);
        }
    }

    public abstract static class NovelBaseTask<T> extends Task<T> {
        public NovelBaseTask(String type, int cacheMode) {
            super(type, cacheMode);
        }
    }

    public abstract static class ErrorCodes extends app.novel.utils.ErrorCodes {
    }

    public abstract static class RequestCodes extends app.novel.utils.ErrorCodes {
    }

    public abstract static class NovelActivityUtils extends app.novel.utils.NovelActivityUtils {
    }
}
