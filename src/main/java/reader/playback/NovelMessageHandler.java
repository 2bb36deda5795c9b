/*
 * Routes string-keyed messages from the voice player to the reader's shared state and screens, and
 * returns a string answer for each message. Queries answer with a value such as "true" or a class
 * name. Commands run their work and echo their own type. Unknown types, and a listen switch with
 * no open book, answer null. State is shared through the ReaderState, ReaderManager and
 * TtsPlaybackController singletons. The previous and next flags and the last float-menu rectangle
 * are kept there, so a later message can reuse what an earlier one stored.
 */
package reader.playback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import bridge.impl.NovelSdk;
import app.lifecycle.ActivityStack;
import app.common.thread.DelayedAction;
import app.common.prefs.PrefsWrapper;
import app.novel.util.NovelUtils;
import app.reader.menu.ReaderBridge;
import app.model.data.MultiRoleInfo;
import app.update.HandlerRegistry;
import app.reader.chapter.PlayState;
import app.reader.chapter.ReaderManager;
import app.reader.chapter.ReaderState;
import app.novel.tts.playback.TtsPlaybackController;
import ad.reward.TtsRewardManager;
import app.tts.stat.ReaderTtsStat;
import app.tts.stat.TtsReporter;
import tts.blur.callback.ReaderHost;
import app.toast.ui.ToastHelper;

public class NovelMessageHandler {

    public static NovelMessageHandler instance;

    /**
     * Builds the shared handler on first use under a class lock. The second null check stops two
     * threads that both saw null from each building one.
     */
    public static NovelMessageHandler getInstance() {
        if (instance == null) {
            synchronized (NovelMessageHandler.class) {
                if (instance == null) {
                    instance = new NovelMessageHandler();
                }
            }
        }
        return instance;
    }

