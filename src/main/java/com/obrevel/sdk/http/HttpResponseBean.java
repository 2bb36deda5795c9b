/*
 * Parses a JSON response string into status, message and data fields, and turns the data part into
 * a typed bean. processData first tries the text as plain JSON; if that fails it runs it through
 * Crypto.decrypt and parses the result. When the code is "200", Gson converts the data string into
 * dataBean of the requested class; if that conversion throws, code becomes "500". success() and
 * loginInvalid() compare the code string, and toString() returns the last text that parsed.
 */
package com.obrevel.sdk.http;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.task.AppUtils2;
import app.params.crypto.Crypto;

import android.util.Log;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

//接口返回数据包装类

//{
//    "code": 200,
//    "msg": "............",
//    "data": {
//              属性...
//              ...........
//            }
//    "data2":"data2"
//}


@Keep
public class HttpResponseBean<T> {
    /**
     * Holds the code as text, so checks compare strings such as "200", not numbers; after
     * processData it is "" when the key is absent.
     */
    public String code;//返回码(200表示正常)
    public String msg;//接口返回的提示消息，可能为空
    public String data;//接口的json字符串，可能为空
    public String data2;//接口的String,可能为空

    public String data3;//接口的String,可能为空

    /**
     * Set only when code is "200" and Gson conversion succeeds; otherwise it keeps its previous
     * value, initially null.
     */
    public T dataBean;//data接口转成对应的class，可能为空
    /**
     * Holds the parsed text, which is the decrypted string when decryption was needed, not the raw
     * input.
     */
    public String originalString;


    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getData2() {
        return data2;
    }

    public String getData3() {
        return data3;
    }

    public T getDataBean() {
        return dataBean;
    }

    public void setData(String data) {
        this.data = data;
    }
    public void setData2(String data2) {
        this.data2 = data2;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public boolean success() {                          // 成功
        return "200".equals(code);
    }

    public boolean haveMsg() {
        return !AppUtils2.isEmpty(getMsg());            // 是否有提示消息需要给用户
    }

    public boolean loginInvalid() {
        return "444".equals(code);                      //自定义“登录态失效”的返回码
    }


    /**
     * Data that is a nested JSON object comes back from optString as its JSON text, which Gson
     * then parses into cls. Example: {"code":"200","data":{"id":1}} gives data "{\"id\":1}" and a
     * bean with id 1.
     */
    public void processData(String jsonString, Class<T> cls) {
        try {
            JSONObject j;
            try {
                j = new JSONObject(jsonString);
            } catch (JSONException e) {
                // 非明文 json 时先解密再解析
                jsonString = Crypto.decrypt(jsonString);
                // If the decrypted text is still not JSON, this JSONException reaches the outer
                // catch and is rethrown unchecked.
                j = new JSONObject(jsonString);
            }
            originalString=jsonString;
            // optString returns "" for missing keys, so after a successful parse none of these
            // five fields is null.
            setCode(j.optString("code"));
            setMsg(j.optString("msg"));
            setData(j.optString("data"));
            setData2(j.optString("data2"));
            setData3(j.optString("data3"));

            //解析数据，并封装Bean数据对象
            if (success()) {//code 200 成功
                try {
                    dataBean = new Gson().fromJson(getData(), cls);
                } catch (Exception e) {
                    // Only the code is changed, so msg and data stay readable while success() now
                    // returns false.
                    setCode("500");//仅仅是解析时异常的处理
                    // The stack trace is logged only in debug mode; otherwise the failure shows
                    // only through the "500" code.
                    if (((SdkConfig2) ApiClient.instance).isDebug()) {
                        ApiClient.logError(Log.getStackTraceString(e));
                    }
                }
            }
        } catch (Throwable t) {
            // The throw keyword here satisfies the compiler; sneakyThrow itself never returns, so
            // a checked JSONException leaves this method without a throws clause.
            throw sneakyThrow(t);
        }
    }

    @Override
    public String toString() {
        // Returns null until processData has parsed something.
        return originalString;
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is erased at runtime, so the original throwable is thrown unchanged,
        // whatever its type.
        throw (E) thrown;
    }
}
