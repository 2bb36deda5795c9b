package app.net.request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A form POST: the builder's fields as application/x-www-form-urlencoded. */
public class FormRequest extends HttpRequest<FormRequestBuilder> {
    public Map<String, String> formParams;

    public FormRequest(FormRequestBuilder builder) {
        super(builder);
    }

    @Override
    public void applyParams(FormRequestBuilder builder) {
        formParams = new LinkedHashMap<>(builder.params);
    }

    @Override
    public RequestBody buildBody() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : formParams.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        return body.build();
    }

    @Override
    public Request buildRequest(RequestBody body) {
        return requestBuilder.post(body).build();
    }
}
