/*
 * Shows a centered invitation dialog that the back key and outside taps cannot close, with six
 * random avatar pictures and a join button. When the base dialog binds views, bindViews picks six
 * distinct avatar numbers, loads the matching asset images, raises a show counter kept in shared
 * preferences and wires the two buttons. Joining dismisses the dialog, stores 5 as the counter,
 * sets the app status to idle and starts the OPEN_WANJIA_GROUP quick action. Closing only
 * dismisses and sets idle.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WanJiaGroupDialog extends AdDialog {

    private ImageView closeButton;
    private ImageView avatarImage1;
    private ImageView avatarImage2;
    private ImageView avatarImage3;
    private ImageView avatarImage4;
    private ImageView avatarImage5;
    private ImageView avatarImage6;
    private TextView titleText;
    private TextView descText1;
    private TextView descText2;
    private Button joinButton;

    private ContactServiceBean contactService;

    /**
     * Because the dialog is not cancelable, the close image and the join button are its only
     * exits; it is shown centered at 85% of the width as soon as it is built.
     */
    public WanJiaGroupDialog(Activity activity, ContactServiceBean contactServiceBean) {
        super(activity, 0L);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
        contactService = contactServiceBean;
    }

    /**
     * This hook and the next two return false, which switches off the AdDialog features they
     * control for this dialog.
     */
    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wanjia_dialog;
    }


    @Override
    protected void bindViews() {
        closeButton = (ImageView) findViewById(R.id.iv_wjgroup_dialog_close);
        avatarImage1 = (ImageView) findViewById(R.id.iv_wjgroup_dialog_img1);
        avatarImage2 = (ImageView) findViewById(R.id.iv_wjgroup_dialog_img2);
        avatarImage3 = (ImageView) findViewById(R.id.iv_wjgroup_dialog_img3);
        avatarImage4 = (ImageView) findViewById(R.id.iv_wjgroup_dialog_img4);
        avatarImage5 = (ImageView) findViewById(R.id.iv_wjgroup_dialog_img5);
        avatarImage6 = (ImageView) findViewById(R.id.iv_wjgroup_dialog_img6);
        titleText = (TextView) findViewById(R.id.tv_wjgroup_dialog_title);
        descText1 = (TextView) findViewById(R.id.tv_wjgroup_dialog_desc1);
        descText2 = (TextView) findViewById(R.id.tv_wjgroup_dialog_desc2);
        joinButton = (Button) findViewById(R.id.btn_wjgroup_dialog_join);
        //随机图片
        Random random = new Random();
        List<Integer> avatarUrlList = new ArrayList<>();
        // Draws numbers from 1 to 30 and adds only the ones not yet present, repeating until the
        // list holds more than six entries, so the six images below are always distinct; for
        // example, draws 4, 17, 4, 9 give 4, 17, 9 so far.
        do {
            int randomFileIndex = random.nextInt(30) + 1;
            if (!avatarUrlList.contains(randomFileIndex) && randomFileIndex <= 30) {
                avatarUrlList.add(randomFileIndex);
            }
        } while (avatarUrlList.size() <= 6);
        //显示图片
        GlideUtils.withAssets(getContext(), "/avatar/" + avatarUrlList.get(0) + ".jpg", avatarImage1, -1, R.drawable.ic_setting_avatar);
        GlideUtils.withAssets(getContext(), "/avatar/" + avatarUrlList.get(1) + ".jpg", avatarImage2, -1, R.drawable.ic_setting_avatar);
        GlideUtils.withAssets(getContext(), "/avatar/" + avatarUrlList.get(2) + ".jpg", avatarImage3, -1, R.drawable.ic_setting_avatar);
        GlideUtils.withAssets(getContext(), "/avatar/" + avatarUrlList.get(3) + ".jpg", avatarImage4, -1, R.drawable.ic_setting_avatar);
        GlideUtils.withAssets(getContext(), "/avatar/" + avatarUrlList.get(4) + ".jpg", avatarImage5, -1, R.drawable.ic_setting_avatar);
        GlideUtils.withAssets(getContext(), "/avatar/" + avatarUrlList.get(5) + ".jpg", avatarImage6, -1, R.drawable.ic_setting_avatar);

        //累计显示次数
        int guidePages = SPUtils.getInt(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "wanjiagroup", 0) + 1;
        SPUtils.putInt(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "wanjiagroup", guidePages);
        // 绑定按钮事件
        joinButton.setOnClickListener(this::onJoinClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    @Override
    protected void initData() {

    }

    private void onJoinClick(View view) {
        dismiss();
        // Overwrites the counter with 5 whatever its earlier value, then resets the app status to
        // IDLE before QuickManager launches the group action.
        SPUtils.putInt(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "wanjiagroup", 5);
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "OPEN_WANJIA_GROUP", "1");
    }

    private void onCloseClick(View view) {
        dismiss();
        // Closing leaves the show counter as bindViews left it, unlike joining.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
    }


}
