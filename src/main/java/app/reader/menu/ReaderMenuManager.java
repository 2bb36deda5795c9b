/*
 * Builds and switches the reader's overlay menus: the main menu, the speech-control and
 * auto-scroll panels, and sub-menus for settings, chapter catalog, change-source and mark-more.
 * Each menu view is created on first use, added once to the container at full size, and then
 * reused. selectMenu picks the top-level menu from the reader state (speech first, then auto
 * scroll, else main) into currentMenu; updateSpeechMenu shows it, hideSpeechMenu hides it and
 * picks again, and showMenuItem opens a sub-menu into currentSubMenu. Commands such as font size,
 * orientation, themes and brightness are run by name through the reading controller's action map.
 * The change-source flow goes from showChangeSrcMenu to loadChapterAsync, which either starts a
 * PageLoader or posts a runnable to the UI thread.
 */
package app.reader.menu;

import app.reader.page.AutoScrollManager;

import app.reader.ui.ReaderMenuAction;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.searchbox.reader.view.AutoScrollMenuView;
import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.baidu.searchbox.reader.view.ChangeSrcAdapter;
import com.baidu.searchbox.reader.view.ChangeSrcMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;
import com.baidu.searchbox.reader.view.ReaderMarkMoreView;
import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.json.JSONObject;

import app.encoding.util.Utils;
import app.novel.util2.ReaderUtils;
import app.reader.data2.PromoBookPage;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import ads.cache.ChapterTailAd;
import ads.cache.ReaderCanvasAd;
import app.reader.callback.ListenerRegistry;
import app.reader.callback.ReaderEvents;
import app.reader.callback.VoiceEventListener;
import app.reader.guide.DanmuGuideManager;
import reader.util.ThreadUtils;
import app.book.text.Chapter;
import app.book.text.ModelListCache;
import app.book.text.NovelChapterDirectory;
import app.book.text.ReadType;
import app.tasks.AdConfigHolder;
import app.ui.textstyle.TextStyleManager;
import app.reader.ui.MultiRoleTtsManager;
import app.reader.ui.ReadingController;
import app.reader.ui.VoicePlaybackState;
import app.reader.core.ReaderApp;
import app.reader.page.ChapterPageAdapter;
import app.reader.page.ShiftPageViewController;
import app.online.catalog.load.CatalogCallbackHolder;
import app.online.catalog.load.PageLoader;
import reader.listener.ReaderHost;

/**
 * Holds the menu views and menu state for one reader screen. Its static helpers take the manager
 * as their first argument and work on its fields.
 */
public class ReaderMenuManager {

    public static int MENU_DELAY_MS = 500;

    /**
     * The constructor stores the application context here. Views that need an activity are built
     * from reader.getActivity() instead.
     */
    public Context context;
    /**
     * Parent of every menu view. Each view is added to it once, with MATCH_PARENT layout params,
     * when it is first built.
     */
    public ViewGroup container;
    public ReadingController readingController;
    /**
     * Taken from ListenerRegistry in the constructor. sendEvent does nothing while this is null.
     */
    public VoiceEventListener ttsManager;

    /**
     * Filled lazily by initPageViewController. It stays null until the reader model and its
     * ZLAndroidWidget exist.
     */
    public ShiftPageViewController readerWidget;
    public FBReader reader;

    public long lastShownTime = 0L;
    /** When a menu item was last clicked (fast repeats are dropped). */
    public long lastClickTime = 0L;
    /** Told which source the reader picked in the change-source menu (set by the page widget). */
    /** Set by the reading screen: switches the chapter to the source picked in the change-source menu. */
    public SourcePickListener pageListener;

    public BMenuView mainMenu;
    /**
     * The top-level menu chosen by selectMenu. updateSpeechMenu clears it when it no longer
     * matches the speech state.
     */
    public BMenuView currentMenu;
    /**
     * The menu opened from the top-level menu by showMenuItem. refreshMenu clears it once the top
     * menu is no longer showing.
     */
    public BMenuView currentSubMenu;
    public AutoScrollMenuView autoScrollMenu;
    public SpeechControlMenuView speechMenu;
    public BMenuView settingMenu;
    public ChangeChapterMenuView chapterMenu;
    public ChangeSrcMenuView changeSrcMenu;
    public ReaderMarkMoreView markMoreMenu;

    /**
     * Until this is true, updateSpeechMenu shows nothing unless the text view already has a
     * current page.
     */
    public boolean menuEnabled  = false;

    /**
     * When set, the next hideSpeechMenu call clears it and leaves the menu open, so it suppresses
     * exactly one hide.
     */
    public boolean menuVisible;

    /** Set when the reading view refreshed while the loading overlay was up (WidgetRefresher). */
    public boolean pending;

    /**
     * Set on a menu before each show or hide. menuCallback is built in the constructor and becomes
     * the hide listener of the top menu in showMenuItem.
     */
    public BMenuView.MenuVisibilityListener menuListener;
    public BMenuView.OnMenuHideListener menuCallback;

    public ReaderMenuDelegate menuDelegate;
    public RelativeLayout menuLayout;

    public boolean isInited = false;

