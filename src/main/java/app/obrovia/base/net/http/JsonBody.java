package app.obrovia.base.net.http;

/**
 * A JSON request body.
 */
public class JsonBody {
    public final String json;

    public JsonBody(String json) {
        this.json = json == null ? "{}" : json;
    }

    public String contentType() {
        return "application/json; charset=utf-8";
    }
}
