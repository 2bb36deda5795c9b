/*
 * Plain holder for one tool entry's nested data, filled by ToolItem.fromJson; only inputContent
 * starts non-null, as an empty string.
 */
package app.browser.container.presenter.model;

public class ToolChildItem{
    public String parentId;
    public String topicId;
    public String num;
    public String content;
    public String contentColor;
    public String imageUrl;
    public String inputContent = "";
    public String commentConf;
    public String source;
}
