/*
 * Runs a short offline-download flow for one book. onCreate reads the book's values and a starting
 * message code from the intent, then posts that code to a handler. By default the handler shows a
 * loading view and starts an asynchronous size query. Later codes carry an AdRequestState: code 4
 * branches on its cache status, and code 5 shows a confirmation dialog whose text gives the total
 * download size. The gid and lastCid fields are filled only in loadOfflineSize, and the handler's
 * later cases read gid through the static accessors.
 */
package com.baidu.searchbox.story;

import bridge.impl.NovelSdk;
import bridge.impl.novel.host.dialog.ConfirmListener;
import bridge.impl.novel.skin.color.util.SkinColorUtils;
import app.common.text.util.StringHelper;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.ext.widget.dialog.BdDialog;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

import app.novel.core.reader.OfflineSizeListener;
import app.novel.reader.PayConfirmClickListener;
import app.novel.util.NovelUtils;
import app.novel.reader.CloseClickListener;
import app.novel.model.AdRequestState;
import app.novel.sync.OfflineSizeTask;
import app.novel.utils.NovelActivityUtils;
import app.discovery.novel.listener.ReaderMenuManager;
import app.novel.db.BookDataStore;
import app.novel.bookfree.BookShelfManager;
import app.novel.bookfree.ShelfBookInfo;
import app.novel.bookfree.FreeEndTimeCallback;
import app.toast.ui.ToastHelper;
import app.core.ui.common.widget.custom.dialog.box.alert.ChoiceItem;
import app.novel.core.base.activity.BaseNovelActivity;
import app.novel.core.base.login.LoginHelper;
import app.novel.core.base.login.LoginParams;
import app.novel.core.base.res.ResourceLookup;

public class PayDownloadCoreStoryActivity extends BaseNovelActivity {
    /** While set, the voice player's catalog keeps its list instead of reloading it. */
    public static boolean skipCatalogRefresh;

    /**
     * Last chapter id from the book values; when non-empty it becomes the size task's chapter id.
     */
    public String lastCid;
    /**
     * Book id read from the "gid" value in loadOfflineSize; it stays null until then, and cases 4
     * and 5 read it through getGid.
     */
    public Long gid;
    /**
     * Gates the verbose logs in the handler.
     */
    public static final boolean DEBUG = NovelSdk.owner;
    public static boolean sDebugEnabled;

    /**
     * Book values passed in the intent under key_novel_values; when null, loadOfflineSize fails
     * with code 2.
     */
    public ContentValues novelValues;
    /**
     * Every step of the flow runs as a message on this handler, so each case runs on the thread
     * that created the activity.
     */
    public Handler handler = new MessageHandler(this);

    /**
     * Holds the activity weakly so queued messages and async callbacks do not keep a destroyed
     * activity alive; a message is dropped once the reference is cleared.
     */
    private static class MessageHandler extends Handler {
        public WeakReference<PayDownloadCoreStoryActivity> activityRef;

