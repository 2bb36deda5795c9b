/*
 * Builds the app's launcher long-press shortcuts and keeps them in step with server data. The
 * constructor always adds a fixed "earn" shortcut, then starts three network requests (sign-in
 * config, user info, hot rank list). Each response adds, retitles or removes its own shortcut in
 * the shared list, then pushes the whole list to DynamicShortCutsHelper. The responses may arrive
 * in any order, so each update method first removes its own entry and then re-adds it only when
 * there is something to show.
 */
package com.hz.wzsdk.core.bll;

import android.os.Build;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.TaskManager;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 桌面长按快捷方式管理类
 */
public class ShortcutManager2 {

    /**
     * One reusable bean per shortcut kind, built once in initShortcuts; the update methods only
     * change titles and params, so list removal by identity finds the same object each time.
     */
    private DynamicShortCutsHelper.ShortCutBean signShortcut;
    private DynamicShortCutsHelper.ShortCutBean withdrawShortcut;
    private DynamicShortCutsHelper.ShortCutBean productShortcut;
    private DynamicShortCutsHelper.ShortCutBean earnShortcut;
    /**
     * The live set pushed to the launcher; starts with only earnShortcut, and the others appear
     * once their remote data qualifies.
     */
    private List<DynamicShortCutsHelper.ShortCutBean> shortcuts = new ArrayList<>();

    private volatile static ShortcutManager2 instance;

    private ShortcutManager2() {
        initShortcuts();
    }

    /**
     * Double-checked lazy creation on a volatile field, so at most one instance is built, which
     * starts the remote loads only once.
     */
    public static ShortcutManager2 getInstance() {
        if (instance == null) {
            synchronized (DynamicShortCutsHelper.class) {
                if (instance == null) {
                    instance = new ShortcutManager2();
                }
                return instance;
            }
        }
        return instance;
    }