    /**
     * Read once from ReaderHost.instance when the manager is built. Methods that read
     * ReaderHost.instance again can see a later instance, but this field keeps the one from
     * construction time.
     */
    public final ReadingController bookSession = (ReadingController) ReaderHost.instance;

    public ReaderMenuManager(Context context,
                             ViewGroup container,
                             ReadingController readingController,
                             FBReader reader) {
        this.context = context.getApplicationContext();
        this.container = container;
        this.readingController = readingController;
        this.reader = reader;
        // Bound to this manager so that menu-hide events come back here.
        this.menuCallback = new MenuAttachCallback(this);
        ttsManager = ListenerRegistry.sInstance.voiceEventListener;
    }

    /**
     * Used by loadChapterAsync. When a source id is set, pages are present and the current
     * chapter's id equals currentSourceId, the reload is skipped and only the menu is refreshed.
     */
    public List<PromoBookPage> promoPages;
    public String currentSourceId;

    /**
     * Forwards a menu event and its parameters to the voice event listener, when there is one.
     */
    public static void sendEvent(ReaderMenuManager manager, ReaderEvents event, String[] params) {
        VoiceEventListener listener = manager.ttsManager;
        if (listener != null) {
            listener.onEvent(event, params);
        }
    }

    /**
     * Maps each non-null PromoBookPage to a ChapterSource, taking its name from chapterTitle and
     * its source from badge. For example, [p1, null, p2] gives two items. The result is an empty
     * list when the input is null, when the activity has no voice session, or when the session's
     * handler is null.
     */
    public static ArrayList buildSourceItems(ReaderMenuManager manager, List list) {
        CatalogCallbackHolder holder = ReaderUtils.getVoiceSession(manager.reader.getActivity());
        ArrayList items = new ArrayList<>();
        if (list != null && holder != null && holder.handler != null) {
            for (PromoBookPage page : (List<PromoBookPage>) list) {
                if (page != null) {
                    ChangeSrcAdapter.ChapterSource item = new ChangeSrcAdapter.ChapterSource();
                    item.name = page.chapterTitle;
                    item.source = page.badge;
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Runs the "increaseFont" or "decreaseFont" action from the controller's action map. Unless
     * page refresh is disabled, it then resolves the page controller and redraws the page. Last,
     * it passes the new level to the settings menu.
     */
    public static void changeFontSize(ReaderMenuManager manager, boolean increase) {
        Object[] args;
        ReaderMenuAction action;
        if (increase) {
            ReadingController dispatcher = manager.readingController;
            args = new Object[0];
            action = dispatcher.actions.get("increaseFont");
            if (action != null) {
                action.execute(args);
            }
        } else {
            ReadingController dispatcher = manager.readingController;
            args = new Object[0];
            action = dispatcher.actions.get("decreaseFont");
            if (action != null) {
                action.execute(args);
            }
        }
        // The page must be laid out again for the new font size to show. The page controller is
        // resolved first because it may not have been cached yet.
        if (!ReaderBridge.isPageRefreshDisabled()) {
            manager.initPageViewController();
            ShiftPageViewController pageController = manager.readerWidget;
            if (pageController != null) {
                pageController.refreshPage();
            }
        }
        // The shown level starts at one: a stored font size of 3 appears as level 4.
        int level = TextStyleManager.getInstance().getFontSize() + 1;
        ((ReadSettingsMenuView) manager.settingMenu).updateFontLevel(level);
    }

    /**
     * Looks up the named action and runs it with no arguments. It does nothing when the controller
     * or the action is missing.
     */
    public static void runAction(ReaderMenuManager manager, String name) {
        ReadingController dispatcher = manager.readingController;
        if (dispatcher != null) {
            Object[] args = new Object[0];
            ReaderMenuAction action = dispatcher.actions.get(name);
            if (action != null) {
                action.execute(args);
            }
        }
    }

    /**
     * Returns an empty string when there is no reading controller.
     */
    public String getCommentCount() {
        return readingController == null ? "" : readingController.commentCount;
    }

    /**
     * Switches the reading orientation to "landscape" or "portrait" through the matching
     * controller action. If the requested value equals the current orientation option, it returns
     * before touching anything. When the page-turn mode is not 0, it is set to 1 for landscape or
     * 2 for portrait, and the canvas and chapter-tail ads are reset. The speech panel is always
     * hidden and then detached afterwards.
     */
    public void setOrientation(String type) {
        if (readingController == null) return;

        Context appContext = this.context;
        if (appContext == null) return;

        ReaderManager readerManager = ReaderManager.getInstance(appContext);
        ZLibrary zLibrary = ZLibrary.Instance();

        if (zLibrary == null) {
            return;
        }
        // ZLibrary holds the current orientation as an option value, which is compared with the
        // requested type.
        String currentType = zLibrary.getOrientationOption().getValue();

        if (currentType.equals(type)) {
            return;
        }
        if ("landscape".equals(type)) {
            ReadingController dispatcher = readingController;
            Object[] args = new Object[0];
            ReaderMenuAction action = dispatcher.actions.get("screenOrientationLandscape");
            if (action != null && action.isEnabled()) {
                action.run(args);
            }
            // A page-turn mode of 0 is left as it is. Any other mode is forced to 1 in landscape.
            if (readerManager.pageTurnMode != 0) {
                readerManager.setPageTurnMode(1);
                ReaderCanvasAd instance = ReaderCanvasAd.getInstance();
                if (instance != null) {
                    instance.setDisplayed(false);
                }
                ChapterTailAd.getInstance().resetAdState();
            }
        } else if ("portrait".equals(type)) {
            ReadingController dispatcher = readingController;
            Object[] args = new Object[0];
            ReaderMenuAction action = dispatcher.actions.get("screenOrientationPortrait");
            if (action != null && action.isEnabled()) {
                action.run(args);
            }
            // In portrait, a non-zero page-turn mode becomes 2.
            if (readerManager.pageTurnMode != 0) {
                readerManager.setPageTurnMode(2);
                ReaderCanvasAd instance2 = ReaderCanvasAd.getInstance();
                if (instance2 != null) {
                    instance2.setDisplayed(false);
                }
                ChapterTailAd.getInstance().resetAdState();
            }
        }

        // Hides whichever menu is showing and picks a new one. The speech view is then removed
        // from its parent and dropped, so initSpeechMenu builds it again for the new orientation.
        hideSpeechMenu();
        if (this.speechMenu != null && this.speechMenu.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.speechMenu.getParent()).removeView(this.speechMenu);
            this.speechMenu = null;
        }
    }

    /**
     * Flips between day and night. Switching to night saves the current colour profile name and
     * targets "night". Switching to day reads the saved name back, defaulting to "simple". For
     * example, with profile "simple": night stores "simple", and the next toggle returns to
     * "simple". A saved "defaultDark" is replaced by "simple".
     */
    public final void toggleDayNight() {
        ReadingController rc = (ReadingController) ReaderHost.instance;
        if (rc == null) return;

        // The mode after the toggle. Night is the "defaultDark" colour profile; day goes back to
        // the background the reader had before night was switched on ("dayColorProfile").
        boolean isDarkMode = !rc.isDarkMode();
        // The saved day profile lives in its own preferences file, DAY_PROFILE_PREFS.
        SharedPreferences readerPrefs = rc.context.getSharedPreferences(DAY_PROFILE_PREFS, Context.MODE_PRIVATE);
        String target;
        if (isDarkMode) {
            readerPrefs.edit().putString("dayColorProfile", rc.getColorProfileName()).apply();
            target = "night";
        } else {
            target = readerPrefs.getString("dayColorProfile", "simple");
            if ("defaultDark".equals(target)) {
                target = "simple";
            }
        }
        // The theme actions (NovelIdCheckTask) lay the new colours on the reader, its ads and
        // tails on the UI thread; without one the profile is set directly.
        ReaderMenuAction themeAction = rc.actions.get(target);
        // The action is passed true as its single argument.
        if (themeAction != null) {
            themeAction.execute(true);
        } else {
            // Without a theme action, night sets "defaultDark" and day sets the saved profile name
            // directly.
            rc.setColorProfileName(isDarkMode ? "defaultDark" : target);
        }
        // The novel's other screens follow the reader's night mode.
        app.ubc.sdk.union.context.NightModeHelper.getExternalBridge().setNightMode(isDarkMode, true);
        // The menus are re-themed and the manual brightness is applied again after the colour
        // change.
        resetMenusTheme(isDarkMode);

        syncBrightness();

        ReaderViewHost host = ReaderBridge.getReaderViewHost();
        if (host != null) {
            host.applyNightMode(isDarkMode);
        }

        // The first toggle records a flag in "sp_novel". After that, the flag is already set and
        // this block is skipped. A null editor ends the method, since nothing follows.
        if (!ReaderBridge.isNovelDayNightClicked()) {
            SharedPreferences preferences = ReaderBridge.getReaderController()
                    .context.
                    getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
            if (preferences != null) {
                SharedPreferences.Editor edit = preferences.edit();
                if (edit == null) return;
                edit.putBoolean("KEY_NOVEL_LEGAL_DAYNIGHT_ISCLICKF", true
                );
                edit.apply();
            }
        }
    }

    /** Where the day colour profile is kept while night mode is on. */
    public static final String DAY_PROFILE_PREFS = "novel_reader_day_profile";

    /** Brings every menu built so far to the day or night theme. */
    public void resetMenusTheme(boolean night) {
        // Null menus are skipped. currentMenu and currentSubMenu usually point to views already in
        // the list, so one view can receive setTheme twice.
        BMenuView.Theme theme = night ? BMenuView.Theme.Night : BMenuView.Theme.Day;
        for (BMenuView menu : new BMenuView[]{mainMenu, autoScrollMenu, speechMenu, settingMenu, chapterMenu,
                changeSrcMenu, currentMenu, currentSubMenu}) {
            if (menu != null) {
                menu.setTheme(theme);
            }
        }
    }

    /** Reading aloud is on (playing or paused): taps open the speech menu. */
    public boolean speechActive() {
        // False when the controller or its voice manager is missing.
        return readingController != null && readingController.voiceManager != null
                && readingController.voiceManager.isActive();
    }

    /**
     * Shows the top-level menu that fits the current state, and reports a stat for the kind of
     * menu shown.
     */
    public void updateSpeechMenu() {
        // The menu waits for the book: enabled once its first page is shown (or a page is laid out already).
        if (!menuEnabled && !(readingController != null && readingController.textView != null
                && readingController.textView.getCurrentPage() != null)) {
            return;
        }

        // The menu to show depends on whether speech is playing; drop a menu that no longer fits.
        if ((!speechActive() && currentMenu instanceof SpeechControlMenuView) ||
                (speechActive() && !(currentMenu instanceof SpeechControlMenuView))) {
            currentMenu = null;
        }

        if (currentMenu == null) {
            selectMenu();
        }
        // A menu that is already showing or still animating is left alone, so a second show does
        // not start.
        if (!currentMenu.isHiddenAndIdle()) {
            return;
        }
        if (currentMenu != null) {
            currentMenu.setVisibilityListener(menuListener);
            currentMenu.ensureViews();
            // The stat sent depends on the type of menu just shown: main menu, speech panel or
            // settings panel.
            currentMenu.showAnimated();
            BMenuView menuView = this.currentMenu;
            ReaderViewHost readerViewHost
                    = ReaderBridge.getReaderViewHost();
            if (readerViewHost != null) {
                JSONObject jSONObject = new JSONObject();
                try {
                    // A failed put is only logged, and the empty object is sent anyway.
                    jSONObject.put("isLegal", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (menuView instanceof MainMenuView) {
                    readerViewHost.notifyStat("NOTIFY_STAT_TTS_BTN_SHOW", jSONObject);
                } else if (menuView instanceof SpeechControlMenuView) {
                    readerViewHost.notifyStat("NOTIFY_STAT_TTS_PANEL_SHOW", jSONObject);
                } else if (menuView instanceof ReadSettingsMenuView) {
                    ReaderUtils.sendReaderStat(ReaderEvents.UBC_EVENT_TOOLBAR_SHOW,
                            "reader_setting",
                            "setting_panel");
                }
            }
        }
    }

    /**
     * Outside paging mode, a canvas ad that is showing is set to mode 3 and hidden. The
     * chapter-tail ad is reset whether or not the canvas ad was shown.
     */
    public void restoreReaderState() {
        if (!ShiftPageViewController.isPaging()) {
            ReaderCanvasAd instance = ReaderCanvasAd.getInstance();
            if (instance.isShown()) {
                instance.setMode(3);
                instance.setDisplayed(false);
            }
            ChapterTailAd.getInstance().resetAdState();
        }
    }

    /**
     * Opens the change-source menu, but only for books organized online. The view is built once.
     * The current menu is hidden, the change-source menu becomes current and is shown in its
     * loading state, the current chapter's name is filled in, and loadChapterAsync fetches the
     * sources.
     */
    public void showChangeSrcMenu() {
        final ReadingController rc = (ReadingController) ReaderHost.instance;
        if (rc == null || !rc.isOrganizedOnline()) {
            return;
        }

        if (changeSrcMenu == null) {
            if (changeSrcMenu == null) {
                changeSrcMenu = new ChangeSrcMenuView(this.reader.getActivity());
                changeSrcMenu.setEventListener(new ChapterSelectListener(this));
                changeSrcMenu.setMenuCallback(new EmptyMenuCallback(this));
                changeSrcMenu.setRetryListener(new ToolbarClickListener(this));
                // MATCH_PARENT both ways, so the menu fills the container. The same
                // layout is used for every menu added here.
                this.container.addView(changeSrcMenu, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        }
        // Hides the open menu first, so that updateSpeechMenu can show the change-source menu in
        // its place.
        hideSpeechMenu();
        this.currentMenu = changeSrcMenu;
        updateSpeechMenu();
        changeSrcMenu.showLoading();

        AdConfigHolder info = rc.getMainMenuView();
        if (info != null) {
            int index = info.getChapterIndex();

            final ModelListCache adapter = info.cache;
            if (adapter != null) {
                final NovelChapterDirectory adapterChapter = adapter.bookDirectory;
                // The index must lie in [0, size). With ten chapters, index 10 is skipped and no
                // name is set.
                if (adapterChapter != null && index >= 0 && index < adapterChapter.chapters.size()) {
                    Chapter chapter = adapterChapter.getChapter(index);
                    if (chapter != null) {
                        String name = chapter.chapterName;
                        // A null or empty name becomes "", and the name is trimmed before it is
                        // shown.
                        name = TextUtils.isEmpty(name) ? "" : name;
                        changeSrcMenu.setChapterName(name.trim());
                    }
                }
            }
        }

        loadChapterAsync();
    }

    /**
     * Decides whether the main menu's listen button is enabled. Mark state comes from the chapter
     * manager in paging mode, or else from the ZLAndroidWidget's read menu controller. Listen is
     * enabled only when the current chapter is not in VoicePlaybackState, the mark is not forced,
     * and no mark is available. Any other combination disables it. Nothing happens while mainMenu
     * is null.
     */
    public void updateMenuState() {
        boolean paging = ShiftPageViewController.isPaging();
        boolean voiceDisabled = false;
        boolean markForced;
        boolean markAvailable;

        if (paging) {
            ShiftPageViewController pageView = ReaderBridge.getPageView();
            if (pageView != null) {
                int pageIndex = pageView.getPageIndex();
                ModelListCache chapterManager = ChapterPageAdapter.getChapterManager();
                // In paging mode, a mark is available when the chapter manager has an item at the
                // current page index.
                if (chapterManager != null && chapterManager.getItemAt(pageIndex) != null) {
                    markForced = false;
                    markAvailable = true;
                } else {
                    markForced = false;
                    markAvailable = false;
                }
            } else {
                markForced = false;
                markAvailable = false;
            }
        } else {
            ReaderApp app = (ReaderApp) ZLibrary.Instance();
            ZLAndroidWidget widget;
            ReadMenuController menuController;
            if (app != null && app.getReaderModel() != null
                    && (widget = app.getWidget()) instanceof ZLAndroidWidget
                    && (menuController = widget.getReadMenuController()) != null) {
                markAvailable = menuController.isShown();
                markForced = widget.isMarkForced();
            } else {
                markForced = false;
                markAvailable = false;
            }
        }

        ReadingController session = bookSession;
        BMenuView menu;
        // Without a bookmark, voiceDisabled is false, so the first part of the test passes.
        if ((session != null && session.buildBookmarkInfo() != null
                ? !VoicePlaybackState.instance.containsKey(bookSession.buildBookmarkInfo().chapterId)
                : !voiceDisabled) && !markForced) {
            menu = mainMenu;
            if (!markAvailable) {
                if (menu != null) {
                    ((MainMenuView) menu).enableListen();
                }
                return;
            }
            if (menu == null) {
                return;
            }
        } else {
            menu = mainMenu;
            if (menu == null) {
                return;
            }
        }
        ((MainMenuView) menu).disableListen();
    }

    /**
     * Maps the book to a read-type code: PLAIN_OFFLINE gives "0", ORGANIZED_OFFLINE gives "2",
     * ORGANIZED_MIXTURE gives "3", any other non-local-txt book gives "1", and a local txt file
     * gives "4". It returns null when there is no controller. The read-type checks come before
     * isLocalTxt, so they take precedence over it.
     */
    public final String getReadTypeCode() {
        ReadingController rc = (ReadingController) ReaderHost.instance;
        if (rc == null) {
            return null;
        }

        if (rc.book != null && rc.book.getReadType() == ReadType.PLAIN_OFFLINE) {
            return String.valueOf(0);
        }

        if (rc.book != null && rc.book.getReadType() == ReadType.ORGANIZED_OFFLINE) {
            return String.valueOf(2);
        }

        if (rc.book != null && rc.book.getReadType() == ReadType.ORGANIZED_MIXTURE){
            return String.valueOf(3);
        }

        if (!rc.isLocalTxt()) {
            return String.valueOf(1);
        }
        return String.valueOf(4);
    }

    /**
     * Outside paging mode, the canvas ad is set to mode 3 and hidden whether or not it is showing.
     * The chapter-tail ad state is set to 3 and then reset.
     */
    public void exitOfflineMenu() {
        if (!ShiftPageViewController.isPaging()) {
            ReaderCanvasAd instance = ReaderCanvasAd.getInstance();
            instance.setMode(3);
            instance.setDisplayed(false);
            ChapterTailAd instance2 = ChapterTailAd.getInstance();
            instance2.setAdState(3);
            instance2.resetAdState();
        }
    }

    /**
     * Returns an empty string when there is no reading controller. The mark-more menu uses this
     * value as its comment URL.
     */
    public String getCommandUrl() {
        return readingController == null ? "" : readingController.commandUrl;
    }

    /**
     * Applies the app's stored brightness level again through the "increaseBrightness" action,
     * passing the level as the only argument. It does nothing when the reader follows the system
     * brightness.
     */
    public void syncBrightness() {
        final ReadingController rc = this.readingController;
        if (rc != null && rc.isSysBrightness()) {
            return;
        }

        ReaderApp app = (ReaderApp) ZLibrary.Instance();
        if (app != null) {

            int light = app.getBrightnessLevel();
            ReadingController dispatcher = this.readingController;
            if (dispatcher != null) {
                Object[] args = {light};
                ReaderMenuAction action = dispatcher.actions.get("increaseBrightness");
                if (action != null) {
                    action.execute(args);
                }
            }
        }
    }

    /**
     * Opens a sub-menu by code: 1 change source, 2 settings, 5 catalog, 7 speech, 8 auto scroll, 9
     * mark more; any other code clears the sub-menu. Nothing happens while there is no current
     * menu. Every code except 9 then hides the current top menu with menuCallback as its hide
     * listener. Code 9 returns early and leaves the top menu showing.
     */
    public void showMenuItem(int which) {
        if (currentMenu != null) {
            switch (which) {
                case 1:
                    showChangeSrcMenu();
                    currentSubMenu = changeSrcMenu;
                    break;
                case 2:
                    if (settingMenu == null) {
                        settingMenu = new ReadSettingsMenuView(this.reader.getActivity(), this.reader);
                        ((ReadSettingsMenuView) settingMenu).setNightModeListener(this);
                        settingMenu.setThemeListener(new ReaderSettingsMenuListener(this));
                        ((ReadSettingsMenuView) settingMenu).setBrightnessCallback(new BrightnessSeekListener(this));
                        container.addView(settingMenu, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    }
                    currentSubMenu = settingMenu;
                    break;
                case 5:
                    if (chapterMenu == null) {
                        chapterMenu = new ChangeChapterMenuView(this.reader.getActivity());
                        chapterMenu.setEventListener(new CatalogMenuListener(this));
                        chapterMenu.setRetryListener(new CatalogRetryClickListener(this));
                        container.addView(chapterMenu, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    }
                    currentSubMenu = chapterMenu;
                    break;
                case 7:
                    initSpeechMenu();
                    currentSubMenu = speechMenu;
                    break;
                case 8:
                    initAutoScrollMenu();
                    currentSubMenu = autoScrollMenu;
                    break;
                case 9:
                    if (markMoreMenu == null) {
                        // Built once, linked to the main menu and anchored to the container. Its
                        // comment URL is taken only at creation.
                        ReaderMarkMoreView markView = markMoreMenu = new ReaderMarkMoreView(this.reader.getActivity());
                        BMenuView main = mainMenu;
                        if (main instanceof MainMenuView) {
                            markView.setMainMenuView((MainMenuView) main);
                        }
                        markMoreMenu.setAnchorView(container);
                        markMoreMenu.setCommentUrl(getCommandUrl());
                    }
                    // Each opening rebinds the views and refreshes the comment badge, barrage
                    // text, icons and bookmark text, then schedules the danmu guide check.
                    markMoreMenu.bindViews();
                    markMoreMenu.showCommentBadge(getCommentCount());
                    markMoreMenu.refreshBarrageText();
                    markMoreMenu.refreshIcons();
                    markMoreMenu.updateBookmarkText();
                    DanmuGuideManager.getInstance().scheduleGuideCheck();
                    return;
                default:
                    currentSubMenu = null;
                    break;
            }

            if (currentMenu != null) {
                currentMenu.setVisibilityListener(menuListener);
                currentMenu.setOnMenuHideListener(menuCallback);
                currentMenu.hideAnimated();
            }
        }
    }

    /**
     * Loads the chapter sources for the change-source menu. If the chapter already matches
     * currentSourceId, it only hides and refreshes on the UI thread. If there is no voice session,
     * it posts a content refresh. Otherwise it cancels the previous PageLoader and starts a new
     * one for the book, chapter cache and index. When the session, chapter info or cache is
     * missing, it posts a close runnable instead.
     */
    public final void loadChapterAsync() {
        ReadingController session = this.bookSession;
        if (session != null && session.getMainMenuView() != null) {
            AdConfigHolder info = bookSession.getMainMenuView();
            if (info != null) {
                ModelListCache adapter = info.cache;
                if (adapter != null) {
                    int index = info.getChapterIndex();
                    if (!TextUtils.isEmpty(currentSourceId) &&
                            promoPages != null &&
                            promoPages.size() > 0) {
                        NovelChapterDirectory adapterChapter = adapter.bookDirectory;
                        if (adapterChapter != null && index >= 0 && index < adapterChapter.chapters.size()) {
                            Chapter chapter = adapterChapter.getChapter(index);
                            if (chapter != null && currentSourceId.equals(chapter.chapterId)) {
                                if (this.reader != null) {
                                    this.reader.getActivity().runOnUiThread(new HideAndRefreshRunnable(this));
                                }
                                return;
                            }
                            if (chapter != null) {
                                // Records the chapter now being loaded, so that a later call for
                                // the same chapter takes the short path above.
                                currentSourceId = chapter.chapterId;
                            }
                        }
                    }

                    CatalogCallbackHolder callbackHolder = ReaderUtils.getVoiceSession(this.reader.getActivity());
                    if (callbackHolder == null) {
                        if (this.reader != null) {
                            this.reader.getActivity().runOnUiThread(new ContentRefreshRunnable(this));
                        }
                        return;
                    }

                    Book book = this.bookSession.book;
                    // The loader reports back through this callback, which is bound to this
                    // manager.
                    PendingTaskCanceller callback = new PendingTaskCanceller(this);
                    PageLoader loader = callbackHolder.loader;
                    if (loader != null) {
                        // Only one loader runs per voice session: the previous one is cancelled
                        // before a new one is stored in the holder.
                        loader.cancel();
                    }
                    PageLoader loader2 = new PageLoader(book, adapter, index, callback);
                    callbackHolder.loader = loader2;
                    loader2.start();
                    return;
                }
            }
        }

        if (this.reader != null) {
            this.reader.getActivity().runOnUiThread(new CloseRunnable(this));
        }
    }

    /**
     * Chooses the top-level menu in priority order. The speech panel wins while reading aloud is
     * active, the auto-scroll panel comes next while scrolling is enabled or running, and the main
     * menu is used otherwise.
     */
    public void selectMenu() {
        if (this.speechActive()) {
            initSpeechMenu();
            currentMenu = speechMenu;
        } else if (AutoScrollManager.scrollEnabled || AutoScrollManager.autoScrolling) {
            initAutoScrollMenu();
            currentMenu = autoScrollMenu;
            BMenuView main =
                    mainMenu;
            if (main != null) {
                // The auto-scroll panel replaces the main menu, so the main menu is hidden if it
                // exists.
                main.hideAnimated();
            }
        } else {
            if (mainMenu == null) {
                // The main menu is built once, bound to this manager, filled with content, and
                // given a click listener before it is added to the container.
                mainMenu = new MainMenuView(this.reader.getActivity());
                ((MainMenuView) mainMenu).setMenuManager(this);
                ((MainMenuView) mainMenu).refreshContent();
                mainMenu.setOnItemClickListener(new ReaderMenuClickListener(this));
                container.addView(mainMenu, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
            currentMenu = mainMenu;
        }
    }

    public void unregisterReceiver() {
        MultiRoleTtsManager multiRoleManager = MultiRoleTtsManager.getInstance();
        Context receiverContext = multiRoleManager.context;
        // The flag is cleared before unregistering, so a second call finds it false and does
        // nothing.
        if (receiverContext != null && multiRoleManager.receiverRegistered) {
            multiRoleManager.receiverRegistered = false;
            receiverContext.unregisterReceiver(multiRoleManager.receiver);
        }
    }

    public void postDelayedRefresh() {
        // Shows the panel 200 ms later on the main thread.
        ThreadUtils.postOnMainThreadDelayed(new ShowPanelRunnable(this), 200L);
    }

    public boolean isCurrentMenuActive() {
        if (currentMenu != null) {
            // False when there is no current menu.
            return currentMenu.isShowing();
        }
        return false;
    }

    /**
     * Builds the speech-control panel once. Event 1 hides the menu, unregisters the multi-role
     * receiver and turns off VoicePlaybackState. Every event then refreshes the controller's voice
     * state.
     */
    public final void initSpeechMenu() {
        if (speechMenu == null) {
            speechMenu = new SpeechControlMenuView(this.reader.getActivity());
            speechMenu
                    .setEventListener(new BMenuView.
                            MenuEventListener() {
                        @Override
                        public void a(int event) {
                            if (event == 1) {
                                ReaderMenuManager.this.hideSpeechMenu();
                                ReaderMenuManager.this.unregisterReceiver();
                                VoicePlaybackState.instance.enabled = false;
                            }
                            ReaderMenuManager.this.readingController.refreshVoiceState();
                        }
                    });
            speechMenu
                    .setCloseListener(new BMenuView.OnCloseListener() {
                        @Override
                        public void a(boolean opened) {
                            // Closing with opened false hides the menu, refreshes the voice state
                            // and turns off VoicePlaybackState, but leaves the receiver
                            // registered.
                            if (!opened) {
                                hideSpeechMenu();
                                readingController.refreshVoiceState();
                                VoicePlaybackState.instance.enabled = false;
                            }
                        }
                    });
            this.container.addView(this.speechMenu, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Hides the current menu with its animation and then picks the menu for the reader's state, so
     * the next show opens the right one.
     */
    public void hideSpeechMenu() {
        if (currentMenu == null)  {
            return;
        }

        // A menu that is not showing needs no hide. A set menuVisible flag is consumed here and
        // keeps the menu open.
        if (!currentMenu.isShowing() || this.menuVisible) {
            this.menuVisible = false;
            return;
        }

        // A main menu that is still animating is not interrupted.
        if (currentMenu instanceof MainMenuView
                && ((MainMenuView) currentMenu).isInAnimation()) {
            return;
        }

        if (currentMenu != null) {
            currentMenu.setVisibilityListener(menuListener);
            currentMenu.ensureViews();
            currentMenu.hideAnimated();
            // The choice is made again after hiding, so currentMenu follows any change in speech
            // or auto-scroll state.
            selectMenu();
        }
    }

    /** Hides the open menu and sub-menu (animated). */
    public void hideMenus() {
        // The sub-menu is hidden first, then the top menu.
        if (currentSubMenu != null) {
            currentSubMenu.hideMenu();
        }
        if (currentMenu != null) {
            currentMenu.hideMenu();
        }
    }

    /** Whether a sub-menu (settings, catalog ...) is open over the main menu. */
    public boolean isSubMenuShowing() {
        // Requires a sub-menu that is currently VISIBLE.
        return currentSubMenu != null && currentSubMenu.getVisibility() == android.view.View.VISIBLE;
    }

    /**
     * Returns true when there is no current menu; otherwise it returns whether the current menu is
     * hidden and idle.
     */
    public boolean isMenuVisible() {
        if (currentMenu != null) {
            return currentMenu.isHiddenAndIdle();
        }
        return true;
    }

    /**
     * Reads the stored speed (default 4), adds one and caps it at 9. The toast shows the value
     * plus one, so a stored 4 becomes 5 and the toast shows 6, while a stored 9 stays 9 and shows
     * 10. When the auto-scroll panel exists, its speedUp changes the speed, and the computed value
     * is used only for the toast.
     */
    public void increaseScrollSpeed() {
        int speed = AutoScrollManager.getIntPref("auto_scroll_speed", 4) + 1;

        int temp = speed;
        speed = speed >= 9 ? 9 : temp;

        if (this.context != null) {
            String tipFormat = this.context
                    .getResources()
                    .getString(R.string.bdreader_speed_tip, String.valueOf(speed + 1));
            ReaderBridge.showNormalToast(tipFormat);
        }
        if (autoScrollMenu != null) {
            autoScrollMenu.speedUp();
        } else {
            AutoScrollManager.setScrollSpeed(speed);
        }
    }

    /**
     * Reads the stored speed (default 4), subtracts one and floors it at 0. A stored 0 stays 0 and
     * the toast shows 1. When the panel exists, its slowDown changes the speed instead.
     */
    public void decreaseScrollSpeed() {
        int speed = AutoScrollManager.getIntPref("auto_scroll_speed", 4) - 1;
        int temp = speed;
        speed = speed <= 0 ? 0 : temp;

        if (this.context != null) {
            String format = context.getResources()
                    .getString(R.string.bdreader_speed_tip, String.valueOf(speed + 1));
            ReaderBridge.showNormalToast(format);
        }
        if (autoScrollMenu != null) {
            autoScrollMenu.slowDown();
        } else {
            AutoScrollManager.setScrollSpeed(speed);
        }
    }

    /**
     * Resolves the page controller if needed and resets its state. It does nothing while the
     * controller cannot be resolved.
     */
    public void resetReaderView() {
        initPageViewController();
        if (readerWidget != null) {
            readerWidget.resetState();
        }
    }

    /**
     * Builds the auto-scroll panel once. Event 1 stops auto scroll, shows the exit tip, hides the
     * menu, re-enables the danmu guide, and reports menu item "10" with the speed. Events 2 and 3
     * change the speed and both report item "11".
     */
    public final void initAutoScrollMenu() {
        if (autoScrollMenu == null) {
            autoScrollMenu = new AutoScrollMenuView(reader.getActivity());
            autoScrollMenu.setEventListener(new BMenuView.MenuEventListener() {
                @Override
                public void a(int event) {
                    switch (event) {
                        case 1:
                            AutoScrollManager.finishAutoScroll();
                            AutoScrollManager.showExitTip();
                            ReaderMenuManager.this.hideSpeechMenu();
                            DanmuGuideManager.getInstance().setGuideEnabled(true);
                            sendEvent(
                                    ReaderMenuManager.this, ReaderEvents.EVENT_CLICK_MENU_ITEM, new String[]{"10", null});
                            // The reported speed starts at one: a stored 4 gives "autostart_5".
                            int speed = AutoScrollManager.getIntPref("auto_scroll_speed", 4) + 1;
                            ReaderUtils.sendReaderStat(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting",
                                    Utils.newBuilder("autostart_").append(speed).toString());
                            break;
                        case 2:
                            autoScrollMenu.speedUp();
                            sendEvent(
                                    ReaderMenuManager.this, ReaderEvents.EVENT_CLICK_MENU_ITEM, new String[]{"11", null});
                            ReaderUtils.sendReaderStat(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader",
                                    "autospeed");
                            break;
                        case 3:
                            autoScrollMenu.slowDown();
                            sendEvent(
                                    ReaderMenuManager.this, ReaderEvents.EVENT_CLICK_MENU_ITEM, new String[]{"11", null});
                            ReaderUtils.sendReaderStat(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader",
                                    "autospeed");
                            break;
                    }
                }
            });

            container.addView(autoScrollMenu, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Caches the page controller once the reader model and its ZLAndroidWidget are available.
     * Until then, each call tries again.
     */
    public final void initPageViewController() {
        if (readerWidget == null) {
            ReaderApp app = (ReaderApp) ZLibrary.Instance();
            if (app != null) {
                if (app.getReaderModel() != null) {
                    ZLAndroidWidget widget = app.getWidget();
                    if (widget instanceof ZLAndroidWidget) {
                        readerWidget = widget.getPageController();
                    }
                }
            }
        }
    }

    /**
     * After a menu closed: the menu for the reader's state (speech, auto scroll or main) is chosen
     * again, so the next show opens the right one.
     */
    public void refreshMenu() {
        // The sub-menu is cleared and the menu picked again only when the top menu is not showing.
        if (currentMenu == null || !currentMenu.isShowing()) {
            currentSubMenu = null;
            selectMenu();
        }
    }

    /** Hides the open menus; the next menu is chosen again (a picked source leaves the main menu next). */
    public void dismissMenu() {
        // Hiding comes first, so the choice is made for the state after the menus close.
        hideMenus();
        selectMenu();
    }

    /** Runs the reader action registered under the name, when there is one. */
    public static void invokeAction(ReaderMenuManager manager, String name) {
        // Same as runAction, so a missing controller or action is a no-op.
        runAction(manager, name);
    }
}
