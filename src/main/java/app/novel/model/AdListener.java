package app.novel.model;


import org.json.JSONObject;public class AdListener {

    public String key;
    public boolean remaining;
    public String text;
    public boolean total;
    public String type;
    public String value;
    public JSONObject jSONObject;

    public AdListener() {
    }

    public AdListener(JSONObject jSONObject) {
        this.jSONObject = jSONObject;
    }
}