    private void loadRemoteData() {
        // The three requests are issued back to back on a task executor thread, and none waits for
        // another.
        TaskManager.TaskExecutor.getInstance().execute(new TaskManager.TaskCallback() {
            @Override
            public void work(Object... params) {
                HttpClient client = HttpClient.INSTANCE;
                // 签到信息
                client.execute(client.getService(WzApi.class).fetchSignV2Config(HttpParams.buildEncryptedParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (resultBean.getError()) return;
                        SignListBean signListBean = resultBean.getJavaBean(SignListBean.class);
                        if (signListBean != null) {
                            if (signListBean.getRewards() != null && signListBean.getRewards().size() > 0) {
                                // The sign config id picks today's entry out of the rewards list
                                // by matching reward id.
                                int todayIndex = signListBean.getSignCfgId();
                                for (SignListBean.SignReward signReward : signListBean.getRewards()) {
                                    if(todayIndex == signReward.getId()) {
                                        // A todaySignStatus of 3 is passed as "already signed",
                                        // which removes the sign shortcut; any other status shows
                                        // today's reward amount.
                                        updateSignShortcut(signListBean.getTodaySignStatus() == 3, signReward.getRewardAmount());
                                    }
                                }
                            }
                        }
                    }
                });
                // 个人信息
                client.execute(client.getService(WzApi.class).fetchUserInfo(HttpParams.buildEncryptedParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (resultBean.getError()) return;
                        MineInfo minInfo = resultBean.getJavaBean(MineInfo.class);
                        if (minInfo != null) {
                            // Cash and gold are merged into one displayed total by
                            // updateWithdrawShortcut.
                            updateWithdrawShortcut(minInfo.getAmount(), minInfo.getGold());
                            // 保存用户信息
                            UserInfoManager.getInstance().saveUserInfo(minInfo);
                        }
                    }
                });
                //热门榜
                Map<String, Object> map = new HashMap<>();
                // Only the first page's first item is used, so a page size of 10 is more than
                // needed for the shortcut.
                map.put("pageSize",10);
                map.put("pageNum",1);
                map.put("appType",0);
                map.put("groupType",0);

                client.execute(client.getService(WzApi.class).fetchHotRankList(HttpParams.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (resultBean.getError()) return;
                        CommonBaseRankListBean commonBaseRankListBean = resultBean.getJavaBean(CommonBaseRankListBean.class);
                        if (commonBaseRankListBean != null) {
                            if (commonBaseRankListBean.getList() != null && commonBaseRankListBean.getList().size() > 0) {
                                updateProductShortcut(commonBaseRankListBean.getList().get(0));
                            }
                        }
                    }
                });
            }
        });
    }

    private void updateShortcuts() {
        // 桌面快捷方式
        if (Build.VERSION.SDK_INT >= 25) {
            DynamicShortCutsHelper.getInstance().setShortcuts(shortcuts);
        }
    }

    /**
     * Removing before the check keeps at most one sign entry in the list, however many times this
     * runs.
     */
    public void updateSignShortcut(boolean isSigned, float reward){
        shortcuts.remove(signShortcut);
        if(!isSigned) {
            String str = String.format(ResUtils.getString(R.string.hzwz_text_shortcut_one), reward);
            signShortcut.setShortTitle(str);
            shortcuts.add(signShortcut);
        }
        updateShortcuts();
    }
    /**
     * Called from the private constructor; the order values 1 to 4 set where each shortcut sits
     * relative to the others.
     */
    public void initShortcuts() {
        // 签到
        signShortcut = new DynamicShortCutsHelper.ShortCutBean();
        // The title is left unset here because it is filled from the reward amount once the sign
        // config arrives.
        signShortcut.setOrder(4).setIconResId(R.drawable.ic_icon_punch)
                .setOpt("TO_EARN")
                .setParam(DelayPutStatHelper.DelayPutStatMnum.APP_ICON_SIGN.key);

        // 提现
        withdrawShortcut = new DynamicShortCutsHelper.ShortCutBean();
        withdrawShortcut.setOrder(3).setIconResId(R.drawable.ic_icon_pocket)
                .setOpt("WITHDRAWAL") .setParam(
                        DelayPutStatHelper.DelayPutStatMnum.APP_ICON_CREDIT.key
                );
        // 推广热门榜第一的产品
        productShortcut = new DynamicShortCutsHelper.ShortCutBean();
        productShortcut.setOrder(2).setIconResId(R.drawable.ic_icon_fire)
                .setOpt("PRODUCT_DETAIL").setParam(
                        DelayPutStatHelper.DelayPutStatMnum.APP_ICON_APP.key
                );
        // 待您来赚
        earnShortcut = new DynamicShortCutsHelper.ShortCutBean();
        // Only this shortcut has a fixed title, which is why it alone is added before any data
        // loads.
        earnShortcut.setOrder(1).setIconResId(R.drawable.ic_icon_gift)
                .setShortTitle(ResUtils.getString(R.string.hzwz_text_wait_you_earn))
                .setOpt("TO_EARN").setParam(
                        DelayPutStatHelper.DelayPutStatMnum.APP_ICON_MONEY.key
                );

        shortcuts.add(earnShortcut);

        // Must run after the beans exist, since the callbacks modify them.
        loadRemoteData();
    }

    /**
     * A null product, an appId of 0 or a null name removes the product shortcut instead of showing
     * it.
     */
    public void updateProductShortcut(ProductBean productBean) {
        shortcuts.remove(productShortcut);
        if (productBean != null) {
            if (productBean.getAppId() != 0 && productBean.getAppName() != null) {
                // The app id is appended to the stat key, so appId 42 gives the APP_ICON_APP key
                // followed by "42".
                productShortcut.setShortTitle(productBean.getAppName())
                        .setParam(DelayPutStatHelper.DelayPutStatMnum.APP_ICON_APP.key + String.valueOf(productBean.getAppId()));
                shortcuts.add(productShortcut);
            }
        }
        updateShortcuts();
    }

    public void updateWithdrawShortcut(float cash, int gold) {
        shortcuts.remove(withdrawShortcut);
        // Gold is converted at 10000 per unit of cash; for example, cash 1.5 and gold 25000 give
        // 1.5 + 2.5 = 4.0.
        float total = cash + gold / 10000f;
        // A total of zero or less hides the withdraw shortcut.
        if (total > 0) {
            String str = String.format(ResUtils.getString(R.string.hzwz_text_shortcut_two),total);
            withdrawShortcut.setShortTitle(str);
            shortcuts.add(withdrawShortcut);
        }
        updateShortcuts();
    }
}