        public MessageHandler(PayDownloadCoreStoryActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (activityRef == null) {
                return;
            }

            final PayDownloadCoreStoryActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Codes: 1 starts the size query, 2 and 3 report a network error (2 also closes the
            // screen), 4 handles a size response by its status, and 5 shows the confirm dialog.
            switch (msg.what) {
                case 1: {
                    activity.setContentView(new LoadingView(activity));

                    // 正在获取离线章节数
                    loadOfflineSize(activity);
                    break;
                }
                case 5: {
                    // 更新离线章节显示
                    AdRequestState requestState = (AdRequestState) msg.obj;
                    showOfflineDialogFromHandler(activity, requestState);
                    final BookDataStore bookDataStore = BookDataStore.getInstance();
                    // The dialog is built first from the current size, so setting time to zero
                    // here does not change the shown text. Only later readers of the same state
                    // object see the size as unknown.
                    if (bookDataStore.isOfflineChanged(bookDataStore.queryItem(getGid(activity)))) {
                        requestState.setTime(0L);

                    }
                    break;
                }
                case 2: {
                    // 离线章节获取失败
                    activity.finish();
                    ToastHelper.makeText(activity, R.string.novel_net_error).show(false);
                    break;
                }
                case 3: {
                    // 离线章节获取失败
                    ToastHelper.makeText(activity, R.string.novel_net_error).show(false);
                    break;
                }
                case 4: {
                    final AdRequestState response = (AdRequestState) msg.obj;
                    int status = response.cache.value;
                    // Status 100 means the size is known, and the book info request decides
                    // between the dialog and the offline guide. A gid of 0 skips both and leaves
                    // the loading view on screen.
                    if (status == 100) {
                        if (getGid(activity) > 0L) {
                            BookShelfManager bookShelfManager = BookShelfManager.getInstance();
                            bookShelfManager.requestBookInfo(getGid(activity), new FreeEndTimeCallback() {
                                @Override
                                public void onFreeEndTimeResult(ShelfBookInfo info) {
                                    // A null info, or one that is neither new nor has a chapter,
                                    // means no free offer applies, so the normal dialog is shown
                                    // through code 5 with the same response.
                                    if (info == null || (!info.isNew && info.chapter == null)) {
                                        if (DEBUG) {
                                            Log.v("PayDownload", "PayDownload onSuccess result status is normal.");
                                        }
                                        Message msg = Message.obtain();
                                        msg.what = 5;
                                        msg.obj = response;
                                        getHandler(activity).sendMessage(msg);

                                    } else {
                                        // Records which offer applies, checking new-book free days
                                        // before membership chapters, then shows the offline guide
                                        // instead of the dialog and closes the screen.
                                        if (info.isNew) {
                                            BookShelfManager.getInstance().setSessionInfo("7daysfree", "");
                                        } else if (info.chapter != null) {
                                            BookShelfManager.getInstance().setSessionInfo("membership", "");
                                        }
                                        ReaderMenuManager.showOfflineGuide(activity);
                                        activity.finish();
                                    }
                                }
                            });
                        }
                    } else if (status == 200) {
                        if (DEBUG) {
                            Log.v("PayDownload", "PayDownload handleResponse result status isn't login.");
                        }

                        new LoginHelper();
                        NovelSdk.getAppContext();
                        new LoginParams("login", "native", "novel_download");
                    } else if (status == 101) {
                        if (DEBUG) {
                            Log.v("PayDownload", "PayDownload handleResponse result status isn't pay.");
                        }

                        Long payGid = getNovelValues(activity) != null ? getNovelValues(activity).getAsLong("gid") : null;
                        NovelUtils.showToastWithArgs(activity, R.string.offline_pay_dialog_toast_text, String.valueOf(payGid), "", "offline");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops before reading the intent when the prerequisites fail.
        if (!checkPrerequisites()) {
            finish();
            return;
        }

        Intent intent = getIntent();
        novelValues = intent.getParcelableExtra("key_novel_values");
        // The code defaults to 1, so a plain launch starts the size query; a caller can pass
        // another code to enter a later case directly.
        int msgWhat = intent.getIntExtra("MSG_TYPE_KEY", 1);
        handler.sendEmptyMessage(msgWhat);
    }

    /**
     * Static bridge that lets the nested handler open the dialog on the activity.
     */
    public static void showOfflineDialogFromHandler(PayDownloadCoreStoryActivity activity, AdRequestState requestState) {
        activity.showOfflineDialog(requestState);
    }

    @SuppressLint("PrivateResource")
    public final void showOfflineDialog(AdRequestState requestState) {
        // Skips the dialog when the activity is already closing, for example when the book info
        // callback arrives late.
        if (isFinishing()) {
            return;
        }
        String confirmText = getString(R.string.story_offline);
        View view = createDialogView(getApplicationContext(), requestState);
        CloseClickListener closeClickListener = new CloseClickListener(this);
        PayConfirmClickListener okButtonClickListener = new PayConfirmClickListener(this);
        BdDialog.DialogBuilder builder = new BdDialog.DialogBuilder().setTitle(confirmText);
        builder.customView = view;
        // Cancel uses CloseClickListener and the confirm button uses PayConfirmClickListener; each
        // gets this activity and is wrapped in a ConfirmListener.
        builder.addButton(new BdDialog.ButtonItem("取消", ResourceLookup.getColorResId("R.color.GC1"), new ConfirmListener(closeClickListener)))
                .addButton(new BdDialog.ButtonItem("马上离线", ResourceLookup.getColorResId("R.color.GC1"), new ConfirmListener(okButtonClickListener)))
                .show();
    }

    @SuppressLint({"PrivateResource"})
    public final View createDialogView(Context context, AdRequestState confirmState) {
        // Inflated with the given context and without a parent, so the dialog receives it as a
        // detached custom view.
        RelativeLayout dialogLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.novel_download_dlg, null, false);

        TextView tvMessage = (TextView) dialogLayout.findViewById(R.id.msg);

        tvMessage.setTextColor(SkinColorUtils.getColor(R.color.GC4));

        TextView tip = (TextView) dialogLayout.findViewById(R.id.text1);
        tip.setTextColor(SkinColorUtils.getColor(R.color.GC1));

        // The list from buildTotalSizeItems holds exactly one item, so index 0 is its size line.
        tip.setText(buildTotalSizeItems(confirmState).get(0).label);

        return dialogLayout;
    }

    /**
     * Returns a one-item list whose label is the title string filled with the formatted total
     * size; the item value is 100.
     */
    public final ArrayList<ChoiceItem> buildTotalSizeItems(AdRequestState adRequestState) {
        ArrayList<ChoiceItem> chapterSpinnerEntryValueList = new ArrayList<>();

        int resId = R.string.novel_offline_total_title;
        // A disabled state picks the pay variant of the title string.
        if (!adRequestState.enabled) {
            resId = R.string.novel_offline_pay_total_title;
        }

        long totalSize = adRequestState.time;
        String sizeText;
        // Examples: 0 or a negative size gives the unknown text, 512 gives 512B, 1536 gives 1.5KB,
        // and 1,500,000 divided by 1,048,576 gives 1.43MB.
        if (totalSize <= 0L) {
            sizeText = "未知";
        } else if (totalSize < 1024L) {
            sizeText = StringHelper.concatLong(totalSize, "B");
        } else {
            float formatTotalSize;
            String unit;
            if (totalSize < 1048576L) {
                formatTotalSize = ((float) totalSize) / 1024.0f;
                unit = "KB";
            } else if (totalSize < 1073741824L) {
                formatTotalSize = ((float) totalSize) / 1048576.0f;
                unit = "MB";
            } else {
                // Divides by 2^30 as a float, so 2,147,483,648 bytes shows as 2GB.
                formatTotalSize = ((float) totalSize) / 1.07374182E9f;
                unit = "GB";
            }
            // The pattern keeps at most two decimals and drops trailing zeros, so 5,242,880 bytes
            // shows as 5MB rather than 5.00MB.
            sizeText = new DecimalFormat("####.##").format((double) formatTotalSize) + unit;
        }
        String totalEntryName = getString(resId, sizeText);

        chapterSpinnerEntryValueList.add(new ChoiceItem(totalEntryName, 100));
        return chapterSpinnerEntryValueList;
    }

    /**
     * Static accessors let the handler and its anonymous callback reach the activity's fields.
     */
    public static Handler getHandler(PayDownloadCoreStoryActivity activity) {
        return activity.handler;
    }

    public static Long getGid(PayDownloadCoreStoryActivity activity) {
        return activity.gid;
    }

    public static ContentValues getNovelValues(PayDownloadCoreStoryActivity activity) {
        return activity.novelValues;
    }

    /**
     * Validates the book values and starts an OfflineSizeTask, whose result arrives through an
     * OfflineSizeListener built with this activity. Each early exit posts code 2, which finishes
     * the activity with a network-error toast.
     */
    public static void loadOfflineSize(PayDownloadCoreStoryActivity _activity) {
        if (_activity.novelValues == null || !NovelActivityUtils.isSupported()) {
            Message msg = Message.obtain();
            msg.what = 2;
            _activity.handler.sendMessage(msg);
            return;
        }

        _activity.gid = _activity.novelValues.getAsLong("gid");

        // A null or negative gid fails; zero passes here, but case 4 later ignores a zero gid.
        if (_activity.gid == null || _activity.gid < 0L) {
            Message msg = Message.obtain();
            msg.what = 2;
            _activity.handler.sendMessage(msg);
            return;
        }

        _activity.novelValues.getAsBoolean("key_exist_story");

        _activity.lastCid = _activity.novelValues.getAsString("key_last_cid");

        OfflineSizeTask task = new OfflineSizeTask(_activity.gid);

        // An empty last chapter id leaves the task's chapter id at its default.
        if (!TextUtils.isEmpty(_activity.lastCid)) {
            task.chapterId = _activity.lastCid;
        }

        task.listener = new OfflineSizeListener(_activity);

        // A false result means the task did not start, so the same failure code is posted.
        boolean result = task.executeAsync();
        if (result) {

            return;
        }

        Message msg = Message.obtain();
        msg.what = 2;
        _activity.handler.sendMessage(msg);
    }

}
