/*
 * Click handler for a reader pay prompt that acts on the login state captured at construction.
 * When the user is not logged in, it opens the login screen. When logged in but unpaid, it
 * resolves a book id and a gid and encodes them with the chapter id into a payment URL. It then
 * opens the pay activity with that URL. Other states do nothing.
 */
package app.novel.reader;

import app.novel.util.NovelUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.NovelPayActivity;
import com.baidu.searchbox.story.ReaderLoginActivity;

import app.discovery.novel.listener.DbBase;
import app.novel.sync.AdTaskHolder;
import app.reader.data2.BookInfo;
import app.reader.data2.ClickContext;
import app.reader.data2.ClickRecord;

public class PayClickListener implements View.OnClickListener {
    public final Context context;
    public final ClickContext loginState;
    public final ClickRecord bookInfo;
    public final BookInfo chapterInfo;

    public PayClickListener(NovelCoreReaderManagerCallbackImpl callbackImpl, ClickContext clickContext,
                     Context context, ClickRecord readerModel, BookInfo payChapterData) {
        loginState = clickContext;
        this.context = context;
        this.bookInfo = readerModel;
        this.chapterInfo = payChapterData;
    }

    @Override
    public void onClick(View v) {
        if (loginState == ClickContext.NOT_LOGIN) {
            Intent intent = new Intent(context, ReaderLoginActivity.class);
            intent.putExtra("LOGIN_REQUEST_CODE", 1002);
            intent.putExtra("LOGIN_SOURCE", "novel_pay");
            // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (loginState == ClickContext.NOT_PAY) {
            // The book id comes from the cid field of sourceKey, falling back to the stat source
            // name; it stays empty if both are missing or bookInfo is null.
            String str = "";
            if (bookInfo != null) {
                str = NovelUtils.getJsonField(bookInfo.sourceKey, "cid");
                if (TextUtils.isEmpty(str) && bookInfo.statParams != null) {
                    str = bookInfo.statParams.sourceName;
                }
            }
            // chapterInfo must be non-null here. Only a parsed id above zero triggers the store
            // lookup; otherwise, or if nothing is found, gid is "0".
            long chapterId = NovelUtils.parseLongSafe(chapterInfo.chapterId);
            app.novel.model.OnlineBookInfo stored = chapterId > 0 ? DbBase.BookDataStore.getInstance().findByGid(chapterId) : null;
            String gid = stored != null ? String.valueOf(stored.gid) : "0";
            if (TextUtils.isEmpty(gid)) {
                gid = "0";
            }
            Intent intentLaunchPaySingle = new Intent(context, NovelPayActivity.class);
            // The pay base URL gets "&type=buy" appended; the encoded payload is then added to it
            // as the data parameter.
            String baseUrl = String.format("%s&type=buy", AdTaskHolder.NovelActivityUtils.getPayBaseUrl());
            String payParams = String.valueOf(chapterInfo.chapterId);
            String bookIdValue = str;
            String gidValue = gid;

            // Payload fields, in order, are chapter id, book id, the source "reader", two empty
            // fields and the gid.
            String urlParams = NovelUtils.buildEncodedPayload(payParams, bookIdValue, "reader", "", "", gidValue);
            String urlWithParams = common.net.url.util.UrlParamUtils.appendParam(baseUrl, "data", urlParams);

            intentLaunchPaySingle.putExtra("bdsb_light_start_url", urlWithParams);
            intentLaunchPaySingle.putExtra("bdsb_wallet_appid", "YOUR_WALLET_APP_ID");
            intentLaunchPaySingle.putExtra("bdsb_append_param", true);
            intentLaunchPaySingle.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentLaunchPaySingle);
        }
    }
}
