/*
 * Builds the header bar shown above node and product pages and routes its clicks to a host
 * callback. The constructor inflates the layout, finds the child views and attaches click
 * handlers. A page then calls setupNode (or setupNodeTitle/setDefaultHead) for a plain titled
 * header, or setup (or setNodeInfo) to fill it from a NodesInfo product. Icon and download taps
 * open the product detail for appId, close and back show an exit dialog that ends in
 * listener.onClose, and share results go to onResult2 or onFail. Close and share do nothing until
 * a setup call has stored the activity.
 */
package com.hz.wzsdk.core.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.dialog.H5StyleExitDialog;

/**
 * 节点头部自定义view
 */
public class NodeHeadView extends LinearLayout {
    /**
     * Set by every setup method; while null, close and share clicks return early and no exit
     * dialog is shown.
     */
    private Activity activity;

    /**
     * Hidden by default in initViews and made visible only when the SDK type is 1.
     */
    private View spaceView;         // 状态栏占位view
    private RelativeLayout titleLayout;
    private ImageView iconView;     // icon
    private TextView nameView;      // 标题
    private TextView descView;      // 内容描述
    private ImageView closeButton;  // 关闭
    private ImageView shareButton;  // 分享
    private ImageView downloadButton;
    private TextView lineView;      // 分割线

    private AddCustomServiceView customServiceView;

    /**
     * Assigned only in setup(); while it is empty, icon and download taps are ignored and
     * updateViews hides the description and download button.
     */
    private String appId;

    private NodeActionListener listener;

    /**
     * Holds the platform id after setupNode and the product appId after setup, whichever ran last.
     */
    private String shareAppId;

    private String title, descText, extraText;

    private String pageKey;

    public NodeHeadView(Context context) {
        this(context, null);
    }

