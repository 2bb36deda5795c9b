package lib.novel.core.reader;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import lib.novel.core.discovery.base.share.ShareData;

/**
 * Shares a page's content through the system's share sheet.
 */
public class NovelShareHelper {

    public static void shareNovelAd(Activity activity, ShareData data) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, data.title);
        String text = TextUtils.isEmpty(data.content) ? data.title : data.content;
        if (!TextUtils.isEmpty(data.linkUrl)) {
            text = text + " " + data.linkUrl;
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, data.title));
    }
}
