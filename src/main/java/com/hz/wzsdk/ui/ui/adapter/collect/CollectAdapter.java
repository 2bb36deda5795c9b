/*
 * Binds collected apps into rows with a left-swipe menu, each row showing the icon, name, collect
 * date, tag names and a download button. Each bean's isShow flag records whether its menu is open.
 * selectItem clears the flag on other non-ad rows when a menu opens, and convert closes a recycled
 * row's menu when its bean's flag is false. Click listeners come from the chained setters and are
 * attached in onBindViewHolder only to non-ad rows, capturing the bind-time position. For that
 * reason remove() rebinds the rows below a removed item.
 */
package com.hz.wzsdk.ui.ui.adapter.collect;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.entity.assets.Tag;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.core.ui.view.LeftSlideView;
import com.hz.wzsdk.core.ui.view.TagListView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.collect.CollectAppListBean;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends AdRVAdapter<CollectAppListBean.CollectAppBean> {

    /**
     * View id inside a row that receives content clicks; it stays 0 until setContentClickListener
     * is called.
     */
    private int contentId;
    private int menuViewId;
    private RVAdapter.OnItemChildClickListener<CollectAppListBean.CollectAppBean> contentClickListener;
    private RVAdapter.OnItemChildClickListener<CollectAppListBean.CollectAppBean> menuClickListener;
    /**
     * Handed to every row's LeftSlideView during convert.
     */
    private RecyclerView recyclerView;

    public CollectAdapter(Activity context, RecyclerView recyclerView) {
        super(context, R.layout.layout_collect_list_item);
        this.recyclerView = recyclerView;
    }

    // When a menu opens, close the other open menus and refresh the last one closed
    private void selectItem(CollectAppListBean.CollectAppBean baseAppBean, boolean menuState) {
        // A closing menu (false) changes no flags here.
        if (menuState) {
            int refreshPos = -1;
            for (int i = 0; i < mData.size(); i++) {
                // Ad rows are skipped, so their isShow flags are never cleared.
                if (!mData.get(i).isHasAd() && mData.get(i).isShow()) {
                    mData.get(i).setShow(false);
                    refreshPos = i;
                }
            }
            baseAppBean.setShow(true);
            // Only the last cleared index is notified. For example, if rows 1 and 4 were both
            // flagged open, both flags are cleared but only row 4 is rebound.
            if (refreshPos >= 0) {
                notifyItemChanged(refreshPos);
            }
        }
    }

    private void onContentClick(View clickView, CollectAppListBean.CollectAppBean bean, int position, View v) {
        // Only reached through listeners attached when contentClickListener was non-null.
        contentClickListener.onItemChildClick(clickView, bean, position);
    }

    private void onMenuClick(View clickView, CollectAppListBean.CollectAppBean bean, int position, View v) {
        menuClickListener.onItemChildClick(clickView, bean, position);
    }

    /**
     * Never returns null; null tags give an empty list.
     */
    public List<String> getTagNameList(List<Tag> tags) {
        List<String> list = new ArrayList<>();
        if (tags != null) {
            for (Tag item : tags) {
                list.add(item.getName());
            }
        }
        return list;
    }

    /**
     * A missing view id or a null callback skips that listener. Listeners set after a row is bound
     * only apply when the row is next bound.
     */
    protected void initLeftClickListener(RecyclerView.ViewHolder holder, CollectAppListBean.CollectAppBean bean, int position) {
        if (menuClickListener != null) {
            View menuView = holder.itemView.findViewById(menuViewId);
            if (menuView != null) {
                menuView.setOnClickListener(view -> {
                    onMenuClick(menuView, bean, position, view);
                });
            }
        }

        if (contentClickListener != null) {
            View contentView = holder.itemView.findViewById(contentId);
            if (contentView != null) {
                contentView.setOnClickListener(view -> {
                    onContentClick(contentView, bean, position, view);
                });
            }
        }
    }

    /**
     * Returns this so the content and menu setters can be chained.
     */
    public CollectAdapter setContentClickListener(int contentViewId,
            RVAdapter.OnItemChildClickListener<CollectAppListBean.CollectAppBean> contentClickListener) {
        this.contentId = contentViewId;
        this.contentClickListener = contentClickListener;
        return this;
    }

    public CollectAdapter setMenuClickListener(int menuViewId,
            RVAdapter.OnItemChildClickListener<CollectAppListBean.CollectAppBean> menuClickListener) {
        this.menuViewId = menuViewId;
        this.menuClickListener = menuClickListener;
        return this;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, CollectAppListBean.CollectAppBean bean, int position) {
        LeftSlideView leftSlideView = holder.itemView.findViewById(R.id.lsv);

        leftSlideView.setRecyclerView(recyclerView);
        // Rows are recycled, so the listener is replaced on every bind to point at the current
        // bean.
        leftSlideView.setOnMenuStateListener(menuState -> {
            selectItem(bean, menuState);
        });
        // Closes a menu left open by the bean this recycled row showed before, unless the current
        // bean is flagged open.
        if (!bean.isShow()) {
            leftSlideView.closeMenu();
        }
        ImageView riv_app_icon = leftSlideView.getContentView().findViewById(R.id.riv_app_icon);
        ColourTextView ctv_app_name = leftSlideView.getContentView().findViewById(R.id.ctv_app_name);
        TagListView rcv_tags = leftSlideView.getContentView().findViewById(R.id.rcv_tags);
        TextView ctv_brief = leftSlideView.getContentView().findViewById(R.id.ctv_brief);
        AppDownloadButton ad_btn_down = leftSlideView.getContentView().findViewById(R.id.ad_btn_down);
        RelativeLayout rl_content = leftSlideView.getContentView().findViewById(R.id.rl_content);

        GlideUtils.with(getContext(), bean.getAppIcon(), riv_app_icon, (int) ResUtils.getDimens(R.dimen.dp_13));
        ctv_app_name.setText(bean.getAppName());
        // Collect time is epoch milliseconds, shown as a date only.
        ctv_brief.setText(DateUtils.millis2String(bean.getCollectTime(), "yyyy-MM-dd"));
        List<String> tag = getTagNameList(bean.getTags());
        rcv_tags.setData(tag);
        // A numeric version code string such as "12" becomes 12, and any non-numeric value becomes
        // 0. The last argument tags download stats with the my-collect location.
        ad_btn_down.setAppInfo(bean.getAppId(), bean.getPackageName(),
                RegexUtils.isNumeric(bean.getAppVersionCode()) ? Integer.parseInt(bean.getAppVersionCode()) : 0,
                bean.getAppName(), bean.getAppIcon(), bean.getAppDownUrl(),
                PutStatHelper.PutStatLocationEnumNew.LOC_MINE_MYCOLLECT.index);
    }

    @Override
    public void onBindViewHolder(@NonNull RVAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Ad holders get no click listeners. mData.get(position) assumes the adapter position
        // equals the mData index.
        if (!(holder instanceof AdRVAdapter.AdViewHolder)) {
            initLeftClickListener(holder, mData.get(position), position);
        }
    }

    @Override
    public void remove(CollectAppListBean.CollectAppBean bean) {
        // An absent bean is ignored, and only the first equal element is removed.
        // The rows below are rebound so their click listeners capture their new positions.
        // Removing row 0 triggers a full rebind.
        if (mData.contains(bean)) {
            // Example: removing index 2 of 5 calls notifyItemRemoved(2), then
            // notifyItemRangeChanged(2, 2) so the two rows that moved up rebind with their new
            // positions.
            int pos = mData.indexOf(bean);
            mData.remove(bean);
            notifyItemRemoved(pos);
            notifyItemRangeChanged(pos, mData.size() - pos);
            if (pos == 0) {
                notifyDataSetChanged();
            }
        }
    }
}