    public NodeHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the inflated children to this layout, so the findViewById
        // calls in initViews can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_node_head, this);
        initViews();
    }

    private void initViews() {
        spaceView = findViewById(R.id.space);
        spaceView.setVisibility(View.GONE);

        if (ContentConfig.getWz_sdk_type() == 1) {
            spaceView.setVisibility(View.VISIBLE);
        }

        titleLayout = findViewById(R.id.rl_node_title);
        iconView = findViewById(R.id.iv_node_icon);
        nameView = findViewById(R.id.tv_node_name);
        descView = findViewById(R.id.tv_node_desc);
        closeButton = findViewById(R.id.iv_node_close);
        shareButton = findViewById(R.id.iv_node_share);
        downloadButton = findViewById(R.id.iv_node_download);
        lineView = findViewById(R.id.tv_line);

        customServiceView = findViewById(R.id.acsv);


        // At construction appId and descText are still null, so this leaves the description and
        // download button hidden.
        updateViews();
    }

    /**
     * Sets visibility from appId first, then a non-empty descText forces the description visible
     * with that text even without an appId.
     */
    private void updateViews() {
        if (TextUtils.isEmpty(appId)) {
            if (descView != null) {
                descView.setVisibility(GONE);
            }
            if (downloadButton != null) {
                downloadButton.setVisibility(GONE);
            }
        } else {
            if (descView != null) {
                descView.setVisibility(VISIBLE);
            }
            if (downloadButton != null) {
                downloadButton.setVisibility(VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(descText)) {
            descView.setVisibility(VISIBLE);
            descView.setText(descText);
        }

        // setOnClickListener replaces any earlier listener, so repeated updateViews calls do not
        // stack handlers.
        iconView.setOnClickListener(v -> onIconClick(v));
        downloadButton.setOnClickListener(v -> onDownloadClick(v));
        closeButton.setOnClickListener(v -> onCloseClick(v));
        shareButton.setOnClickListener(v -> onShareClick(v));
    }

    private void onIconClick(View view) {
        // 点击快速  防抖
        if (ClickUtils.isFastDoubleClick(view)) return;
        if (TextUtils.isEmpty(appId)) return;

        // The detail key is the appId with "auto" appended, e.g. appId "123" is passed as
        // "123auto".
        QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", appId + "auto");

    }


    private void onDownloadClick(View view) {
        // 点击快速  防抖
        if (ClickUtils.isFastDoubleClick(view)) return;
        if (TextUtils.isEmpty(appId)) return;

        QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", appId+"auto");
    }

    private void onCloseClick(View view) {
        // Checked before debouncing, so a tap without an activity is simply dropped.
        if (activity == null) return;
        // 点击快速  防抖
        if (ClickUtils.isFastDoubleClick(view)) return;

        showExitDialog();

    }

    /** Back pressed on the page: same as the close button (the exit dialog). */
    public void handleBack() {
        showExitDialog();
    }

    public void showExitDialog() {
        // If the activity is finishing or destroyed nothing is shown and listener.onClose is not
        // reached.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // The host learns about closing only through this onFinish callback, not directly from
            // the close tap.
            H5StyleExitDialog h5StyleExitDialog = new H5StyleExitDialog(activity, pageKey, new H5StyleExitDialog.OnFinishListener() {
                @Override
                public void onFinish() {
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });
            h5StyleExitDialog.show();
        }
    }

    private void onShareClick(View view) {
        if (activity == null) return;
        // 点击快速  防抖
        if (ClickUtils.isFastDoubleClick(view)) return;
        // The stored activity field is used, so the view may be inflated with any context.
        ShareManager.INSTANCE.share(activity, shareAppId, ShareLoc.APP_DETAIL, new HZShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult() {
                if (listener != null) {
                    listener.onResult2();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onFail("取消分享");
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (listener != null) {
                    listener.onFail(errorMsg);
                }
            }
        });
    }

    /**
     * 不带描述文字的初始化
     */
    public void setupNodeTitle(String pageKey, Activity activity, int mInstalledAppId, String decstr,
                               NodeActionListener listener) {
        // Delegates with an empty descText, so updateViews does not force the description visible;
        // setupNode assigns activity and pageKey again.
        this.activity = activity;
        this.pageKey = pageKey;
        setupNode(pageKey, activity, mInstalledAppId, decstr, "", listener);
    }

    /**
     * @param pageKey         PAGE_KEY   用来区分是否是cpl 的推荐页
     * @param activity        这个得传递过来  后面有弹窗显示需要用
     * @param mInstalledAppId 这里是把宿主自定义的头部的   必须的icon 换掉
     * @param decstr          这个是头部的标题文字
     * @param descText        这个是头部的描述文字
     * @param listener        宿主监听点击事件  做回调
     */
    public void setupNode(String pageKey, Activity activity, int mInstalledAppId, String decstr, String descText,
                          NodeActionListener listener) {
        this.activity = activity;
        this.pageKey = pageKey;
        try {
            this.title = decstr;
            this.descText = descText;
            this.listener = listener;

            // Shares under the platform id on this path, replacing a product appId set by an
            // earlier setup call.
            shareAppId = HzParameter.getPlatformId();
            // Re-finds the child views if any reference is missing; initViews also reruns
            // updateViews.
            if (iconView == null || nameView == null || descView == null || closeButton == null || shareButton == null || titleLayout == null || downloadButton == null
                    || lineView == null
            ) {
                initViews();
            }
            nameView.setText(decstr);

            // The customer service label is the title followed by a fixed suffix.
            customServiceView.setFunction(this.title + "顶部按钮");

            if (TextUtils.isEmpty(this.title)) {
                //如果默认标题没有了 客服就不显示了
                customServiceView.forceHide();
            }

            // On this path appId is empty unless setup ran earlier, so both views are normally
            // hidden here before updateViews applies descText.
            if (TextUtils.isEmpty(appId)) {
                downloadButton.setVisibility(GONE);
                descView.setVisibility(GONE);
            } else {
                downloadButton.setVisibility(VISIBLE);
                descView.setVisibility(VISIBLE);
            }
            updateViews();

            // The CPL recommendation header starts hidden and is shown only when every config
            // level is non-null and getIsPageclose() returns 1; any null link keeps it hidden.
            if ("OPEN_CPL_LOOK_GIFT_EARN".equals(pageKey)) {
                //如果是cpl的头部  先默认隐藏  根据动态配置决定是否显示
                setVisibility(GONE);
                NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
                if (newDynamicConfig != null) {
                    if (newDynamicConfig.getAppIn() != null) {
                        if (newDynamicConfig.getAppIn().getCplvideo() != null) {
                            if (newDynamicConfig.getAppIn().getCplvideo().getIsPageclose() == 1) {

                                //显示了  那就显示
                                setVisibility(VISIBLE);
                            }
                        }
                    }
                }
            }

            // Zero means no icon override; a non-zero value is used as a drawable resource id and
            // set as the icon background, not its image.
            if (0 != mInstalledAppId) {
                iconView.setBackground(getResources().getDrawable(mInstalledAppId));
            }

        } catch (Exception e) {
            // Any exception from the steps above is only printed, so the header can be left partly
            // configured.
            e.printStackTrace();
        }
    }

    /**
     * 根据appId初始化
     *
     * @param activity activity
     * @param appInfo  产品信息
     * @param listener 点击事件处理回调
     */
    public void setup(Activity activity, NodesInfo appInfo, NodeActionListener listener) {
        // The activity is stored even when appInfo is null and the method then returns, leaving
        // appId unchanged.
        this.activity = activity;
        if (appInfo == null) {
            Log.e("pgaipcnodehead", "初始化异常。请传入appid");
            return;
        }

        appId = appInfo.getAppId();
        // Shares from a product page use the product appId instead of the platform id.
        shareAppId = appId;

        if (iconView == null || nameView == null || descView == null || closeButton == null || shareButton == null || titleLayout == null || downloadButton == null || lineView == null) {
            initViews();
        }

        this.listener = listener;

        fillNodeInfo(appInfo);
    }


    public TextView getDescView() {
        return descView;
    }

    public TextView getNameView() {
        return nameView;
    }
    /**
     * Expects a non-null appInfo; it dereferences it immediately.
     */
    public void fillNodeInfo(NodesInfo appInfo) {
        GlideUtils.with(getContext(), appInfo.getAppIcon(), iconView, 0, R.drawable.ic_defult_icon);
        nameView.setText(appInfo.getAppName());

        customServiceView.setFunction(appInfo.getAppName() + "顶部按钮");

        // An inactive product (getActive() == 0) hides the description and download button; the
        // host-app check below can hide them again but never re-shows them for an inactive
        // product.
        if (appInfo.getActive() == 0) {
            descView.setVisibility(GONE);
            downloadButton.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            downloadButton.setVisibility(VISIBLE);
        }

        // The text depends on whether the product package is installed: installed gives the "open"
        // prompt, otherwise the "download" prompt.
        if (AppUtils.isInstallApp(appInfo.getPackageName())) {
            descView.setText("打开APP赚更多");
        } else {
            descView.setText("下载APP赚更多");
        }

        // This check runs last. The description and download button are also hidden when the
        // product is the host app itself; otherwise the getActive() result above is kept.
        if (AppUtils.getPackageName().equals(appInfo.getPackageName())) {
            //当前宿主
            descView.setVisibility(GONE);
            downloadButton.setVisibility(GONE);
        } else if (appInfo.getActive() != 0) {

            // Re-shows both views for an active non-host product. For example, getActive() = 1
            // with another package keeps them visible, while the same product under the host
            // package hides them.
            descView.setVisibility(VISIBLE);
            downloadButton.setVisibility(VISIBLE);
        }
    }


    /**
     * 设置icon的可见性
     */
    public void setIconVisibility(int visibility) {
        // A null check only; before the views are found the call is ignored.
        if (iconView != null) {
            iconView.setVisibility(visibility);
        }
    }

    /**
     * Header-only listener (short-video page): close, a menu item, the right button.
     */
    public interface OnHeadListener {
        void onClose();

        void onMenuClick(String s);

        void onRightClick();
    }

    /**
     * Adapts an OnHeadListener: share success (onResult2) becomes onRightClick, exit-dialog finish
     * becomes onClose, and share failures are dropped. onMenuClick is never called from here, and
     * a null listener is tolerated.
     */
    private static NodeActionListener wrap(final OnHeadListener l) {
        return new NodeActionListener() {
            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onResult2() {
                if (l != null) {
                    l.onRightClick();
                }
            }

            @Override
            public void onClose() {
                if (l != null) {
                    l.onClose();
                }
            }
        };
    }

    /** Header with a local icon and title (no product). */
    public void setDefaultHead(String pageKey, Activity activity, int iconRes, String title, OnHeadListener listener) {
        // The icon resource goes through setupNode, so it becomes the icon background, and the
        // empty description keeps the description hidden.
        setupNode(pageKey, activity, iconRes, title, "", wrap(listener));
    }

    /** Header of a product node. */
    public void setNodeInfo(Activity activity, NodesInfo nodesInfo, OnHeadListener listener) {
        // The product path goes through setup, so icon taps and the download button open this
        // product's detail page.
        setup(activity, nodesInfo, wrap(listener));
    }

    /**
     * onFail receives a share error message or the fixed cancel text, onResult2 a share success,
     * and onClose the exit dialog's finish.
     */
    public interface NodeActionListener {
        void onFail(String msg);

        void onResult2();

        void onClose();
    }
}
