/*
 * Collects form fields for a form POST and creates the FormRequest from itself.
 */
package app.net.request;

import java.util.LinkedHashMap;
import java.util.Map;

import app.http.HttpManager;

/** Builder of a form POST (FormRequest): the URL, headers, timeouts of RequestBuilderBase and the form fields. */
public class FormRequestBuilder extends BodyRequestBuilder<FormRequestBuilder> {
    /**
     * Insertion order is kept, and a repeated key replaces its value but keeps its first position.
     */
    public final Map<String, String> params = new LinkedHashMap<>();
    public boolean cacheEnabled;
    public int width;
    public int height;

    public FormRequestBuilder(HttpManager context) {
        super(context);
    }

    public FormRequestBuilder setUrl(String value) {
        return url(value);
    }

    public FormRequestBuilder addParam(String key, String value) {
        // A pair with a null key or value is dropped silently, leaving params unchanged.
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public FormRequest createRequest() {
        return new FormRequest(this);
    }
}
