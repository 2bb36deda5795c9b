/*
 * Singleton that links the reader's text-to-speech with its page UI. It keeps per-chapter
 * VoiceInfo objects keyed by chapter id, and answers position queries: which chapter has a given
 * priority, which character lies at an offset, and whether an ad item is showing. It also passes
 * navigation and lifecycle commands to the reader controller, the page view or the FBReader
 * activity. It looks those up through ReaderBridge and ReaderHost on each call. When one is
 * absent, most methods do nothing or return null or false. Several getters return Object holding a
 * Boolean, Integer or JSONObject.
 */
package app.reader.control;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.json.JSONObject;

import ads.cache.ChapterTailAd;
import ads.cache.ReaderCanvasAd;
import app.book.text.Chapter;
import app.book.text.ModelListCache;
import app.reader.ui.MultiRoleTtsManager;
import app.reader.ui.ReadingController;
import app.novel.voice.message.VoiceMessageSender;
import reader.text.segment.ContentConverter;
import app.reader.control.model.TextNode;
import app.reader.control.model.VoiceInfo;
import app.reader.data2.BookInfo;
import app.reader.guide.TtsConfig;
import app.reader.core.ReaderApp;
import app.reader.menu.ReaderBridge;
import app.reader.page.ShiftPageViewController;
import app.tasks.AdStrategy;
import app.tasks.ControlTracker;
import app.tasks.ItemType;
import reader.listener.ReaderHost;

public class PageCache {
    public static PageCache instance;
    public Context context;
    public ContentConverter currentPage;
    public String pageText;
    public BookInfo textModel;
    /**
     * Keyed by chapter id; hasPage looks entries up by that key and findVoiceByPriority scans the
     * values.
     */
    public Map<String, VoiceInfo> voiceMap = new HashMap();
    /** The same map under the voice player's name (chapter infos by their key). */
    public Map<String, VoiceInfo> voiceInfos = voiceMap;

    /** The chapter infos read aloud, found by chapter index (VoiceInfo.priority); null if none. */
    public VoiceInfo findPageByIndex(int chapterIndex) {
        return findVoiceByPriority(chapterIndex);
    }

    /** The word at a character offset of the chapter read now (see findWordAt). */
    public Object getLetterProgress(String charOffset) {
        return findWordAt(charOffset);
    }

    /**
     * Takes the reader to where the voice is: chapter at positionKey ("para:elem:char"), with
     * page ads hidden first (selectChapter).
     */
    public void setPagePosition(int chapter, String positionKey) {
        // Negative chapter indexes are ignored, so no ad state is touched and the controller is
        // not called.
        if (chapter < 0) {
            return;
        }
        selectChapter(chapter, positionKey);
    }

    public boolean isPageShown() {
        // In shift mode the answer is true only when the first visible list item is an AD item; a
        // missing view, list or adapter gives false. In other modes the ReadingController's
        // isAdVisible decides.
        if (ShiftPageViewController.isShiftMode()) {
            ShiftPageViewController readerView = ReaderBridge.getPageView();
            if (readerView == null || readerView.listView == null || readerView.adapter == null) {
                return false;
            }
            int firstVisible = readerView.listView.getFirstVisiblePosition();
            ControlTracker itemTag = readerView.adapter.getItem(firstVisible);
            if (itemTag != null && itemTag.state == ItemType.AD) {
                return true;
            }
            return false;
        }
        ReadingController controller = (ReadingController) ReaderHost.instance;
        return controller != null && controller.isAdVisible();
    }

    public void refreshReader() {
        // With no refresh pending, the controller resets its page; otherwise the FBReader activity
        // rebuilds its page, if there is one.
        if (!ShiftPageViewController.pendingRefresh) {
            resetCurrentPage();
        } else {
            FBReader fBReader = ReaderBridge.getFBReader();
            if (fBReader != null && ShiftPageViewController.pendingRefresh) fBReader.rebuildPage();
        }
    }

    /**
     * Returns a Boolean that is true when the singleton's voiceMap holds an entry for chapterId.
     */
    public Object hasPage(String chapterId) {
        Boolean pageHasText = false;
        VoiceInfo voiceInfo = getInstance().voiceMap != null ? getInstance().voiceMap.get(chapterId) : null;
        if (voiceInfo != null) {
            pageHasText = true;
        }
        return pageHasText;
    }

