/*
 * Builds the reader's popup menu for a book and carries out the actions behind its entries:
 * opening comments, the VIP charge page, login, the reward entry flag and the offline guide. The
 * single enum constant holds no state of its own; the shared state is the static appContext, which
 * getInstance fills and which buildMenu and the network checks read, so getInstance must run
 * before any other call. Every action except showOfflineGuide first checks the network and, when
 * it is down, shows an error toast and returns without doing anything else.
 */
package app.discovery.novel.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;
import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.reader.view.ReaderMenu;
import com.example.novelaarmerge.R;

import bridge.impl.AppContextHolder;
import novel.sdk.core.data.prefs.sp.base.impl.store.NovelAdPrefs;
import app.reader.data2.BookInfo;
import novel.sdk.core.model.menu.ReaderMenuItem;
import novel.sdk.core.model.menu.WebMenuItem;
import app.novel.bookfree.BookShelfManager;
import app.novel.bookfree.ShelfTabInfo;
import app.novel.util.NovelUtils;
import app.novel.utils.NovelActivityUtils;
import platform.novel.base.api.runtime.impl.UbcTracker;
import platform.novel.base.api.ui.toast.HostUtils;
import bridge.impl.NovelSdk;

public enum ReaderMenuManager {
    /**
     * Sole constant; getInstance always returns it.
     */
    sInstance;
    public final static boolean DEBUG = NovelSdk.debug;
    public static Context appContext;

    /**
     * Only the first call stores a context, and it stores the application context, so the contexts
     * passed in later calls are ignored; the first caller must pass a non-null context.
     */
    public static ReaderMenuManager getInstance(Context context) {
        if ( appContext == null ) {
            appContext = context.getApplicationContext();
        }
        return sInstance;
    }

    // Build popup menu.
    public ReaderMenu buildMenu(BookInfo novelInfo) {
        ReaderMenu menu = new ReaderMenu(appContext);
        // A book with type 4 gets an empty menu: no comment item, no top icon handler and no
        // download handler.
        if (novelInfo.type != 4) {
            // Add '评论' Menu, 4 is the id of the comment item.
            ReaderMenuItem item = menu.addMenuItem(
                    4,
                    R.string.novel_comment,
                    R.drawable.bdreader_actionbar_comment_icon_day,
                    R.drawable.bdreader_actionbar_comment_icon_night
            );
            // When addMenuItem hands back a web item, it shows the label from a separate comment
            // string resource instead of R.string.novel_comment.
            if (item instanceof WebMenuItem) {
                String tieba_comment = appContext.getResources().getString(R.string.novel_tieba_comment);
                WebMenuItem menuItem = (WebMenuItem) item;
                menuItem.setLabel(tieba_comment);
            }

            // Title of the current shelf tab when it belongs to this book.
            BookShelfManager fm = BookShelfManager.getInstance();
            String labelText = "";
            if (fm != null) {
                // The book's gid is read as a long and matched against the timestamp of the
                // shelf's current tab. For example, gid "123" and a tab with timestamp 123 give
                // that tab's value as the label; any other case leaves it as "".
                long shelfId = NovelUtils.parseLongSafe(novelInfo.gid);
                ShelfTabInfo currentTab = fm.currentTab;
                if (currentTab != null && currentTab.timestamp == shelfId) {
                    labelText = currentTab.value;
                }
            }

            // Both handlers get this manager, so they can call back into the actions below.
            menu.setMemberTopIconHandler(new MemberTopIconHandler(this, labelText));
            menu.setReaderDownloadHandler(new ReaderDownloadHandler(this));
        }

        return menu;
    }

    /** Opens the VIP (membership) charge page over the current page; from names the entry (memberReaderTopIcon ...). */
    public void checkAndRefresh(String from) {
        if (!UbcTracker.isNetworkOk(appContext)) {
            HostUtils.showToastMessage(appContext.getResources().getString(R.string.novel_net_error));
            return;
        }
        // The entry name is appended raw to the pay base URL. For example, from
        // "memberReaderTopIcon" gives the base URL followed by
        // "&type=vipcharge&from=memberReaderTopIcon".
        NovelFloatGuideActivity.showVipCharge(AppContextHolder.getCurrentActivity(),
                NovelActivityUtils.getPayBaseUrl() + "&type=vipcharge&from=" + from);
    }

