/*
 * Describes an ad action: type, doc id, app and package details, plus button and description slots
 * typed by empty abstract classes.
 */
package app.ad.response;

import novel.app.model.AppInfo;

import serialization.annotations.Alias;

public class AdActionInfo {
    @Alias("type")
    public String type;
    @Alias("doc_id")
    public String docId;
    @Alias("button")
    public AdButton button;
    @Alias("desc")
    public AdDesc desc;

    @Alias("app_info")
    public AppInfo appInfo;

    @Alias("package_name")
    public String packageName;

    /**
     * Has no members and is abstract, so button can only hold an instance of some subclass.
     */
    public abstract static class AdButton {

    }

    public abstract static class AdDesc {

    }
}