    public Book getCurrentBook() {
        ReadingController fBReader = (ReadingController) ReaderHost.instance;
        if (fBReader == null) {
            return null;
        }
        return fBReader.book;
    }

    /**
     * Linear scan of every entry. If several entries share a priority, the first one met in
     * HashMap order wins.
     */
    public VoiceInfo findVoiceByPriority(int priority) {
        if (this.voiceMap != null) {
            for (String str : this.voiceMap.keySet()) {
                VoiceInfo voiceInfo2 = this.voiceMap.get(str);
                if (voiceInfo2 != null && priority == voiceInfo2.priority) {
                    return voiceInfo2;
                }
            }
        }
        return null;
    }

    // Finds the node and the character at the given character offset within the current voice's nodes
    public Object findWordAt(String priority) {
        // Walks the current voice's nodes in index order, subtracting each node's text length from
        // the offset until the offset falls inside a node. For nodes "abc" and "defg" with offset
        // 5: 5 is not below 3, leaving 2, and 2 is below 4, giving word "f" at wordindex 2. A
        // non-numeric offset or a missing current voice leaves the JSON empty. A negative offset
        // leaves only index and text.
        JSONObject json = new JSONObject();
        try {
            int index = Integer.parseInt(priority);
            VoiceInfo voiceInfo = findVoiceByPriority(TtsManager.getInstance().currentPriority);
            Map<Integer, TextNode> nodesMap = voiceInfo.nodesByIndex;
            // Looks nodes up by the keys 0 to size-1, so a gap in the keys makes get return null
            // and ends the search through the swallowed exception.
            for (int i = 0; i < nodesMap.keySet().size(); i++) {
                TextNode vbean = nodesMap.get(i);
                int length = vbean.text.length();
                if (index < length) {
                    json.put("index", vbean.index);
                    json.put("text", vbean.text);
                    int wi = index;
                    String word = vbean.text.substring(wi, wi + 1);
                    json.put("word", word);
                    json.put("wordindex", wi);
                    return json;
                }
                index -= length;
            }
        } catch (Exception e) {
        }
        return json;
    }

    public void selectChapter(int chapterIndex, String url) {
        // Only in page mode are the canvas and chapter-tail ads set to state 3 and disabled or
        // reset before the controller changes chapter.
        if (!ShiftPageViewController.isShiftMode()) {
            ReaderCanvasAd canvasAd = ReaderCanvasAd.getInstance();
            canvasAd.setState(3);
            canvasAd.setEnabled(false);
            ChapterTailAd tail = ChapterTailAd.getInstance();
            tail.setAdState(3);
            tail.resetAdState();
        }
        ReadingController controller = ReaderBridge.getReaderController();
        if (controller != null) {
            controller.onChapterSelected(chapterIndex, url);
        }
    }

    /**
     * Returns null when there is no controller or the book yields no BookInfo; otherwise fills in
     * the chapter position and a page key.
     */
    public BookInfo buildBookInfo() {
        BookInfo info = null;
        ReadingController reader = ReaderBridge.getReaderController();
        if (reader == null) {
            return null;
        }
        if (reader.book != null) {
            info = reader.book.createBookInfo();
        }
        if (info != null) {
            ControlTracker currentPage = ReaderBridge.getCurrentPageState();
            // With no page state, paragraph 0 is used.
            int currentParagraph = 0;
            if (currentPage != null) {
                currentParagraph = currentPage.lastParagraph;
            }
            // Paragraph index and chapter name are set only when a Chapter item exists for that
            // paragraph.
            Chapter para = ReaderBridge.getPageItem(currentParagraph);
            if (para != null) {
                info.paragraphIndex = currentParagraph;
                info.chapterName = para.chapterName;
            }
            ControlTracker currentPage2 = ReaderBridge.getCurrentPageState();
            int currentParagraph2 = 0;
            if (currentPage2 != null) {
                currentParagraph2 = currentPage2.lastParagraph;
            }
            ModelListCache textModel = ReaderBridge.getCurrentBookData();
            ReadingController reader2 = ReaderBridge.getReaderController();
            String key;
            if (reader2 != null) {
                AdStrategy cursor = reader2.getCurrentPosition();
                // The key is built from the reader cursor's paragraph, element and character
                // indexes. With no controller, book data or cursor, it falls back to buildKey(0,
                // 0, 0).
                if (textModel == null || cursor == null) {
                    key = ModelListCache.buildKey(0, 0, 0);
                } else {
                    key = ModelListCache.buildKey(cursor.getParagraphIndex(), cursor.getElementIndex(), cursor.getCharIndex());
                }
            } else {
                key = ModelListCache.buildKey(0, 0, 0);
            }
            info.pageKey = key;
        }
        return info;
    }

