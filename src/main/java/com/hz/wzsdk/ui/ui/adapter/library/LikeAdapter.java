/*
 * Fills the "猜你喜欢" list rows from `HomeRecLikeBean.LikeBean` items: app icon, name, brief, tag
 * chips and a download button. The download button is configured with the app's id, package,
 * version code, name, icon, download URL and a fixed stat location.
 */
package com.hz.wzsdk.ui.ui.adapter.library;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.entity.assets.Tag;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.core.ui.view.TagListView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜你喜欢的列表Adapter
 */
public class LikeAdapter extends AdRVAdapter<HomeRecLikeBean.LikeBean> {

    public LikeAdapter(Activity context) {
        super(context, R.layout.layout_library_list_item);
    }

    /**
     * Converts the tag objects to their names for `TagListView`. A null list gives an empty list,
     * so `setData` never receives null.
     */
    public List<String> getTagNameList(List<Tag> tags) {
        List<String> tagNames = new ArrayList<>();
        if (tags != null) {
            for (Tag tag : tags) {
                tagNames.add(tag.getName());
            }
        }
        return tagNames;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, HomeRecLikeBean.LikeBean item, int position) {
        ImageView iv_app_icon = (ImageView) holder.itemView.findViewById(R.id.riv_app_icon);
        // The view is found as a `ColourTextView` but held as a plain `TextView`, since only
        // `setText` is used.
        TextView tv_app_name = (ColourTextView) holder.itemView.findViewById(R.id.ctv_app_name);
        TagListView tags_view = (TagListView) holder.itemView.findViewById(R.id.rcv_tags);
        TextView tv_brief = (TextView) holder.itemView.findViewById(R.id.ctv_brief);
        AppDownloadButton btn_download = (AppDownloadButton) holder.itemView.findViewById(R.id.ad_btn_down);
        RelativeLayout rl_item_content = (RelativeLayout) holder.itemView.findViewById(R.id.rl_content);

        // The `dp_13` dimension is read as a float and truncated to int before being passed to
        // `GlideUtils`.
        GlideUtils.with(getContext(), item.getAppIcon(), iv_app_icon,
                (int) ResUtils.getDimens(R.dimen.dp_13));
        tv_app_name.setText(item.getAppName());
        tv_brief.setText(item.getAppBrif());
        tags_view.setData(getTagNameList(item.getTags()));
        // The version code is parsed only when `RegexUtils.isNumeric` accepts it, so "105" becomes
        // 105 and anything it rejects becomes 0. `LOC_CLOCKIN_GUESSYOULICK` tags downloads from
        // this list for statistics.
        btn_download.setAppInfo(item.getAppId(), item.getPackageName(),
                RegexUtils.isNumeric(item.getAppVersionCode()) ?
                        Integer.valueOf(item.getAppVersionCode()).intValue() : 0,
                item.getAppName(), item.getAppIcon(), item.getAppDownUrl(),
                PutStatHelper.PutStatLocationEnumNew.LOC_CLOCKIN_GUESSYOULICK.index);
    }

}
