/*
 * Shows a VIP upsell banner: it inflates a layout, loads a background image by name and fills in a
 * message and an open-VIP button. The message and the button's visibility depend on ReaderState's
 * VIP flag. That choice is made in initView during construction and made again each time the view
 * is set VISIBLE, so a VIP status change appears when the banner is shown again.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import app.novel.reader2.NovelDialogImageLoader;
import app.novel.util.NovelUtils;
import app.reader.chapter.ReaderState;
import app.ubc.sdk.union.context.SdkRegistry;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/**
 * VIP充值
 */
public class VipChargeView extends FrameLayout {

    /**
     * Assigned in initView and null before that, which is why setVisibility checks it for null
     * before use.
     */
    public TextView infoText ;
    public TextView openVipButton ;

    /**
     * Unlike ToneSelectView, the constructors do not chain; each calls super and then initView
     * directly.
     */
    public VipChargeView(Context context) {
        super(context, null, 0);

        initView(context);
    }

    public VipChargeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        initView(context);
    }

    public VipChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * The background image is requested by name, with the _night variant used when
     * SdkRegistry.isEnabled() is true. getDimension returns pixels as a float, and the cast
     * truncates it. For example, 38dp at density 3 becomes 114px of left padding and 7dp becomes
     * 21px of right padding; top and bottom padding are 0.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bdreader_tone_vip_charge_layout, this );
        ViewGroup rlOpenVip = findViewById(R.id.novel_voice_rl_open_vip);
        new NovelDialogImageLoader().loadBaoyueImage(getContext(), getResources(), rlOpenVip, SdkRegistry.isEnabled() ? "novel_voice_open_vip_bg_night" : "novel_voice_open_vip_bg");
        rlOpenVip.setPadding((int)context.getResources().getDimension(R.dimen.novel_dimens_38dp), 0, (int)context.getResources().getDimension(R.dimen.novel_dimens_7dp), 0);
        infoText = findViewById(R.id.novel_voice_tv_open_vip_info);
        infoText.setTextColor(NovelUtils.getColor(R.color.NC207));
        openVipButton = findViewById(R.id.novel_voice_tv_open_vip );
        openVipButton.setBackground(NovelUtils.loadDrawable(R.drawable.novel_voice_bt_vip_bg));
        openVipButton.setTextColor(NovelUtils.getColor(R.color.NC207));

        // VIP users get GONE, which removes the button from the layout, plus a usage message;
        // other users see the button and a promotional message. The same branch appears in
        // setVisibility, so both copies must change together.
        boolean isVip = ReaderState.getInstance().isVip();
        String buttonText ;
        if (isVip){
            // vip用户，不显示button
            openVipButton.setVisibility(View.GONE);
            buttonText = "您可使用VIP专享的多角色朗读功能";
        }else {
            openVipButton.setVisibility(View.VISIBLE);
            buttonText = "VIP专享多角色朗读，听书更生动";
        }
        infoText.setText(buttonText);
    }

    @Override
    public void setVisibility(int visibility) {
        // Only VISIBLE triggers a refresh; INVISIBLE and GONE pass straight through without
        // touching the children.
        if (visibility == View.VISIBLE){
            // 更新文本
            String buttonText ;
            int buttonVisibility;
            boolean isVip = ReaderState.getInstance().isVip();
            if (isVip){
                // vip用户，不显示button
                buttonVisibility = View.GONE;
                buttonText = "您可使用VIP专享的多角色朗读功能";
            }else {
                buttonVisibility = View.VISIBLE;
                buttonText = "VIP专享多角色朗读，听书更生动";
            }
            if (openVipButton!=null){
                openVipButton.setVisibility(buttonVisibility);
            }
            if (infoText!=null){
                infoText.setText(buttonText);
            }
        }
        // Called last and for every value, so the text is already updated when the view becomes
        // visible.
        super.setVisibility(visibility);
    }


}
