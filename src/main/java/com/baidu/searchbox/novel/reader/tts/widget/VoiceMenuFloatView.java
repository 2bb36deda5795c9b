/*
 * Floating menu button for the TTS voice player. The view inflates a layout holding one selector
 * image button and sets the button's icon. It attaches a TtsFloatClickListener, built with this
 * view, to the button. A listener passed to setOnClickListener is kept in clickListener rather
 * than set on the view itself, and getClickListener returns it. A theme change reloads the icon.
 */
package com.baidu.searchbox.novel.reader.tts.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.novel.util.NovelUtils;
import app.tts.dialog.TtsFloatClickListener;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.ui.NovelSelectorImageButton;
import com.example.novelaarmerge.R;

public class VoiceMenuFloatView extends BaseNovelCustomView {
    
    public NovelSelectorImageButton floatButton;
    public View.OnClickListener clickListener;
    
    public VoiceMenuFloatView(Context context) {
        super(context, null);
    }

    /**
     * Returns the listener set on the given view, for use by its button's click handler.
     */
    public static View.OnClickListener getClickListener(VoiceMenuFloatView view) {
        return view.clickListener;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.novel_voice_player_float_menu_layout;
    }
    
    @Override
    public void initData() {
    
    }
    
    @Override
    public void initAttrs(AttributeSet attributeSet) {
    
    }
    
    @Override
    public void initViews() {
        floatButton = (NovelSelectorImageButton) findViewById(R.id.novel_voice_sib_float_menu);
        refreshIcon();
        floatButton.setOnClickListener(new TtsFloatClickListener(this));
    }
    
    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void bindListeners() {
    
    }
    
    /**
     * Reloads the drawable through NovelUtils on each call, so a theme switch picks up the current
     * icon; floatButton must already be set by initViews, so this and applyTheme only work after
     * that.
     */
    public final void refreshIcon() {
        Drawable drawable = NovelUtils.loadDrawable(R.drawable.novel_video_player_float_menu);
        floatButton.setImageDrawable(drawable);
    }
    
    @Override
    public void applyTheme() {
        refreshIcon();
    }
}
