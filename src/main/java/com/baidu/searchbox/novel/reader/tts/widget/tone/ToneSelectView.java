/*
 * Builds a voice-tone selection panel as a vertical LinearLayout by inflating a fixed layout into
 * itself and then styling it once from the constructor. The panel has a high-quality section and a
 * low-quality section. Each section has four rows: a high male, a high female, a normal male and a
 * normal female row. initViews first gives the eight row containers string tags, then styles both
 * sections, then colors the divider line. No click handling or selected state is kept here; the
 * tags are the only identifying data the class attaches to the rows.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import app.novel.util.NovelUtils;
import app.ubc.sdk.union.context.SdkRegistry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

/**
 * 音色选择面板
 */
public class ToneSelectView extends LinearLayout {


    /**
     * Delegates with null attributes and style 0, so all setup runs in the three-argument
     * constructor.
     */
    public ToneSelectView(Context context ) {
        this(context, null, 0 );
    }

    /**
     * Used when the view is inflated from XML; delegates with default style 0.
     */
    public ToneSelectView(Context context , AttributeSet attrs ) {
        this(context, attrs, 0 );
    }

    /**
     * The orientation is set before inflating so that the inflated children stack vertically.
     * inflate(..., this) attaches the layout's children directly to this view. initViews must run
     * after inflation because every findViewById call in it expects those children to exist; a
     * missing id yields null and a NullPointerException.
     */
    public ToneSelectView(Context context, AttributeSet attrs , int defStyleAttr ) {
        super(context, attrs, defStyleAttr );
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.bdreader_tone_select_layout , this );
        initViews();

    }

    /**
     * The rows are tagged before styling, but the tags do not depend on the styling. Each helper
     * looks its views up again by id instead of caching them, so the class has no fields to keep
     * in sync.
     */
    public final void initViews() {
        // Each tag string equals the resource name of its id, for example R.id.rl_tone_high_male
        // gets "rl_tone_high_male". Other code can therefore find a row with findViewWithTag
        // without holding the R.id value.
        findViewById(R.id.rl_tone_high_male).setTag("rl_tone_high_male");
        findViewById(R.id.rl_tone_high_female).setTag("rl_tone_high_female");
        findViewById(R.id.rl_tone_normal_male).setTag("rl_tone_normal_male");
        findViewById(R.id.rl_tone_normal_female).setTag("rl_tone_normal_female");
        findViewById(R.id.rl_tone_high_male_low).setTag("rl_tone_high_male_low");
        findViewById(R.id.rl_tone_high_female_low).setTag("rl_tone_high_female_low");
        findViewById(R.id.rl_tone_normal_male_low).setTag("rl_tone_normal_male_low");
        findViewById(R.id.rl_tone_normal_female_low).setTag("rl_tone_normal_female_low");
        // The two section stylers touch disjoint view ids, so their relative order does not
        // matter.
        initHighQualityViews();
        initLowQualityViews();
        // The divider between the high- and low-quality sections gets color GC34 here rather than
        // in XML, like the rest of the panel's colors.
        findViewById(R.id.tts_tone_view_line).setBackgroundColor(NovelUtils.getColor(R.color.GC34));

    }

    /**
     * The section title gets NC3 and its description GC4. Each of the four voices gets its own
     * icon drawable, the shared "selected" marker drawable and an NC3 label. Each marker is loaded
     * by a separate NovelUtils.loadDrawable call.
     */
    public final void initHighQualityViews() {
        ((TextView)findViewById(R.id.tts_tone_tv_high_quality)).setTextColor(NovelUtils.getColor(R.color.NC3));
        ((TextView)findViewById(R.id.tts_tone_tv_high_quality_desc)).setTextColor(NovelUtils.getColor(R.color.GC4));

        // 高品质男声
        ((ImageView)findViewById(R.id.tone_high_male_icon)).setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_tts_tone_high_male));
        ((ImageView)findViewById(R.id.tone_high_male_select_icon)).setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_tts_tone_selected));
        ((TextView)findViewById(R.id.tone_high_male_text)).setTextColor(NovelUtils.getColor(R.color.NC3));
        // 高品质女声
        ((ImageView)findViewById(R.id.tone_high_female_icon)).setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_tts_tone_high_female));
        ((ImageView)findViewById(R.id.tone_high_female_select_icon)).setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_tts_tone_selected));
        ((TextView)findViewById(R.id.tone_high_female_text)).setTextColor(NovelUtils.getColor(R.color.NC3));
        // 标准男声
        ((ImageView)findViewById(R.id.tone_normal_male_icon)).setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_tts_tone_nomal_male));
        ((ImageView)findViewById(R.id.tone_normal_male_select_icon)).setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_tts_tone_selected));
        ((TextView)findViewById(R.id.tone_normal_male_text)).setTextColor(NovelUtils.getColor(R.color.NC3));
        // 标准女声
        ((ImageView)findViewById(R.id.tone_normal_female_icon)).setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_tts_tone_nomal_female));
        ((ImageView)findViewById(R.id.tone_normal_female_select_icon)).setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_tts_tone_selected));
        ((TextView)findViewById(R.id.tone_normal_female_text)).setTextColor(NovelUtils.getColor(R.color.NC3));

    }

    /**
     * In this section the voices are text chips rather than icons. Each chip's background is
     * chosen at call time: the night_unselect drawable when SdkRegistry.isEnabled() is true, the
     * plain background otherwise. A later change in that flag is not reflected until this method
     * runs again. The background is loaded through getResources().getDrawable, while the markers
     * use NovelUtils.loadDrawable.
     */
    public final void initLowQualityViews() {
        ((TextView)findViewById(R.id.tts_tone_tv_low_quality)).setTextColor(NovelUtils.getColor(R.color.NC3));
        ((TextView)findViewById(R.id.tts_tone_tv_low_quality_desc)).setTextColor(NovelUtils.getColor(R.color.GC4));
        // 高品质男声
        ((ImageView)findViewById(R.id.tone_high_male_icon_low_select)).setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_tts_tone_selected));
        ((TextView)findViewById(R.id.tone_high_male_icon_low)).setBackground(getResources().getDrawable(SdkRegistry.isEnabled() ? R.drawable.novel_tts_tone_background_night_unselect : R.drawable.novel_tts_tone_background));
        ((TextView)findViewById(R.id.tone_high_male_icon_low)).setTextColor(NovelUtils.getColor(R.color.NC3));
        // 高品质女声
        ((ImageView)findViewById(R.id.tone_high_female_icon_low_select)).setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_tts_tone_selected));
        ((TextView)findViewById(R.id.tone_high_female_icon_low)).setBackground(getResources().getDrawable(SdkRegistry.isEnabled() ? R.drawable.novel_tts_tone_background_night_unselect : R.drawable.novel_tts_tone_background));
        ((TextView)findViewById(R.id.tone_high_female_icon_low)).setTextColor(NovelUtils.getColor(R.color.NC3));
        // 标准男声
        ((ImageView)findViewById(R.id.tone_normal_male_icon_low_select)).setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_tts_tone_selected));
        ((TextView)findViewById(R.id.tone_normal_male_icon_low)).setBackground(getResources().getDrawable(SdkRegistry.isEnabled() ? R.drawable.novel_tts_tone_background_night_unselect : R.drawable.novel_tts_tone_background));
        ((TextView)findViewById(R.id.tone_normal_male_icon_low)).setTextColor(NovelUtils.getColor(R.color.NC3));
        // 标准女声
        ((ImageView)findViewById(R.id.tone_normal_female_icon_low_select)).setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_tts_tone_selected));
        ((TextView)findViewById(R.id.tone_normal_female_icon_low)).setBackground(getResources().getDrawable(SdkRegistry.isEnabled() ? R.drawable.novel_tts_tone_background_night_unselect : R.drawable.novel_tts_tone_background));
        ((TextView)findViewById(R.id.tone_normal_female_icon_low)).setTextColor(NovelUtils.getColor(R.color.NC3));

    }


}