    /**
     * Opens the H5 comment page for a web comment item; otherwise opens the comment page,
     * or the user name input page when no user name is saved.
     */
    public final void jumpToComment(app.reader.menu.MenuItem2 menuItem, Context context, BookInfo novelInfo) {
        // The click is reported before the network check, so taps made while offline are still
        // counted.
        NovelStatsReporter.reportCommentButtonClick();
        if (!UbcTracker.isNetworkOk(appContext)) {
            HostUtils.showToastMessage(appContext.getResources().getString(R.string.novel_net_error));
            return;
        }

        // Id 4 is the id buildMenu gives the comment item, so only that item can open the H5 page.
        if (menuItem.id == 4 && menuItem instanceof WebMenuItem) {
            WebMenuItem webMenuItem = (WebMenuItem) menuItem;
            // A context that is not an Activity opens nothing, on this branch and on the one
            // below.
            if (context instanceof Activity) {
                Activity srcActivity = (Activity) context;
                Intent intent = new Intent();
                intent.setClass(context, DiscoveryNovelWebCommentActivity.class);
                intent.putExtra("bdsb_light_start_url", webMenuItem.getUrl());

                if (DEBUG) {
                    Log.d("ReaderMenuManger", "menu jump h5 comment url: " + webMenuItem.getUrl());
                }
                NovelActivityUtils.startActivity(srcActivity, intent);
            }
        } else {
            if (context instanceof Activity) {
                Activity srcActivity = (Activity) context;
                SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
                // The null default means a missing key is treated the same as an empty name.
                String name = spf.getString("key_novel_user_name", null);
                Intent intent = new Intent();
                // Failures while parsing the gid or starting the activity are printed rather than
                // thrown, so a menu tap cannot crash the reader.
                try {
                    long gid = NovelUtils.parseLongSafe(novelInfo.gid);
                    // With no saved name, the name input page opens with key_from 1. Otherwise the
                    // comment page opens directly. Both pages receive the same numeric gid.
                    if (TextUtils.isEmpty(name)) {
                        intent.setClass(context, NovelInputUserNameActivity.class);
                        intent.putExtra("gid", gid);
                        intent.putExtra("key_from", 1);
                    } else {
                        intent.setClass(context, DiscoveryNovelCommentActivity.class);
                        intent.putExtra("gid", gid);
                    }
                    NovelActivityUtils.startActivity(srcActivity, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    public final void openNovelPage(Context context,BookInfo novelInfo){
        if (!UbcTracker.isNetworkOk(appContext)) {
            HostUtils.showToastMessage(appContext.getResources().getString(R.string.novel_net_error));
            return;
        }
        NovelUtils.startPersonalLogin(context);
    }


    /**
     * An empty or null from records nothing. Otherwise the statistic is sent and
     * key_reward_enter_action is set to true in the NOVEL_SP_READER preferences.
     */
    public final void enableRewardEnter(String from) {
        if(!UbcTracker.isNetworkOk(appContext)){
            HostUtils.showToastMessage(appContext.getResources().getString(R.string.novel_net_error));
            return;
        }
        if(!TextUtils.isEmpty(from)){
            HostUtils.sendStatistic(from);
            NovelAdPrefs.getPreferences("NOVEL_SP_READER").putBoolean("key_reward_enter_action", true);
        }
    }

    // Static entry points for the instance actions.
    public static void openNovelPageFor(ReaderMenuManager manager, Context context, BookInfo novelInfo) {
        manager.openNovelPage(context, novelInfo);
    }

    public static void enableRewardEnterFor(ReaderMenuManager manager, String from) {
        manager.enableRewardEnter(from);
    }

    public static void jumpToCommentFor(ReaderMenuManager manager, app.reader.menu.MenuItem2 menuItem, Context context, BookInfo novelInfo) {
        manager.jumpToComment(menuItem, context, novelInfo);
    }

    /**
     * Unlike the other actions, this one does no network check. FLAG_ACTIVITY_NEW_TASK lets it
     * start from a context that is not an Activity.
     */
    public static void showOfflineGuide(Context context) {
        Intent intent = new Intent(context, NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "disallow_offline");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
