/*
 * Handles a chapter's voice data being loaded or failing. When a chapter is ready, it finds the
 * chapter's page in PageCache, moves PageFlipController to that page's offset and takes the text
 * to speak. It may also switch to multi-role voice and stop the current playback. It then hands
 * the text to VoiceMessageSender and preloads the neighbouring chapters, using NextChapterCallback
 * for the next one and PlaybackStopCallback for the previous one. On progress, chapter ids 1 and 2
 * only dismiss the hover; any other id either posts a notice or rolls back the reader config and
 * reports a load failure, and both methods finish by refreshing the controller's navigation
 * buttons.
 */
package app.reader.control;

import app.novel.voice.controller.ChapterListener;
import app.novel.voice.controller.VoiceBookApi;
import app.novel.voice.message.TtsGuideKeys;
import app.novel.voice.message.VoiceMessageSender;
import app.reader.control.model.Offset;
import app.reader.control.model.VoiceInfo;
import app.reader.tts.controls.TtsToneMenuController;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.book.text.ModelListCache;
import app.reader.ui.MultiRoleTtsManager;
import app.reader.data2.ReaderFlags;
import app.reader.guide.TtsConfig;

public class VoicePlayCallback implements ChapterListener {
    public final TtsManager controller;
    /**
     * Copied into controller.pendingIndex when a chapter fails and the controller cannot speak.
     */
    public final int index;

    public VoicePlayCallback(TtsManager controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void onChapterReady(int chapterNum) {
        PageCache pageCache = PageCache.getInstance();
        String content = null;
        if (pageCache.textModel != null) {
            if (pageCache.currentPage != null) {
                // readerConfig is replaced even when no page matches; it then becomes null and no
                // page index is set.
                VoiceInfo voiceInfo = pageCache.findPageByIndex(chapterNum);
                PageFlipController.getInstance().readerConfig = voiceInfo;
                Offset position = voiceInfo != null ? voiceInfo.offset : null;
                if (position != null) {
                    PageFlipController.getInstance().setPageIndex(String.valueOf(position.position));
                }
                content = pageCache.currentPage.getVoiceText(voiceInfo);
            }
        }
        // With no text model, no current page or empty text, nothing is spoken or preloaded and
        // only the navigation buttons are updated.
        if (!TextUtils.isEmpty(content)) {
            TtsToneMenuController toneMenu = TtsToneMenuController.getInstance();
            boolean enabledByDefault = toneMenu.enabledByDefault;
            // Automatic multi-role switching needs the tone menu's default on and TtsManager
            // ready.
            if (enabledByDefault && TtsManager.getInstance().isReady()) {
                ReaderFlags flags = MultiRoleTtsManager.getInstance().getFlags();
                // Adds countLeft for both flag values; any remaining count, or AI mode on, allows
                // the switch.
                int count = MultiRoleTtsManager.getInstance().countLeft(true) + MultiRoleTtsManager.getInstance().countLeft(false);
                if ((count > 0 || flags.aiMode)) {
                    boolean aiCheckboxChecked = MultiRoleTtsManager.getInstance().isAiCheckboxChecked();
                    // A checked AI checkbox forces the switch; otherwise it happens only if no
                    // manual voice-type choice was saved, since getInt returns -1 when the key is
                    // absent.
                    if (aiCheckboxChecked) {
                        // Each switch path enables multi-role, persists the current online type
                        // through saveOfflineType, and stops the current playback.
                        toneMenu.setMultiRoleEnabled(true);
                        TtsConfig.saveOfflineType(TtsConfig.isOnlineType());
                        TtsManager.getInstance().stopPlayback();
                    } else {
                        SharedPreferences sp = MultiRoleTtsManager.getInstance().context.getSharedPreferences("NOVEL_SP_READER", Context.MODE_PRIVATE);
                        int lastSelect = sp.getInt("key_tts_last_hand_select_type", -1);
                        if (-1 == lastSelect) {
                            toneMenu.setMultiRoleEnabled(true);
                            TtsConfig.saveOfflineType(TtsConfig.isOnlineType());
                            TtsManager.getInstance().stopPlayback();
                        }
                    }
                }
            }
            // Reported whenever the default is on, whether or not the switch above took place.
            if(enabledByDefault){
                boolean multiRoleSelected = MultiRoleTtsManager.getInstance().aiRoleEnabled;
                VoiceMessageSender.getInstance().clickMultiRoles(String.valueOf(multiRoleSelected));
            }

            VoiceMessageSender.getInstance().startVoiceToTts(content);
            TtsManager manager = controller;
            String key = ModelListCache.buildKey(0, 0, 0);
            // Preloading is skipped when the manager has no VoiceBookApi callback.
            VoiceBookApi loader = manager.callback;
            if (loader != null) {
                // Preload the neighbouring chapters with the same key
                loader.loadVoice(chapterNum + 1, key, new NextChapterCallback(manager));
                // The previous chapter's listener turns on the previous-chapter control once that
                // chapter is ready.
                loader.loadVoice(chapterNum - 1, key, new PlaybackStopCallback(manager));
            }
        }
        // Runs on every ready event, including when no text was found.
        controller.updateNavButtons(chapterNum);
    }

    @Override
    public void onChapterProgress(int chapterId, int progress) {
        switch(chapterId) {
            // Ids 1 and 2 only dismiss the hover and skip the failure handling below.
            case 1:
            case 2:
                VoiceMessageSender.getInstance().dismissHover();
                break;
            default:
                boolean canSpeak = controller.canSpeak();
                // If the controller can still speak, a content-removed notice is posted under
                // offShelfTtsId; otherwise the failed index is kept, previousConfig is restored,
                // page state is reset and the failure is reported.
                if (canSpeak) {
                    controller.postNotification("因部分内容不符合国家相关法律法规要求，本章已下架",
                            TtsGuideKeys.offShelfTtsId);
                } else {
                    controller.pendingIndex = index;
                    PageFlipController flipController = PageFlipController.getInstance();
                    flipController.readerConfig = flipController.previousConfig;
                    ReaderSession.getInstance().resetPageState();
                    VoiceMessageSender.getInstance().notifyChapterLoadFailed();
                }
        }
        // Runs after either branch and is passed the progress value.
        controller.updateNavButtons(progress);
    }

}
