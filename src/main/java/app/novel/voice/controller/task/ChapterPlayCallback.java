/*
 * Finishes preparing one chapter for speech once a speed-result request succeeds. It reads the
 * chapter's voice id from the controller, decides whether multi-role reading applies and installs
 * the matching segmenter on the controller. It then splits the chapter's strategy into indexed
 * text nodes and wraps them in a VoiceInfo. The controller computes that VoiceInfo's offset, the
 * VoiceInfo is stored in the shared PageCache voice map, and only then is the listener told the
 * chapter is ready. Progress updates pass straight to the listener.
 */
package app.novel.voice.controller.task;

import android.text.TextUtils;

import java.util.Map;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;

import app.tasks.AdStrategy;
import app.book.text.ModelListCache;
import app.reader.control.PageCache;
import app.reader.tts.callback.SpeedResultCallback;
import app.novel.voice.controller.ChapterListener;
import app.reader.tts.segments.LengthBoundedSegmenter;
import app.reader.tts.segments.QuoteAwareSegmenter;
import app.novel.voice.message.VoiceMessageSender;
import app.reader.control.model.TextNode;
import app.reader.control.model.VoiceInfo;
import app.reader.guide.TtsConfig;

public class ChapterPlayCallback implements SpeedResultCallback {
    public final VoiceBookControllerImpl controller;
    public final int chapterIndex;
    public final String voiceKey;
    public final ChapterListener listener;

    public ChapterPlayCallback(
            VoiceBookControllerImpl controller,
            final int chapterIndex, final String cid, ChapterListener listener) {
        this.controller = controller;
        this.chapterIndex = chapterIndex;
        this.voiceKey = cid;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        ModelListCache playSession = controller.playSession;
        // Without a play session there is nothing to prepare, so the listener is not notified at
        // all.
        if (null == playSession) {
            return;
        }
        String chapterTitle = playSession.getDisplayName(this.chapterIndex);
        String voiceId = controller.getCid(this.chapterIndex);
        String isSupportTtsMR = VoiceMessageSender.getInstance().isSupportTtsMultiRoles(voiceId);
        boolean isMultiRoles;
        try {
            // The bridge answers with text, and empty or null means false. parseBoolean treats any
            // text other than "true", ignoring case, as false.
            if (!TextUtils.isEmpty(isSupportTtsMR)) {
                isMultiRoles = Boolean.parseBoolean(isSupportTtsMR);
            } else {
                isMultiRoles = false;
            }
        } catch (Exception e) {
            isMultiRoles = false;
        }
        int index = TtsConfig.getSpeaker();
        // For the offline engine with speaker index 2, multi-role reading is forced on regardless
        // of the bridge's answer.
        if (!TtsConfig.isOnlineType() && index == 2) {
            isMultiRoles = true;
        }
        controller.segmenter = isMultiRoles ? new QuoteAwareSegmenter() : new LengthBoundedSegmenter();
        String strategyKey = ModelListCache.buildKey(0, 0, 0);
        ModelListCache session = controller.playSession;
        // The play session is read again here rather than reusing the earlier local, so a session
        // cleared in between yields a null strategy for the segmenter.
        AdStrategy chapter = null != session ? session.getStrategy(this.chapterIndex, strategyKey) : null;
        // 分段
        Map<Integer, TextNode> its = controller.segmenter.segment(chapter);
        VoiceInfo chapterMessage = new VoiceInfo();
        chapterMessage.nodesByIndex = its;
        chapterMessage.offset = new app.reader.control.model.Offset();
        chapterMessage.priority = this.chapterIndex;
        // This local shadows the voiceKey field. The map entry is keyed by the current time in
        // milliseconds, while computeOffset below receives the field.
        String voiceKey = String.valueOf(System.currentTimeMillis());
        chapterMessage.displayName = chapterTitle;
        chapterMessage.enabled = isMultiRoles;
        chapterMessage.engineType = voiceId;
        Book book = controller.book;
        if(null != book) {
            chapterMessage.voiceId = book.getNovelId();
        }
        controller.computeOffset(this.chapterIndex, this.voiceKey, chapterMessage);
        Map<String, VoiceInfo> map = PageCache.getInstance().voiceMap;
        if(null != map) {
            map.put(voiceKey, chapterMessage);
        }
        listener.onChapterReady(this.chapterIndex);
    }

    @Override
    public void onProgress(int number) {
        listener.onChapterProgress(number, chapterIndex);
    }

}
