/*
 * Styles the app-info panel of an inner download view and fills it with data. bindView looks up
 * the panel's child views by id, applies the NC50 and NC51 text colors and the two star drawables,
 * then passes each child to the binder, which fills in its data. refreshColors repaints the same
 * children for every view that bindView kept in itemViews. A view is kept only when the binder
 * exists and reports itself available. Call bindView first, because refreshColors does nothing
 * while the list is empty.
 */
package novel.reader.ad.feature.inner.download.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import novel.app.model.AppInfo;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.detail.info.panel.action.AppInfoBinder;
import app.novel.util.NovelUtils;

public class ReaderTtsHolder {

    /**
     * Every root view passed to a bindView call that got past the availability check, in call
     * order. refreshColors walks this list, and nothing here removes entries, so binding the same
     * root twice lists it twice.
     */
    public List<View> itemViews;

    /**
     * Panel found in the root from the most recent bindView call. It is overwritten on each
     * non-null call, even when the binder is unavailable.
     */
    public RelativeLayout appInfoLayout;

    // 数据绑定类
    public AppInfoBinder binder;

    /**
     * The list starts empty, so refreshColors does nothing until bindView succeeds. A null binder
     * is accepted here and treated by bindView as unavailable.
     */
    public ReaderTtsHolder(AppInfoBinder binder) {
        this.binder = binder;
        this.itemViews = new ArrayList<>();
    }

    /**
     * Applies the colors from bindView again to each kept view, looking its children up by id each
     * time. Any child missing from a layout is skipped by the null checks.
     */
    public void refreshColors() {
        for (View itemView : itemViews) {
            TextView appName = (TextView) itemView.findViewById(R.id.inner_download_tv_app_name);
            NovelRatingStarView ratingStar = (NovelRatingStarView) itemView.findViewById(R.id.inner_download_nrs_grade_star);
            TextView ratingInfo = (TextView) itemView.findViewById(R.id.inner_download_tv_grade_info);
            TextView version = (TextView) itemView.findViewById(R.id.inner_download_tv_version);
            TextView developerName = (TextView) itemView.findViewById(R.id.inner_download_tv_developer_name);
            TextView privacy = (TextView) itemView.findViewById(R.id.inner_download_tv_privacy);
            TextView permission = (TextView) itemView.findViewById(R.id.inner_download_tv_permission);

            if (appName != null) {
                appName.setTextColor(NovelUtils.getColor(R.color.NC50));
            }
            if (ratingStar != null) {
                // Both star images are set again, so the filled and empty stars are reloaded along
                // with the text colors.
                Drawable starColor = NovelUtils.loadDrawable(R.drawable.novel_ic_ad_inner_download_star_color);
                Drawable starGray = NovelUtils.loadDrawable(R.drawable.novel_ic_ad_inner_download_star_gray);
                ratingStar.setStarColor(starColor);
                ratingStar.setStarGray(starGray);
            }
            if (ratingInfo != null) {
                ratingInfo.setTextColor(NovelUtils.getColor(R.color.NC51));
            }
            if (version != null) {
                version.setTextColor(NovelUtils.getColor(R.color.NC51));
            }
            if (developerName != null) {
                developerName.setTextColor(NovelUtils.getColor(R.color.NC51));
            }
            if (privacy != null) {
                privacy.setTextColor(NovelUtils.getColor(R.color.NC51));
            }
            if (permission != null) {
                permission.setTextColor(NovelUtils.getColor(R.color.NC51));
            }
        }
    }


    /**
     * 绑定View：设置应用信息各View的颜色，并交给binder绑定数据。
     */
    public void bindView(View viewStub) {
        // A null root leaves itemViews and appInfoLayout unchanged.
        if (viewStub == null) {
            return;
        }

        appInfoLayout = (RelativeLayout) viewStub.findViewById(R.id.inner_download_rl_app_info);

        // With no usable data the panel is hidden and the root is not kept, so later refreshColors
        // calls skip it.
        if (binder == null || !binder.isAvailable()) {
            if (appInfoLayout != null) {
                appInfoLayout.setVisibility(View.GONE);
            }
            return;
        }

        TextView getButton = (TextView) viewStub.findViewById(R.id.inner_download_btn_sub_title);

        // Added only after the availability check passes, so refreshColors repaints only panels
        // that receive data.
        itemViews.add(viewStub);

        TextView appName = (TextView) viewStub.findViewById(R.id.inner_download_tv_app_name);
        NovelRatingStarView ratingStar = (NovelRatingStarView) viewStub.findViewById(R.id.inner_download_nrs_grade_star);
        TextView ratingInfo = (TextView) viewStub.findViewById(R.id.inner_download_tv_grade_info);
        TextView version = (TextView) viewStub.findViewById(R.id.inner_download_tv_version);
        TextView developerName = (TextView) viewStub.findViewById(R.id.inner_download_tv_developer_name);
        TextView privacy = (TextView) viewStub.findViewById(R.id.inner_download_tv_privacy);
        TextView permission = (TextView) viewStub.findViewById(R.id.inner_download_tv_permission);

        if (appName != null) {
            appName.setTextColor(NovelUtils.getColor(R.color.NC50));
        }

        if (ratingStar != null) {
            Drawable starColor = NovelUtils.loadDrawable(R.drawable.novel_ic_ad_inner_download_star_color);
            Drawable starGray = NovelUtils.loadDrawable(R.drawable.novel_ic_ad_inner_download_star_gray);
            ratingStar.setStarColor(starColor);
            ratingStar.setStarGray(starGray);
        }

        if (ratingInfo != null) {
            ratingInfo.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (version != null) {
            version.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (developerName != null) {
            developerName.setTextColor(NovelUtils.getColor(R.color.NC51));
        }

        if (privacy != null) {
            privacy.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (permission != null) {
            permission.setTextColor(NovelUtils.getColor(R.color.NC51));
        }

        // Made visible explicitly, which undoes a GONE set by an earlier bind of the same root
        // while the binder was unavailable.
        if (appInfoLayout != null) {
            appInfoLayout.setVisibility(View.VISIBLE);
        }

        // The sub-title button is hidden whenever the panel is filled.
        if (getButton != null) {
            getButton.setVisibility(View.GONE);
        }

        // Binding runs after the colors are set. These calls may receive null views, because the
        // lookups above are not checked before being passed on.
        binder.bindName(appName);
        binder.bindRating(ratingStar, ratingInfo);
        binder.bindVersion(version);
        binder.bindDeveloper(developerName);
        binder.bindPrivacyLink(privacy);
        binder.bindPermissionLink(permission);

        // Read after binding, so the length rule below can override any rating visibility that
        // bindRating set.
        AppInfo appInfo = binder.appInfo;

        // App名字超过6个字符时，评分不展示
        if (appInfo != null && !TextUtils.isEmpty(appInfo.appName) && appInfo.appName.length() > 6) {
            // A name longer than 6 characters hides the rating. For example, "Reader" (6
            // characters) keeps it, while "ReaderApp" (9 characters) hides it. A null or empty
            // name keeps it.
            if (ratingStar != null) {
                ratingStar.setVisibility(View.GONE);
            }
            if (ratingInfo != null) {
                ratingInfo.setVisibility(View.GONE);
            }
        }
    }


}
