/*
 * Plain mutable holder of player and ad parameters: strings plus two Uri fields, with no
 * constructor or logic, so each field stays null until assigned.
 */
package novel.app.model;

import android.view.View;
import android.net.Uri;

public class PlayerParams {

    public String loading;
    /**
     * Typed as a Uri, unlike the String id fields below.
     */
    public Uri chapterId;
    public String title;
    public String type;
    public String query;
    public String instance;
    public String adsById;
    public String source;

    public String tag;

    public String adSource;
    public String adTag;
    public String adTitle;
    public String apkName;
    public String bannerView;
    public String channelId;
    public String docId;
    public String extraParams;
    public String fallbackName;
    public String fileName;
    public String id;
    public String name;
    public String pageType;
    public String path;
    public String styleName;
    public String subtitle;
    public Uri uri;
    public String url;
    public String userImg;
}
