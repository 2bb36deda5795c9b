package com.hz.wzsdk.core.bll;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.hz.lib.xutil.XUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dynamic launcher shortcuts. Each opens the launcher activity with the shortcut's
 * function ("opt") and parameter as extras.
 */
public class DynamicShortCutsHelper {
    private static final DynamicShortCutsHelper INSTANCE = new DynamicShortCutsHelper();

    public static DynamicShortCutsHelper getInstance() {
        return INSTANCE;
    }

    public static class ShortCutBean {
        private int order;
        private int iconResId;
        private String opt;
        private String param;
        private String shortTitle;

        public ShortCutBean setOrder(int order) {
            this.order = order;
            return this;
        }

        public ShortCutBean setIconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public ShortCutBean setOpt(String opt) {
            this.opt = opt;
            return this;
        }

        public ShortCutBean setParam(String param) {
            this.param = param;
            return this;
        }

        public ShortCutBean setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
            return this;
        }
    }

    /**
     * Replaces the app's dynamic shortcuts with these (API 25 and later).
     */
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    public void setShortcuts(List<ShortCutBean> beans) {
        Context context = XUtil.getContext();
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (manager == null || launch == null) {
            return;
        }
        List<ShortcutInfo> infos = new ArrayList<>();
        for (ShortCutBean bean : beans) {
            String title = bean.shortTitle == null || bean.shortTitle.isEmpty() ? bean.opt : bean.shortTitle;
            Intent intent = new Intent(launch).setAction(Intent.ACTION_VIEW)
                    .putExtra("key_func_opt", bean.opt).putExtra("key_func_param", bean.param);
            infos.add(new ShortcutInfo.Builder(context, bean.opt + "_" + bean.order)
                    .setShortLabel(title)
                    .setRank(bean.order)
                    .setIcon(Icon.createWithResource(context, bean.iconResId))
                    .setIntent(intent)
                    .build());
        }
        manager.setDynamicShortcuts(infos);
    }
}
