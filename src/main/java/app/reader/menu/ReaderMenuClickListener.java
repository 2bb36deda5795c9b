package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;
import org.json.JSONObject;

import java.util.List;

import app.novel.util2.ReaderUtils;
import app.reader.data2.ReaderViewHost;
import app.reader.callback.ReaderEvents;
import app.reader.guide.ThanksTailController;
import app.reader.guide.TtsConfig;
import app.reader.page.ChapterPageAdapter;
import app.reader.page.AutoScrollManager;
import app.reader.page.ShiftPageViewController;
import app.reader.ui.MultiRoleTtsManager;
import app.reader.ui.ReaderMenuAction;
import app.reader.control.ReaderSession;
import app.reader.ui.ReadingController;
import app.tasks.ControlTracker;
import app.tasks.ItemType;
import bridge.core.js.paging.ReaderMenuView;

/**
 * Routes taps on the reader's bottom menu to menu panels, reading-mode switches and paragraph
 * navigation through the shared ReaderMenuManager, and reports most taps as statistics events.
 */
public class ReaderMenuClickListener implements BMenuView.OnItemClickListener {

    /**
     * Supplies the panels, the reading controller, the main menu and the click timestamp that
     * every branch reads or changes.
     */
    private final ReaderMenuManager menuManager;

    public ReaderMenuClickListener(ReaderMenuManager menuManager) {
        this.menuManager = menuManager;
    }

