// Stand-in for the UMeng share SDK: one button of the share board.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public String mKeyword;
    public String mShowWord;
    public String mIcon;
    public String mGrayIcon;
    public SHARE_MEDIA mPlatform;

    public SnsPlatform(String keyword, String showWord, String icon, String grayIcon, SHARE_MEDIA platform) {
        this.mKeyword = keyword;
        this.mShowWord = showWord;
        this.mIcon = icon;
        this.mGrayIcon = grayIcon;
        this.mPlatform = platform;
    }
}
