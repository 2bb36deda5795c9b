/*
 * Turns clicks on numbered reader-settings menu items into reader changes: theme, line spacing,
 * font size, brightness, orientation, preferences and page rebuild. Most cases look up a
 * ReaderMenuAction by string key in menuManager.readingController.actions and run it only when it
 * is present and enabled. Side work follows, in varying order: resetting the ThanksTailController
 * singleton, resetting the reader view, logging a toolbar-click event, or sending a menu-click
 * event to the manager's voice listener. All state is held by the shared ReaderMenuManager. Ids
 * without a case, such as 10 and 11, do nothing.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

import java.util.Iterator;

import app.reader.callback.ReaderEvents;

import app.tasks.ItemType;
import app.reader.ui.ReaderMenuAction;
import app.reader.callback.VoiceEventListener;
import app.reader.guide.ThanksTailController;
import app.novel.util2.ReaderUtils;
import app.reader.page.ShiftPageViewController;
import app.reader.page.ChapterPageAdapter;
import reader.util.ThreadUtils;
import app.tasks.ControlTracker;

/**
 * Holds no state of its own beyond the manager reference, so every click reads and changes state
 * through that manager.
 */
public class ReaderSettingsMenuListener
        implements BMenuView.ThemeSupport {

    /**
     * Every case reads or calls through this manager; case 14 also hands this listener to an
     * AutoFlipRunnable.
     */
    public final ReaderMenuManager menuManager;

    public ReaderSettingsMenuListener(ReaderMenuManager menuManager) {
        this.menuManager = menuManager;
    }

    /**
     * The switch picks the per-item work; after it, the id range check adds a delayed refresh for
     * ids 15 to 19 only.
     */
    @Override
    public void onItemClick(int id) {
        // Declared once and reassigned by several cases, so each value is only meaningful inside
        // the case that sets it.
        java.util.Map<String, ReaderMenuAction> mainActionTable;
        ReaderEvents events;
        String[] strArr;
        VoiceEventListener voiceEventListener;
        switch (id) {
            case 1:
                // A missing key yields null and a disabled action is skipped, so either leaves
                // brightness unchanged without error.
                ReaderMenuAction action = menuManager.readingController.actions.get("increaseBrightness");
                if (action != null && action.isEnabled())
                    action.execute();
                break;
            case 2:
                ReaderMenuAction action2 = menuManager.readingController.actions.get("decreaseBrightness");
                if (action2 != null && action2.isEnabled())
                    action2.execute();
                break;
            case 3:
                mainActionTable = menuManager.readingController.actions;
                // Each theme case (3 to 8) uses a different key but otherwise repeats this shape,
                // so adding a theme means a new id, key and log argument.
                ReaderMenuAction action3 = mainActionTable.get("simple");
                if (action3 != null && action3.isEnabled())
                    action3.execute(true);

                ThanksTailController.getInstance().resetThanks();
                menuManager.resetReaderView();
                ReaderUtils.logEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                // The same background_color event is logged for every theme, so the id passed
                // here, 3 through 8, is what tells the themes apart.
                ReadSettingsMenuView.logBackgroundColorClick(3);
                break;
            case 4:
                ThanksTailController.getInstance().resetThanks();
                mainActionTable = menuManager.readingController.actions;
                ReaderMenuAction action4 = mainActionTable.get("eye_friendly");
                if (action4 != null && action4.isEnabled())
                    action4.execute(true);

                menuManager.resetReaderView();
                ReaderUtils.logEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                ReadSettingsMenuView.logBackgroundColorClick(4);
                break;
            case 5:
                ThanksTailController.getInstance().resetThanks();
                mainActionTable = menuManager.readingController.actions;
                ReaderMenuAction action5 = mainActionTable.get("parchment");
                if (action5 != null && action5.isEnabled())
                    action5.execute(true);

                menuManager.resetReaderView();
                ReaderUtils.logEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                ReadSettingsMenuView.logBackgroundColorClick(5);
                break;
            case 6:
                ThanksTailController.getInstance().resetThanks();
                mainActionTable = menuManager.readingController.actions;
                ReaderMenuAction action6 = mainActionTable.get("memory");
                if (action6 != null && action6.isEnabled())
                    action6.execute(true);

                menuManager.resetReaderView();
                ReaderUtils.logEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                ReadSettingsMenuView.logBackgroundColorClick(6);
                break;
            case 7:
                ThanksTailController.getInstance().resetThanks();
                mainActionTable = menuManager.readingController.actions;
                ReaderMenuAction action7 = mainActionTable.get("darkyellow");
                if (action7 != null && action7.isEnabled())
                    action7.execute(true);

                menuManager.resetReaderView();
                ReaderUtils.logEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                ReadSettingsMenuView.logBackgroundColorClick(7);
                break;
            case 8:
                ThanksTailController.getInstance().resetThanks();
                mainActionTable = menuManager.readingController.actions;
                ReaderMenuAction action8 = mainActionTable.get("gray");
                if (action8 != null && action8.isEnabled())
                    action8.execute(true);

                menuManager.resetReaderView();
                ReaderUtils.logEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "background_color");
                ReadSettingsMenuView.logBackgroundColorClick(8);
                break;
            case 9:
                // Portrait (9) and landscape (13) differ only in the string passed here and report
                // the same menu code.
                menuManager.setOrientation("portrait");
                events = ReaderEvents.EVENT_CLICK_MENU_ITEM;
                // For id 9 the voice listener gets {"6", readTypeCode}; id 13 sends the same
                // array, while id 12 sends "7".
                strArr = new String[]{"6", menuManager.getReadTypeCode()};
                voiceEventListener = menuManager.ttsManager;
                // The voice listener may be absent, in which case the orientation still changes
                // and only the event is dropped.
                if (voiceEventListener != null)
                    voiceEventListener.onEvent(events, strArr);
                break;
            case 12:
                menuManager.hideSpeechMenu();
                // Unlike the other action lookups, this case checks readingController for null
                // first, so preferences can be handled without a controller.
                if (menuManager.readingController != null) {
                    ReaderMenuAction action9 = menuManager.readingController.actions.get("preferences");
                    if (action9 != null && action9.isEnabled())
                        action9.execute();
                }

                // After clearing the layout, the singleton's cached view and bitmap are set to
                // null so they are not reused.
                ThanksTailController.getInstance().clearReaderLayout();
                ThanksTailController thanksTail = ThanksTailController.getInstance();
                thanksTail.thanksView = null;
                thanksTail.thanksBitmap = null;
                events = ReaderEvents.EVENT_CLICK_MENU_ITEM;
                strArr = new String[]{"7", menuManager.getReadTypeCode()};
                voiceEventListener = menuManager.ttsManager;
                if (voiceEventListener != null)
                    voiceEventListener.onEvent(events, strArr);
                ReaderUtils.logEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "more_setting");
                break;
            case 13:
                menuManager.setOrientation("landscape");
                events = ReaderEvents.EVENT_CLICK_MENU_ITEM;
                strArr = new String[]{"6", menuManager.getReadTypeCode()};
                voiceEventListener = menuManager.ttsManager;
                if (voiceEventListener != null)
                    voiceEventListener.onEvent(events, strArr);
                break;
            case 14:
                // Stays 0 unless a current page state exists and the reader is in freeze state;
                // then refreshing is flagged and the follow-up waits 500 ms.
                int refreshDelay = 0;
                if (ReaderBridge.getCurrentPageState() != null && ReaderBridge.isFreezeState()) {
                    ReaderBridge.setRefreshing(true);
                    refreshDelay = 500;
                }

                // Drop chapter-end comment items before the pages are rebuilt
                ShiftPageViewController pageView = ReaderBridge.getPageView();
                if (pageView != null && pageView.adapter != null) {
                    ChapterPageAdapter adapter = pageView.adapter;
                    Iterator<ControlTracker> iterator = adapter.pageItems.iterator();
                    while (iterator.hasNext()) {
                        ControlTracker next = iterator.next();
                        if (next.state == ItemType.CHAPTER_END_COMMENT)
                            adapter.pageItems.remove(next);
                    }
                    // Rebuilds the page list from the filtered items so no chapter-end comment
                    // page remains.
                    adapter.refreshPageList(true);
                }
                // Runs on the main thread after refreshDelay, for example 500 ms when frozen and 0
                // otherwise, so the runnable sees the rebuilt page list.
                ThreadUtils.postOnMainThreadDelayed(new AutoFlipRunnable(this), refreshDelay);
                break;
            case 15:
                // The offline menu is left first in each line-spacing case; the three cases differ
                // only in the action key.
                menuManager.exitOfflineMenu();
                mainActionTable = menuManager.readingController.actions;
                ReaderMenuAction action10 = mainActionTable.get("lineSpaceClose");
                // Only the action itself changes spacing; the logged event is line_space for all
                // three choices.
                if (action10 != null && action10.isEnabled())
                    action10.execute();

                ThanksTailController.getInstance().resetThanks();
                ReaderUtils.logEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "line_space");
                break;
            case 16:
                menuManager.exitOfflineMenu();
                mainActionTable = menuManager.readingController.actions;
                ReaderMenuAction action11 = mainActionTable.get("lineSpaceMiddle");
                if (action11 != null && action11.isEnabled())
                    action11.execute();

                ThanksTailController.getInstance().resetThanks();
                ReaderUtils.logEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "line_space");
                break;
            case 17:
                menuManager.exitOfflineMenu();
                mainActionTable = menuManager.readingController.actions;
                ReaderMenuAction action12 = mainActionTable.get("lineSpaceLoose");
                if (action12 != null && action12.isEnabled())
                    action12.execute();

                ThanksTailController.getInstance().resetThanks();
                ReaderUtils.logEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "line_space");
                break;
            case 18:
                // Reader state is restored before the size change; id 18 passes false and id 19
                // passes true to changeFontSize.
                menuManager.restoreReaderState();
                ReaderMenuManager.changeFontSize(menuManager, false);
                ThanksTailController.getInstance().resetThanks();
                ReaderUtils.logEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "font_size");
                break;
            case 19:
                menuManager.restoreReaderState();
                ReaderMenuManager.changeFontSize(menuManager, true);
                ThanksTailController.getInstance().resetThanks();
                ReaderUtils.logEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "font_size");
                break;
        }

        // Covers line spacing (15 to 17) and font size (18, 19), which need a delayed refresh
        // after their change; lower ids skip it.
        if (id >= 15 && id <= 19) {
            menuManager.postDelayedRefresh();
        }
    }
}