    /**
     * Dispatches on the item id alone. Panel ids are not the same as item ids: for example, item 0
     * opens panel 5 and item 5 opens panel 1. Most branches also send EVENT_CLICK_MENU_ITEM
     * carrying the item id as a string plus the current read type code.
     */
    @Override
    public void onItemClick(int itemId) {
        switch (itemId) {
            case -1: {
                if (menuManager.readingController != null) {
                    // The auto-scroll state is reset before the exit action runs. Nothing happens
                    // at all when no reading controller is set.
                    AutoScrollManager.resetScrollState();
                    ReadingController dispatcher = menuManager.readingController;
                    Object[] args = new Object[0];
                    // Run the registered "exit" action, if any
                    ReaderMenuAction exitAction = dispatcher.actions.get("exit");
                    if (exitAction != null) {
                        exitAction.run(args);
                    }
                }
                break;
            }
            // Besides the menu-click event, this is the only panel branch that sends two toolbar
            // events and a group stat.
            case 0:
                menuManager.showMenuItem(5);
                ReaderMenuManager.sendEvent(menuManager, ReaderEvents.EVENT_CLICK_MENU_ITEM,
                        new String[]{"0", menuManager.getReadTypeCode()});
                ReaderUtils.sendUbcEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "catalog_bookmark");
                ReaderUtils.sendUbcEvent(ReaderEvents.UBC_EVENT_TOOLBAR_SHOW, "catalog_bookmark", "catalog_page");
                ReaderUtils.sendGroupStat("novel", "show", "reader_setting", "menu_intro", "");
                break;
            case 1:
                menuManager.showMenuItem(4);
                ReaderMenuManager.sendEvent(menuManager, ReaderEvents.EVENT_CLICK_MENU_ITEM,
                        new String[]{"1", menuManager.getReadTypeCode()});
                break;
            case 3:
                menuManager.showMenuItem(2);
                ReaderMenuManager.sendEvent(menuManager, ReaderEvents.EVENT_CLICK_MENU_ITEM,
                        new String[]{"3", menuManager.getReadTypeCode()});
                ReaderUtils.sendUbcEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "setting");
                break;
            case 4:
                menuManager.showMenuItem(3);
                ReaderMenuManager.sendEvent(menuManager, ReaderEvents.EVENT_CLICK_MENU_ITEM,
                        new String[]{"4", menuManager.getReadTypeCode()});
                break;
            case 5:
                menuManager.showMenuItem(1);
                ReaderMenuManager.sendEvent(menuManager, ReaderEvents.EVENT_CLICK_MENU_ITEM,
                        new String[]{"5", menuManager.getReadTypeCode()});
                break;
            // Besides toggling day and night, this branch resets the thanks tail and hides the
            // speech menu, so those views are rebuilt for the new theme.
            case 2:
                MenuActionRegistry.startGuideTouchLog(-1);
                menuManager.toggleDayNight();
                ThanksTailController.getInstance().resetThanks();
                menuManager.hideSpeechMenu();
                ReaderMenuManager.sendEvent(menuManager, ReaderEvents.EVENT_CLICK_MENU_ITEM,
                        new String[]{"2", menuManager.getReadTypeCode()});
                ReaderUtils.sendUbcEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "day_night");
                break;
            case 8: {
                // Ignore clicks that come too quickly after the previous one
                if (System.currentTimeMillis() - menuManager.lastClickTime < ReaderMenuManager.MENU_DELAY_MS) {
                    return;
                }
                menuManager.exitOfflineMenu();
                menuManager.lastClickTime = System.currentTimeMillis();

                // The page list is pruned only in shift-page mode. refreshPageList(true) and
                // relayoutPages then rebuild the visible pages from the shortened list.
                if (ShiftPageViewController.isShiftPageEnabled()) {
                    ShiftPageViewController pageLayerView = ReaderBridge.getPageView();
                    if (pageLayerView != null) {
                        ChapterPageAdapter pagerAdapter = pageLayerView.adapter;
                        if (pagerAdapter != null) {
                            // Drop ad and chapter-end comment pages
                            List<ControlTracker> infoList = pagerAdapter.pageItems;
                            for (ControlTracker pageInfo : infoList) {
                                if (pageInfo.state == ItemType.AD || pageInfo.state == ItemType.CHAPTER_END_COMMENT) {
                                    infoList.remove(pageInfo);
                                }
                            }
                            pagerAdapter.refreshPageList(true);
                        }
                        ShiftPageListView shiftPageListView = pageLayerView.listView;
                        if (shiftPageListView != null) {
                            shiftPageListView.relayoutPages();
                        }
                    }
                }

                // The session config is reloaded before the voice manager is switched to the
                // normal reader mode.
                ReaderSession.getInstance().reloadConfig();
                ReadingController rcNormal = menuManager.readingController;
                if (rcNormal != null) {
                    VoicePlayManager readNormalVoiceManager = rcNormal.voicePlayManager;
                    if (readNormalVoiceManager != null) {
                        // Mode, page turning, the reader-type notice and playback from the current
                        // page all depend on both the reading controller and its voice manager
                        // being present. If either is missing, the menu is not dismissed either.
                        readNormalVoiceManager.setMode(VoicePlayManager.ReaderMode.NORMAL_READER);
                        readNormalVoiceManager.setTurnPages(true);
                        ReaderBridge.invokeNovelApi(ReaderBridgeAction.SWITCH_READER_TYPE,
                                "{\"readertype\":\"nomal\"}");
                        // Listening starts at the page shown; reading turns the pages by itself.
                        // The menus close; a tap while listening opens the speech menu.
                        readNormalVoiceManager.startFromCurrentPage();
                        menuManager.dismissMenu();
                    }
                }
                // This runs whether or not playback started, so the speech menu is always hidden
                // after this item is tapped.
                menuManager.hideSpeechMenu();
                ReaderMenuManager.sendEvent(menuManager, ReaderEvents.EVENT_CLICK_MENU_ITEM,
                        new String[]{"8", menuManager.getReadTypeCode()});
                ReaderViewHost viewHost = ReaderBridge.getReaderViewHost();
                if (viewHost != null) {
                    JSONObject value = new JSONObject();
                    // Each JSON object is built in its own try block, so a failing put still lets
                    // the matching putParam run. If putting "isLegal" into infoObj fails,
                    // "yinseValue" is skipped.
                    try {
                        value.put("isLegal", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    viewHost.putParam("NOTIFY_STAT_TTS_BTN_CLICK", value);
                    JSONObject infoObj = new JSONObject();
                    try {
                        infoObj.put("isLegal", true);
                        String key;
                        // The reported voice key is the fixed "AIrole" when multi-role AI is
                        // enabled. Otherwise it comes from getVoiceSelectKey, with the online flag
                        // taken from TtsConfig.
                        if (MultiRoleTtsManager.getInstance().aiRoleEnabled) {
                            key = "AIrole";
                        } else {
                            key = ReaderUtils.getVoiceSelectKey(true, TtsConfig.isOnlineType());
                        }
                        infoObj.put("yinseValue", key);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    viewHost.putParam("NOTIFY_STAT_TTS_MULTI_ROLE_YINSE_USER_CLICK", infoObj);
                    // Sending this key with a null value asks the host to stop a video ad. The
                    // same notice follows paragraph navigation in items 9 and 10.
                    viewHost.putParam("NOTIFY_LEGAL_STOP_VIDEO_AD", null);
                }
                // The TTS stop log is written even when there is no view host.
                ReaderUtils.logTtsStop();
                break;
            }
            case 9:
                // While the main menu is showing, a tap here only hides it and does not move
                // between paragraphs. The cast relies on mainMenu being a MainMenuView.
                if (menuManager.mainMenu != null && ((MainMenuView) menuManager.mainMenu).isMenuShowing()) {
                    ((MainMenuView) menuManager.mainMenu).hide();
                } else {
                    // The tap time is stored on ReaderMenuView before the paragraph action runs. A
                    // missing view host skips only the ad-stop notice, because the branch ends
                    // right after it.
                    ReaderMenuView.lastTapTime = System.currentTimeMillis();
                    ReaderMenuManager.invokeAction(menuManager, "last_paragraph");
                    ReaderViewHost viewHost = ReaderBridge.getReaderViewHost();
                    if (viewHost == null) {
                        return;
                    }
                    viewHost.putParam("NOTIFY_LEGAL_STOP_VIDEO_AD", null);
                }
                break;
            case 10:
                if (menuManager.mainMenu != null && ((MainMenuView) menuManager.mainMenu).isMenuShowing()) {
                    ((MainMenuView) menuManager.mainMenu).hide();
                } else {
                    // This mirrors item 9 but invokes "next_paragraph" instead of
                    // "last_paragraph".
                    ReaderMenuView.lastTapTime = System.currentTimeMillis();
                    ReaderMenuManager.invokeAction(menuManager, "next_paragraph");
                    ReaderViewHost viewHost = ReaderBridge.getReaderViewHost();
                    if (viewHost == null) {
                        return;
                    }
                    viewHost.putParam("NOTIFY_LEGAL_STOP_VIDEO_AD", null);
                }
                break;
            // Unlike the other panel items, this one sends a group stat and no
            // EVENT_CLICK_MENU_ITEM event.
            case 7:
                menuManager.showMenuItem(9);
                ReaderUtils.sendGroupStat("novel", "click", "reader_setting", "more", "");
                break;
            // Ids with no case, such as 6, are ignored with no event sent.
            default:
                break;
        }
    }
}
