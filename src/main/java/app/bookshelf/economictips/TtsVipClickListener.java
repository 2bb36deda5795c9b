/*
 * Handles clicks on the multi-role TTS member icon. Each click asks the reader menu manager for
 * the top view's context to check and refresh under the "memberReaderTTS" key. It then records a
 * "click" statistic for the reader-setting "AIrole_vipicon" item.
 */
package app.bookshelf.economictips;

import app.novel.reader.view.widget.event.NovelStatHelper;

import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;

import app.discovery.novel.listener.ReaderMenuManager;

/**
 * 多角色朗读会员图标点击
 */
public class TtsVipClickListener implements View.OnClickListener {

    public final NovelReaderMultyRoleTtsTopView ttsTopView;

    public TtsVipClickListener(NovelReaderMultyRoleTtsTopView ttsTopView) {
        this.ttsTopView = ttsTopView;
    }

    @Override
    public void onClick(View view) {
        // The context comes from the stored top view, not from the clicked view.
        ReaderMenuManager.getInstance(ttsTopView.getContext()).checkAndRefresh("memberReaderTTS");
        NovelStatHelper.checked("novel", "click", "reader_setting", "AIrole_vipicon", null);
    }

}
