/*
 * Turns a JSON object into a ToolItem, copying its top-level strings and, when a nested "data"
 * object is present, building a ToolChildItem from its snake_case keys.
 */
package app.browser.container.presenter.model;

import org.json.JSONObject;

public class ToolItem{
    public String id;
    public String visible;
    public String enable;
    public String eventName;
    public String animate;
    public ToolChildItem data;

    /**
     * Returns null for a null input; otherwise always returns an item, even when every key is
     * missing.
     */
    public static ToolItem fromJson(JSONObject jo){
        if(jo==null){
            return null;
        }
        ToolItem item = new ToolItem();
        item.id = jo.optString("id","");
        // optString without a fallback also returns an empty string for a missing key, so these
        // three fields end up non-null as well.
        item.visible = jo.optString("visible");
        item.enable = jo.optString("enable");
        item.eventName = jo.optString("eventName","");
        item.animate = jo.optString("animate");
        JSONObject jod = jo.optJSONObject("data");
        // When "data" is absent or not a JSON object, item.data stays null, so callers must check
        // it before reading child fields.
        if(jod!=null) {
            item.data= new ToolChildItem();
            item.data.num = jod.optString("num","");
            item.data.topicId = jod.optString("topic_id","");
            item.data.parentId = jod.optString("parent_id","");
            item.data.content = jod.optString("content","");
            item.data.contentColor = jod.optString("content_color","");
            item.data.imageUrl = jod.optString("image_url","");
            item.data.inputContent = jod.optString("input_content","");
            jod.optString("inputScheme","");
            jod.optString("placeholder","");
            jod.optString("rename","");
            jod.optString("logid","");
            item.data.commentConf = jod.optString("comment_conf","");
            item.data.source = jod.optString("source","");
        }
        return item;

    }
}
