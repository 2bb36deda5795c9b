/*
 * Builds the multi-role voice row of the tone menu by inflating its layout into this
 * RelativeLayout, applying theme colours and drawables, and giving each child a fixed string tag.
 * Every constructor calls initView, so the public child fields are assigned as soon as the view
 * exists. Clicks on the VIP badge go to a ToneVipClickListener. bindChargeVip lets an owner attach
 * a separate charge view, whose clicks go to a MultiRoleClickListener. Both listeners are given
 * this view.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import app.ubc.sdk.union.context.SdkRegistry;
import app.novel.util.NovelUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.BdReaderVoicelLottieView;
import com.example.novelaarmerge.R;

import tone.MultiRoleClickListener;
import tone.ToneVipClickListener;

public class MultiRoleView extends RelativeLayout{

    /**
     * Assigned once in initView; because every constructor calls it, these fields are set by the
     * time construction returns.
     */
    public BdReaderVoicelLottieView voiceAnimView;
    public TextView tryListenText;
    public CheckBox checkBox;
    public TextView subTitleView;

    public MultiRoleView(Context context) {
        super(context, null, 0);
        initView(context);
    }

    public MultiRoleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        initView(context);
    }

    public MultiRoleView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initView(context);
    }

    public final void initView(Context context){
        // Inflating with this as the root attaches the layout's children directly to this view,
        // which is why the findViewById calls below search this view.
        LayoutInflater.from(context).inflate(R.layout.bdreader_tone_multi_role_layout, this);

        voiceAnimView = findViewById(R.id.image_voice_anim);
        View tipsView = findViewById(R.id.image_muti_role_tips);
        tryListenText = findViewById(R.id.text_try_listen);
        tryListenText.setBackground(NovelUtils.loadDrawable(R.drawable.novel_try_listen_bg));
        tryListenText.setTextColor(NovelUtils.getColor(R.color.NC19));
        checkBox = findViewById(R.id.checkbox_muti_role_switch);
        subTitleView = findViewById(R.id.text_sub_title);
        subTitleView.setTextColor(NovelUtils.getColor(R.color.GC4));

        View mrtRoot = findViewById(R.id.layout_mrt_root);
        View viewLine = findViewById(R.id.view_line);
        viewLine.setBackgroundColor(NovelUtils.getColor(R.color.GC33));

        TextView textTitle = findViewById(R.id.text_title);
        mrtRoot.setTag("layoutMRTRoot");
        viewLine.setTag("viewLine");
        textTitle.setTag("textTitle");

        textTitle.setTextColor(NovelUtils.getColor(R.color.NC3));

        ImageView userTag = findViewById(R.id.image_user_vip_tag);
        tipsView.setTag("image_muti_role_tips");
        tryListenText.setTag("text_try_listen");
        voiceAnimView.setTag("image_voice_anim");
        tipsView.setTag("image_muti_role_tips");
        checkBox.setButtonDrawable(R.drawable.novel_reader_set_preference_checkbox_selector);
        checkBox.setTag("checkbox_muti_role_switch");
        subTitleView.setTag("text_sub_title");
        userTag.setTag("image_user_vip_tag");
        userTag.setVisibility(VISIBLE);
        // The night selector drawable is picked when SdkRegistry.isEnabled() returns true; the
        // choice is made once during inflation, so a later change is only reflected in a newly
        // built view.
        boolean isNightTheme = SdkRegistry.isEnabled();
        userTag.setImageResource(isNightTheme ? R.drawable.novel_voice_ai_mrt_tag_vip_selector_night : R.drawable.novel_voice_ai_mrt_tag_vip_selector);
        userTag.setOnClickListener(new ToneVipClickListener(this));

    }

    /**
     * Each call replaces the charge view's click listener with a new MultiRoleClickListener bound
     * to this row; the charge view itself belongs to the caller, and the tone menu passes in its
     * top banner.
     */
    public void bindChargeVip(View chargeVipView) {
        chargeVipView.setTag("layout_charge_vip");
        chargeVipView.setOnClickListener(new MultiRoleClickListener(this));
    }
}
