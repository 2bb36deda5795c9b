/*
 * Shows an app's version, developer, privacy-policy and permission details for a video ad in four
 * text views. initViews looks the views up and immediately applies the shared text color, and
 * applyTheme can reapply it later. bindInfo makes the whole view visible and hands each text view
 * to the AppInfoBinder, which fills it in.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import app.novel.detail.info.panel.action.AppInfoBinder;
import app.novel.util.NovelUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * VV视频广告 - 应用信息展示区
 * 包含：版本展示、开发者、隐私政策和权限相关
 * 支持夜间模式
 */
public class NovelAdVvDownloadAppInfoView extends BaseNovelCustomView {

    public TextView versionView;
    public TextView developerView;
    public TextView privacyView;
    public TextView permissionView;

    public NovelAdVvDownloadAppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void clearState() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_inner_vv_download_app_info;
    }

    @Override
    public void parseAttrs(AttributeSet attrs) {

    }

    @Override
    public void initViews() {
        versionView = findViewById(R.id.inner_vv_tv_version);
        developerView = findViewById(R.id.inner_vv_tv_developer_name);
        privacyView = findViewById(R.id.inner_vv_tv_privacy);
        permissionView = findViewById(R.id.inner_vv_tv_permission);
        // Coloring right after lookup tints the views even if applyTheme is never called from
        // outside.
        applyTheme();
    }

    @Override
    public void applyTheme() {
        // All four views get the same NC51 color, read through NovelUtils on each call, so a later
        // call picks up the current value.
        if (versionView != null){
            versionView.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (developerView != null){
            developerView.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (privacyView != null){
            privacyView.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (permissionView != null){
            permissionView.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
    }

    @Override
    public boolean supportsNightMode() {
        return true;
    }

    /**
     * appInfo must not be null, because it is dereferenced right after visibility is set. Views
     * the layout lacks are passed to it as null.
     */
    public void bindInfo(AppInfoBinder appInfo) {
        setVisibility(VISIBLE);
        appInfo.bindVersion(versionView);
        appInfo.bindDeveloper(developerView);
        appInfo.bindPrivacyLink(privacyView);
        appInfo.bindPermissionLink(permissionView);
    }

    @Override
    public void restore() {

    }

}