    public PageCache() {
        new HashMap<>();
        // The only work the constructor keeps is the ContentConverter it stores in currentPage.
        currentPage = new ContentConverter();
    }

    /**
     * Created lazily; the second null check inside the class lock keeps two threads from each
     * building an instance.
     */
    public static PageCache getInstance() {
        if (instance == null) {
            synchronized (PageCache.class) {
                if (instance == null) {
                    instance = new PageCache();
                }
            }
        }
        return instance;
    }

    /**
     * Reports whether the voice message sender is playing; false if getting the sender or asking
     * it throws.
     */
    public boolean isPaidFeatureEnabled() {
        boolean playing = false;
        try {
            VoiceMessageSender sender = VoiceMessageSender.getInstance();
            playing = Boolean.valueOf(sender.isPlaying());
        } catch (Exception e) {
        }
        return playing;
    }

    public void closeView() {
        ShiftPageViewController readerView = ReaderBridge.getPageView();
        if (readerView != null) {
            // Advances the page view by one page; does nothing without a view.
            readerView.nextPage();
        }
    }

    /**
     * Returns the end cursor of the list item just after the first visible one. Null when the
     * view, list or adapter is missing, or when the first visible item is the last.
     */
    public AdStrategy nextEndCursor() {
        ShiftPageViewController readerView = ReaderBridge.getPageView();
        if (readerView == null) {
            return null;
        }
        ControlTracker next = null;
        if (readerView.adapter != null && readerView.listView != null) {
            int firstVisible = readerView.listView.getFirstVisiblePosition();
            int index = firstVisible + 1;
            if (index >= 0 && index < readerView.adapter.getCount()) {
                next = readerView.adapter.getItem(index);
            }
        }
        if (next != null) {
            return next.endCursor;
        }
        return null;
    }

    public Object getQualityInfo() {
        boolean onLineTTS = TtsConfig.isOnlineType();
        int currentTTSType = TtsConfig.getChoice();
        JSONObject json = new JSONObject();
        try {
            // quality is "1" for online TTS and "0" otherwise, and is overwritten with "2" when
            // the AI checkbox is checked. choose is the TTS choice as a string.
            json.put("quality", onLineTTS ? "1" : "0");
            json.put("choose", String.valueOf(currentTTSType));
            MultiRoleTtsManager pref = MultiRoleTtsManager.getInstance();
            if (pref.isAiCheckboxChecked()) {
                json.put("quality", "2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public Object getMaxPageIndex() {
        // The configured speed offset by 3, boxed as Integer; a speed of 5 gives 2.
        return Integer.valueOf(TtsConfig.getSpeed() - 3);
    }

    public void resetCurrentPage() {
        ReadingController reader = ReaderBridge.getReaderController();
        if (reader == null) {
            return;
        }
        reader.resetPage();
    }

    public void closeReader() {
        FBReader fBReader = ReaderBridge.getFBReader();
        if (fBReader != null) {
            fBReader.finish();
        }
    }

    public Context getContext() {
        // The app context is cached after the first successful lookup. Until ZLibrary's ReaderApp
        // has a context, every call returns null and tries again.
        if (this.context == null) {
            ReaderApp READER = (ReaderApp) ZLibrary.Instance();
            if (READER == null || READER.getAppContext() == null) {
                return null;
            }
            this.context = READER.getAppContext();
        }
        return this.context;
    }
}
