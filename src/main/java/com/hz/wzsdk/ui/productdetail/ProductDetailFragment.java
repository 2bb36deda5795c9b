package com.hz.wzsdk.ui.productdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.core.ui.view.CollectLabel;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ViewContracts;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;
import com.hz.wzsdk.ui.entity.product.ProductAlikeListBean;

/**
 * 产品详情 (PRODUCT_DETAIL): an app's detail with its download / open button, collect, share, the
 * apps like it and the app's dynamics. The route's params start with the app id (the product
 * shortcut's with DelayPutStatMnum.APP_ICON_APP's key before it, "app_icon_app101"); "auto" after it
 * ("12auto_0", as AppDownloadButton sends for an app tapped in a list) starts the download as soon
 * as the detail is loaded.
 */
public class ProductDetailFragment extends BaseCoreFragment implements ViewContracts.ProductDetail.ProductDetailView {

    /** toggleFavorite opt values: 1 collects the app, 2 removes it (as the collect page removes). */
    static final int OPT_COLLECT = 1;
    static final int OPT_CANCEL = 2;
    private static final int DYNAMIC_PAGE_SIZE = 10;

    @AutoInstantiate
    ProductDetailPresenter mPresenter;

    private int mAppId;
    private boolean mAutoDownload;
    private boolean mCollected;
    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvBrief;
    private AppDownloadButton mAdbDown;
    private TextView mTvCollect;
    private LinearLayout mLlAlike;
    private LinearLayout mLlDynamic;
    private TextView mTvDynamicEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_detail;
    }

    @Override
    protected void initView() {
        String params = getSupportArguments().getString("params", "");
        String id = params.replaceAll("^(?:" + DelayPutStatHelper.DelayPutStatMnum.APP_ICON_APP.key + ")?(\\d+).*$", "$1");
        mAppId = RegexUtils.isNumeric(id) ? Integer.parseInt(id) : 0;
        mAutoDownload = params.contains("auto");
        CustomToolBar toolBar = findViewById(R.id.ctb_bar);
        toolBar.setOnBackClickListener(v -> pop());
        mIvIcon = findViewById(R.id.iv_icon);
        mTvName = findViewById(R.id.tv_name);
        mTvBrief = findViewById(R.id.tv_brief);
        mAdbDown = findViewById(R.id.adb_down);
        mTvCollect = findViewById(R.id.tv_collect);
        mLlAlike = findViewById(R.id.ll_alike);
        mLlDynamic = findViewById(R.id.ll_dynamic);
        mTvDynamicEmpty = findViewById(R.id.tv_dynamic_empty);
    }

    @Override
    protected void initData() {
        mTvCollect.setOnClickListener(v -> {
            if (!ClickUtils.isFastDoubleClick(v)) {
                mPresenter.toggleFavorite(mCollected ? OPT_CANCEL : OPT_COLLECT, mAppId);
            }
        });
        findViewById(R.id.tv_share).setOnClickListener(v -> {
            if (!ClickUtils.isFastDoubleClick(v)) {
                mPresenter.loadShareConfig(mAppId);
            }
        });
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        mPresenter.loadAppDetail(mAppId);
        mPresenter.loadAlikeProducts(mAppId);
        mPresenter.loadDynamicRank(mAppId, 1, DYNAMIC_PAGE_SIZE);
    }

    @Override
    public void getDetailInfo(AppDetailBean detail) {
        if (detail == null) {
            showMessage("获取应用信息失败, 请稍后重试");
            return;
        }
        GlideUtils.with(mContext, detail.getAppIcon(), mIvIcon);
        mTvName.setText(detail.getAppName());
        mTvBrief.setText(detail.getAppBrif());
        mCollected = CollectLabel.show(mTvCollect, detail.getIsFav() == 1);
        int versionCode = RegexUtils.isNumeric(detail.getAppVersionCode()) ? Integer.parseInt(detail.getAppVersionCode()) : 0;
        // The page's own button downloads (or opens) the app: a type 0 app set from a list would open this page again.
        if (mAutoDownload) {
            mAutoDownload = false;
            mAdbDown.setAppInfoAndRefresh(detail.getAppType(), detail.getAppId(), detail.getPackageName(), versionCode,
                    detail.getAppName(), detail.getAppIcon(), detail.getAppDownUrl(), 0);
        } else {
            mAdbDown.setExternalAppInfo(detail.getAppId(), detail.getPackageName(), versionCode, detail.getAppName(),
                    detail.getAppIcon(), detail.getAppDownUrl(), 0);
        }
    }

    @Override
    public void onAlikeResult(ProductAlikeListBean alike) {
        mLlAlike.removeAllViews();
        if (alike == null || alike.getList() == null) {
            return;
        }
        for (ProductBean product : alike.getList()) {
            TextView row = new TextView(mContext);
            row.setPadding(0, 12, 0, 12);
            row.setText(TextUtils.isEmpty(product.getAppBrif()) ? product.getAppName() : product.getAppName() + "  " + product.getAppBrif());
            row.setOnClickListener(v -> QuickManager.INSTANCE.startWithAndroid(_mActivity, "PRODUCT_DETAIL", String.valueOf(product.getAppId())));
            mLlAlike.addView(row);
        }
    }

    @Override
    public void onDynamicResult(DiscoverDynamicRankBean dynamics) {
        mLlDynamic.removeAllViews();
        boolean empty = dynamics == null || dynamics.getList() == null || dynamics.getList().isEmpty();
        mTvDynamicEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            return;
        }
        for (DiscoverDynamicRankBean.DynamicBean dynamic : dynamics.getList()) {
            TextView row = new TextView(mContext);
            row.setPadding(0, 8, 0, 8);
            row.setText(dynamic.getUserName() + " " + dynamic.getContent());
            mLlDynamic.addView(row);
        }
    }

    @Override
    public void collectResult(int opt, boolean success) {
        mCollected = CollectLabel.onResult(mTvCollect, mCollected, opt == OPT_COLLECT, success);
    }

    @Override
    public void shareConfigResult(ShareConfigBean config) {
        if (config == null) {
            ToastUtils.toast("分享失败，请稍后再试");
            return;
        }
        ShareManager.INSTANCE.share(_mActivity, ShareLoc.APP_DETAIL, config, null);
    }

    @Override
    public void showError(String msg) {
        showMessage(msg);
    }
}
