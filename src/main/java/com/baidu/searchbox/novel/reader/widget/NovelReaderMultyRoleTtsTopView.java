/*
 * Builds the multi-role text-to-speech panel by inflating a portrait or landscape layout into
 * itself. It caches the voice animation, VIP banner, role switch, subtitle and night mask
 * children, tags them, and wires click handlers. Two backgrounds come from NovelDialogImageLoader
 * rather than from the layout. As a ReaderActionListener, onAction reloads the role switch's
 * selector background through NovelUtils, the same way initView first set it.
 */
package com.baidu.searchbox.novel.reader.widget;

import app.bookshelf.economictips.TtsVipClickListener;
import app.bookshelf.economictips.BannerSecondaryClickListener;
import app.novel.util.NovelUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.BdReaderlLottieView;
import com.example.novelaarmerge.R;

import app.novel.reader2.NovelDialogImageLoader;
import app.reader.menu.ReaderActionListener;

public class NovelReaderMultyRoleTtsTopView extends LinearLayout implements ReaderActionListener {

    public View chargeVipLayout;

    public TextView chargeVipText;
    public CheckBox roleSwitch;
    public TextView subTitle;

    public BdReaderlLottieView voiceAnim;

    public View nightMask;

    public NovelReaderMultyRoleTtsTopView(Context context) {
        super(context);
        // All three constructors funnel into initView, so the children exist and the public fields
        // are set as soon as construction returns.
        initView();
    }

    public NovelReaderMultyRoleTtsTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NovelReaderMultyRoleTtsTopView(Context context, AttributeSet attrs,
                                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // The layout variant is picked from the screen orientation once, at construction time, and
        // is not re-evaluated later.
        LayoutInflater.from(getContext()).inflate(
                getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                        ? R.layout.bdreader_novel_multy_user_tts :
                        R.layout.bdreader_novel_multy_user_tts_land, this, true);

        voiceAnim = findViewById(R.id.image_voice_anim);
        chargeVipLayout = findViewById(R.id.layout_charge_vip);
        nightMask = findViewById(R.id.v_night_mask);

        chargeVipText = findViewById(R.id.text_charge_vip);
        roleSwitch = findViewById(R.id.checkbox_muti_role_switch);
        subTitle = findViewById(R.id.text_sub_title);

        LinearLayout container = findViewById(R.id.ll_container);

        // The charge-VIP container and the charge button text get their backgrounds from the
        // loader by name instead of from the layout XML.
        NovelDialogImageLoader novelDialogImageLoader = new NovelDialogImageLoader();
        novelDialogImageLoader.loadBaoyueImage(getContext(),getResources(),container,"bg_charge_vip");
        novelDialogImageLoader.loadBaoyueImage(getContext(),getResources(),chargeVipText,"bg_round_buttong");

        View layoutMRTRoot = findViewById(R.id.layout_mrt_root);
        View viewLine = findViewById(R.id.view_line);
        View rlViewLineLayout = findViewById(R.id.rl_view_line_layout);
        View textTitle = findViewById(R.id.text_title);

        // Each string tag gives the child a fixed key that View.findViewWithTag can match,
        // independent of the resource ids.
        layoutMRTRoot.setTag("layoutMRTRoot");
        viewLine.setTag("viewLine");
        textTitle.setTag("textTitle");
        nightMask.setTag("vNightMask");


        ImageView imageUserVipTag = findViewById(R.id.image_user_vip_tag);
        TextView textTryListen = findViewById(R.id.text_try_listen);
        ImageView imageMutiRoleTips = findViewById(R.id.image_muti_role_tips);
        imageMutiRoleTips.setTag("image_muti_role_tips");
        textTryListen.setTag("text_try_listen");
        rlViewLineLayout.setTag("rlViewLineLayout");
        voiceAnim.setTag("image_voice_anim");
        chargeVipLayout.setTag("layout_charge_vip");
        chargeVipText.setTag("text_charge_vip");
        imageMutiRoleTips.setTag("image_muti_role_tips");
        // The role switch background is loaded in code here and reloaded by onAction, so both
        // places must name the same selector.
        roleSwitch.setBackground(NovelUtils.loadDrawable(R.drawable.novel_reader_set_preference_checkbox_selector));
        roleSwitch.setTag("checkbox_muti_role_switch");
        subTitle.setTag("text_sub_title");
        imageUserVipTag.setTag("image_user_vip_tag");
        // The user VIP tag is forced visible, whatever its default is in the layout.
        imageUserVipTag.setVisibility(VISIBLE);

        // Both handlers receive this view as their argument. The VIP tag and the charge-VIP banner
        // are the only children given click listeners here.
        imageUserVipTag.setOnClickListener(new TtsVipClickListener(this));
        chargeVipLayout.setOnClickListener(new BannerSecondaryClickListener(this));

    }

    @Override
    public void onAction() {
        // Since initView runs in every constructor, roleSwitch is null here only when the inflated
        // layout has no matching checkbox.
        if (roleSwitch != null) {
            roleSwitch.setBackground(NovelUtils.loadDrawable(R.drawable.novel_reader_set_preference_checkbox_selector));
        }
    }
}