    /**
     * A null type throws NullPointerException from the string switch. The cursor is read once, up
     * front, and may be null, so each case that uses it checks first.
     */
    public String handle(String type, String msg) {
        ReaderHost cursor = ReaderState.getInstance().cursor;
        switch (type) {
            case "show_last_page":
                // the reader reached past the book's end: its last page over the reading screen
                app.reader.ui.ReadingController atEnd = ReaderBridge.getReaderController();
                if (atEnd != null && atEnd.book != null) {
                    // gid and url are captured now, but the page is opened later on whichever
                    // activity is on top when the posted action runs.
                    long gid = NovelUtils.parseLongSafe(atEnd.book.getNovelId());
                    String url = atEnd.commentUrl;
                    DelayedAction.post(() -> com.baidu.searchbox.discovery.novel.view.lastpage.LastPageContentView
                            .show(ActivityStack.getTopActivity(), gid, url));
                }
                return type;
            case "NOVEL_MSG_GET_TOP_ACTIVITY":
                Activity topActivity = ActivityStack.getTopActivity();
                // When no activity is on the stack, the answer falls back to the message type
                // itself instead of null.
                return topActivity != null ? topActivity.getClass().getName() : "NOVEL_MSG_GET_TOP_ACTIVITY";
            case "NOVEL_MSG_SHOW_CHARGE_MENU":
                // the voice player's pay popup (message 1002)
                PrefsWrapper.notifyEvent(1002, null);
                return "NOVEL_MSG_SHOW_CHARGE_MENU";
            case "NOVEL_MSG_IS_VOICE_PLAYING":
                return String.valueOf(ReaderBridge.isVoicePlaying());
            case "NOVEL_MSG_START_TO_OPEN_PLAYER":
                ReaderManager.getInstance().registerPageListener();
                return "NOVEL_MSG_START_TO_OPEN_PLAYER";
            case "NOVEL_MSG_DISMISS_TING_FLOAT_MENU":
                ReaderManager.getInstance().reportScroll();
                return "NOVEL_MSG_DISMISS_TING_FLOAT_MENU";
            case "NOVEL_MSG_EXIT_VOICE":
                // The playing flag is cleared before the hover is dismissed, so anything the
                // dismissal triggers already sees voice as stopped.
                ReaderManager.getInstance().voicePlaying = false;
                ReaderManager.getInstance().dismissHover();
                return "NOVEL_MSG_EXIT_VOICE";
            case "NOVEL_MSG_LOAD_CHAPTER_FAIL":
                ReaderManager.getInstance().registerPlaybackListener();
                ReaderManager.getInstance().voicePlaying = false;
                // Failure cleanup runs in this order: re-register the listener, clear the flag,
                // reset state, hide the hover, and report progress. Only then does the toast show,
                // using the SDK context rather than an activity.
                ReaderManager.getInstance().resetState();
                ReaderManager.getInstance().dismissHover();
                ReaderManager.getInstance().reportProgress();
                Context context = NovelSdk.getContext();
                ToastHelper.makeText(context, "内容获取失败").show(false);
                return "NOVEL_MSG_LOAD_CHAPTER_FAIL";
            case "NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE":
                try {
                    // Boolean.parseBoolean does not throw: "TRUE" gives true, while null or "yes"
                    // gives false. The try only guards the calls that follow.
                    boolean isPreviousEnable = Boolean.parseBoolean(msg);
                    ReaderState.getInstance().previousEnabled = isPreviousEnable;
                    // The next flag comes from the last NEXT message, so both buttons are always
                    // updated together from stored values.
                    boolean isNextEnable = ReaderState.getInstance().enabled;
                    TtsPlaybackController.getInstance().updateNavButtons(isPreviousEnable, isNextEnable);
                    if (cursor != null) {
                        cursor.setCancelable(isPreviousEnable);
                    }
                } catch (Exception ignored) {
                }
                return "NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE";
            case "NOVEL_MSG_TYPE_IS_NEXT_ENABLE":
                try {
                    // This mirrors the previous case: the new next flag is stored, and the stored
                    // previous flag is paired with it.
                    boolean isNextEnable = Boolean.parseBoolean(msg);
                    ReaderState.getInstance().enabled = isNextEnable;
                    boolean isPreviousEnable = ReaderState.getInstance().previousEnabled;
                    TtsPlaybackController.getInstance().updateNavButtons(isPreviousEnable, isNextEnable);
                    if (cursor != null) {
                        cursor.setNextEnabled(isNextEnable);
                    }
                } catch (Exception ignored) {
                }
                return "NOVEL_MSG_TYPE_IS_NEXT_ENABLE";
            case "NOVEL_MSG_TYPE_IS_PLAYING":
                return String.valueOf(ReaderState.getInstance().isPlaying());
            case "NOVEL_MSG_TYPE_START_VOICE_TO_TOAST":
                // msg is used both as the text to speak and as JSON. onVoiceContextUpdate reads
                // context.letterCount from it and seeks when the derived progress is positive.
                TtsPlaybackController.getInstance().speakToast(msg);
                TtsGuideHelper.onVoiceContextUpdate(msg);
                ReaderState.getInstance().state = PlayState.PAUSE_PLAYING;
                // The state is set to PAUSE_PLAYING right away, and after 500 ms a
                // PlayingStateTask holding this handler runs.
                DelayedAction.postDelayed(new PlayingStateTask(this), 500L);
                return "NOVEL_MSG_TYPE_START_VOICE_TO_TOAST";
            case "NOVEL_MSG_TYPE_START_VOICE_TO_TTS":
                // With a valid reward, msg is not spoken here; the reward dialog is shown instead.
                // Both branches report voice start.
                if (TtsRewardManager.getInstance().checkRewardValid(true)) {
                    // The reward (watch a video for free listening) is offered first; its entry
                    // dialog restarts the voice once the reward went through.
                    TtsRewardManager.getInstance().showRewardVideo(ActivityStack.getTopActivity());
                } else {
                    ReaderManager.getInstance().registerSecondListener();
                    TtsPlaybackController.getInstance().speakToast(msg);
                    ReaderManager.getInstance().registerSecondListener();
                }
                // Voice start is reported whether or not the reward dialog was shown.
                ReaderTtsStat.getInstance().reportReaderEnter();
                return "NOVEL_MSG_TYPE_START_VOICE_TO_TTS";
            case "NOVEL_MSG_TYPE_PROGRESS_CHANGED":
                TtsPlaybackController controller = TtsPlaybackController.getInstance();
                if (controller.canUpdateProgress) {
                    // -1 marks "no value": "42" sets progress 42, while "abc" or "-1" leaves the
                    // progress untouched. Nothing happens at all while canUpdateProgress is false.
                    int progress = -1;
                    try {
                        progress = Integer.parseInt(msg);
                    } catch (Exception ignored) {
                    }
                    if (progress != -1) {
                        controller.setPlayProgress(progress);
                    }
                }
                return "NOVEL_MSG_TYPE_PROGRESS_CHANGED";
            case "NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED":
                // The raw string is passed on unparsed, so the controller does any conversion.
                TtsPlaybackController.getInstance().setMaxProgress(msg);
                return "NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED";
            case "NOVEL_MSG_VOICE_SETTINGS_CHANGE":
                TtsPlaybackController.getInstance().postCommand(msg);
                ReaderManager.getInstance().registerSecondListener();
                return "NOVEL_MSG_VOICE_SETTINGS_CHANGE";
            case "NOVEL_MSG_SELECTED_SPEED":
                // The speed choice is acknowledged with no other action.
                return "NOVEL_MSG_SELECTED_SPEED";
            case "NOVEL_MSG_SELECTED_MULTI_ROLES":
                try {
                    org.json.JSONObject jSONObject = new org.json.JSONObject(msg);
                    // optString yields "" for a missing key, so mapToneCategory gets empty strings
                    // rather than null. Malformed JSON skips both reports but still echoes the
                    // type.
                    String quality = jSONObject.optString("quality");
                    String choose = jSONObject.optString("choose");
                    NovelUtils.reportEvent("753", "click", "reader_setting", TtsReporter.getInstance().mapToneCategory(quality, choose), "novel", null, null);
                    ReaderTtsStat.getInstance().reportToneChange();
                } catch (Exception ignored) {
                }
                return "NOVEL_MSG_SELECTED_MULTI_ROLES";
            case "NOVEL_MSG_CLICK_MULTI_ROLES":
                TtsReporter.getInstance().reportRoleSwitch(msg);
                ReaderTtsStat.getInstance().reportToneChange();
                return "NOVEL_MSG_CLICK_MULTI_ROLES";
            case "NOVEL_MSG_TYPE_IS_SUPPORT_TTS_MULTIROLES":
                MultiRoleInfo item = HandlerRegistry.getHandler(msg);
                // The answer is "false" both when no info is registered for msg and when the
                // registered info is not supported.
                return String.valueOf(item != null && item.supported);
            case "NOVEL_MSG_IS_IN_BACK":
                // Answers the manager's paused flag as "true" or "false".
                return String.valueOf(ReaderManager.getInstance().paused);
            case "NOVEL_MSG_UPDATE_TONE_TEXT":
                if (cursor != null) {
                    cursor.showHint(msg);
                }
                return "NOVEL_MSG_UPDATE_TONE_TEXT";
            case "NOVEL_MSG_SHOW_TING_FLOAT_MENU":
                try {
                    JSONObject jSONObject = new JSONObject(msg);
                    int x = jSONObject.optInt("left");
                    int y = jSONObject.optInt("top");
                    int width = jSONObject.optInt("right");
                    int height = jSONObject.optInt("bottom");
                    ReaderManager manager = ReaderManager.getInstance();

                    Activity activity = null;
                    // A positive top means a new rectangle is cached on the manager. Otherwise the
                    // last cached one is reused. For example,
                    // {"left":10,"top":200,"right":300,"bottom":400} stores and shows
                    // 10/200/300/400, and a later {"top":0} shows the same four values again.
                    if (y > 0) {
                        manager.pendingLeft = x;
                        manager.pendingCount = y;
                        manager.pendingPage = width;
                        manager.pendingOffset = height;
                    }
                    // If the cached top is not positive, no menu is shown.
                    if (manager.pendingCount > 0) {
                        int mX = manager.pendingLeft;
                        int mY = manager.pendingCount;
                        int left = manager.pendingPage;
                        int top = manager.pendingOffset;
                        WeakReference<Activity> activityWeakReference = manager.activityRef;
                        // The activity stays null when there is no reference or it has been
                        // collected, and it is passed on as null.
                        if (activityWeakReference != null) {
                            activity = activityWeakReference.get();
                        }
                        TtsPlaybackController.getInstance().showFloatMenu(mX, mY, left, top, activity);
                    }
                } catch (Exception e) {
                    // JSON errors are only printed. The type is still returned.
                    e.printStackTrace();
                }
                return "NOVEL_MSG_SHOW_TING_FLOAT_MENU";
            case app.reader.menu.ReaderBridgeAction.SWITCH_READER_TYPE: {
                // The reader's "listen": the book read aloud goes to the voice player (VoiceSwitchListener
                // switches the voice on, then opens the player, or the reader's own voice when it is not ready).
                app.reader.ui.ReadingController reading = ReaderBridge.getReaderController();
                app.reader.data2.BookInfo book = reading != null ? reading.bookInfo : null;
                // Without an open reading controller or its book, the switch answers null.
                if (book == null) {
                    return null;
                }
                // the novel side's record of that book (name, author, cover), as the shelf or detail page opened it
                app.reader.data2.BookInfo opened = app.novel.reader.ChapterCatalogManager.getInstance().currentChapter;
                // The catalog manager's record replaces the reader's book only when the bookIds
                // match. Its extraInfo is filled with its JSON form when empty, and only for a
                // NovelBookInfo.
                if (opened != null && opened.bookId != null && opened.bookId.equals(book.bookId)) {
                    book = opened;
                    if (android.text.TextUtils.isEmpty(book.extraInfo) && book instanceof app.novel.reader.NovelBookInfo) {
                        book.extraInfo = ((app.novel.reader.NovelBookInfo) book).toJson();
                    }
                }
                // the chapter listened to (the reader reads aloud from the page shown): the player shows it
                book.readingTip = reading.getChapterTitle();
                // The book is stored on ReaderState before the support check starts. The listener
                // also holds the same object, marked true.
                ReaderState.getInstance().setReadBook(book);
                app.novel.tts.NovelTtsUtils.checkGlobalTtsSupport(
                        new app.reader.chapter.VoiceSwitchListener(true, book), false);
                return app.reader.menu.ReaderBridgeAction.SWITCH_READER_TYPE;
            }
            case "NOVEL_MSG_IS_OPEN":
                return String.valueOf(ReaderManager.getInstance().isReaderOpen());
            case "NOVEL_MSG_DISSMIS_HOVER":
                ReaderManager.getInstance().dismissHover();
                return "NOVEL_MSG_DISSMIS_HOVER";
            case "danmu_page":
                // the page shown now ({gid, cid, pn, si, ei}; empty = none): its bullet comments
                showDanmuPage(msg);
                return "danmu_page";
            default:
                // Any unrecognised type answers null.
                return null;
        }
    }

    /** Puts the bullet comments into the reader's danmu layer and shows the page's comments. */
    static void showDanmuPage(String msg) {
        // The comment helper is fetched with the SDK context, not an activity.
        android.content.Context context = bridge.impl.NovelSdk.getContext();
        app.novel.reader.modules.danmaku.comment.send.CommentHelper danmu =
                app.novel.reader.modules.danmaku.comment.send.CommentHelper.getInstance(context);
        org.geometerplus.android.fbreader.FBReader reader = app.reader.menu.ReaderBridge.getFBReader();
        // The danmu layer is attached only when the reader and its layout both exist. onPage still
        // runs without them, even for an empty msg.
        if (reader != null && reader.getDanmuLayout() != null) {
            danmu.attach(reader.getDanmuLayout());
        }
        danmu.onPage(msg);
    }
}
