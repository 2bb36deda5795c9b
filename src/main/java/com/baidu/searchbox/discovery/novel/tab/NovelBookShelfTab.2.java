package com.baidu.searchbox.discovery.novel.tab;

import app.net.request.delegate.PickerDismissListener;
import app.novel.util.NovelUtils;
import app.novel.core.ui.base.support.ShelfEventTracker;
import app.novel.core.ui.res.support.NovelResources;
import app.novel.ui.list.shelf.pull.ScrollListener;
import app.discovery.novel.listener.NovelStatsReporter;
import app.novel.bookfree.ShelfActionListener;
import app.novel.bookfree.ShelfItemData;
import app.novel.reader.NovelAdHelper;
import reader.sdk.lib.view.list.common.ShelfAdapter;
import app.novel.ads.AdStateHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

public class NovelBookShelfTab extends NovelTab implements
        ShelfActionListener,
        NovelBaseShelfItemView.ItemClickListener,
        View.OnClickListener,
        ScrollListener,
        PickerDismissListener,
        NovelShelfListHeadView.HeadActionListener {

    public Handler uiHandler = new UiMessageHandler(this);

    public FrameLayout containerLayout;
    public ImageView emptyImageView;
    public TextView badgeView;
    public TextView tipView;
    public TextView badgeView2;

    public LinearLayout loginLayout;
    public View cloudSyncLayout;
    public BdBaseImageView maleIcon;
    public BdBaseImageView femaleIcon;
    public BdBaseImageView backgroundView;
    public BdBaseImageView sortIcon;
    public TextView titleView;
    public TextView countText;
    public TextView bookCountView;

    public LinearLayout cloudSyncBanner;
    public NovelContainerImageView coverImageView;

    // -1 until the first call, then 1 or 0 for the last applied state
    public int editMode = -1;

    public Context context2;
    public ShelfAdapter shelfAdapter;

    public NovelShelfListHeadView headView;

    @Override
    @SuppressLint("PrivateResource")
    public void setEditMode(boolean navEditMode) {
        int newEditMode = navEditMode ? 1 : 0;
        // editMode starts at -1, so the first call never matches and always runs the full restyle,
        // whichever mode is passed. Later calls with an unchanged mode return here and skip it.
        if (editMode == newEditMode) {
            return;
        }

        // The new mode is stored before any view is touched, so a re-entrant call with the same
        // mode during the restyle returns early.
        editMode = newEditMode;
        updateListHeaderLayout2(false);
        Resources res = getContext().getResources();
        // Any of these view fields may be null; a null one is skipped and the rest are still
        // restyled.
        if (cloudSyncBanner != null) {
            cloudSyncBanner.setBackgroundColor(NovelResources.getColor(R.color.novel_color_transparent));
        }
        if (coverImageView != null) {
            coverImageView.setBackgroundColor(NovelResources.getColor(R.color.GC14));
        }
        if (emptyImageView != null) {
            emptyImageView.setImageDrawable(res.getDrawable(R.drawable.novel_nobook_icon));
        }
        if (badgeView != null) {
            badgeView.setTextColor(res.getColor(R.color.novel_color_666666_line));
        }
        if (tipView != null) {
            tipView.setTextColor(res.getColor(R.color.novel_color_666666_line));
        }
        if (titleView != null) {
            titleView.setTextColor(res.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (countText != null) {
            countText.setTextColor(res.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (badgeView2 != null) {
            badgeView2.setTextColor(res.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (bookCountView != null) {
            bookCountView.setTextColor(res.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (maleIcon != null) {
            maleIcon.setImageDrawable(res.getDrawable(R.drawable.novel_icon_male));
        }
        if (femaleIcon != null) {
            femaleIcon.setImageDrawable(res.getDrawable(R.drawable.novel_icon_female));
        }
        if (backgroundView != null) {
            backgroundView.setImageDrawable(res.getDrawable(R.drawable.novel_icon_ranking));
        }
        if (sortIcon != null) {
            sortIcon.setImageDrawable(res.getDrawable(R.drawable.novel_icon_sort));
        }
        if (containerLayout != null) {
            containerLayout.setBackgroundColor(NovelResources.getColor(R.color.GC9));
        }
        if (loginLayout != null) {
            // The cloud-sync background is only restyled when loginLayout is also present.
            if (cloudSyncLayout != null) {
                // The cast requires this resource to inflate as a GradientDrawable; any other
                // drawable type throws ClassCastException here.
                GradientDrawable drawable = (GradientDrawable) NovelResources.loadDrawable(
                        R.drawable.novel_bg_shelf_login_remind);
                drawable.setColor(NovelResources.getColor(R.color.GC24));
                cloudSyncLayout.setBackground(drawable);
            }
            // Neither lookup is null-checked, so loginLayout must contain both the login and hint
            // views.
            TextView mLoginView = (TextView) loginLayout.findViewById(R.id.novel_cloud_sync_login);
            mLoginView.setTextColor(NovelResources.getColor(R.color.GC84));
            TextView mLoginTxtView_nolocal = (TextView) loginLayout.findViewById(R.id.novel_cloud_sync_hint);
            mLoginTxtView_nolocal.setTextColor(NovelResources.getColor(R.color.GC6));
        }

        if (shelfAdapter != null) {
            shelfAdapter.setEditMode(true);
        }

        if (headView != null) {
            headView.applyTheme();
        }
    }

    @Override
    public void onShelfAction(ShelfItemData data) {
        // branches by the position of the action type
        switch (data.type.ordinal()) {
            case 0:
                // The edit and create-group actions both clear the shared ad state before opening
                // their screens. The shortcut action leaves it as it is.
                AdStateHolder.INSTANCE.clearState();
                startShelfEditActivity(false, -1L, 0);
                NovelStatsReporter.reportShelfEvent("click", "edit");
                ShelfEventTracker.reportClick(getStatPage(), "click", "shelf", "shelf_edit",
                        null, null, null);
                break;
            case 3:
                NovelAdHelper.addShortcut(getContext());
                NovelStatsReporter.reportShelfEvent("click", "popmenushortcut");
                break;
            case 4:
                AdStateHolder.INSTANCE.clearState();
                // This uses context2 rather than getContext(), unlike the shortcut case.
                NovelUtils.openCreateGroup(context2, 0);
                ShelfEventTracker.reportClick(getStatPage(), "click", "shelf", "create_group_menu",
                        null, null, null);
                break;
            default:
                break;
        }
    }

    private static class ShelfTimestamps {
        public long lastLoadTime;
        public long lastRefreshTime;
    }
}
