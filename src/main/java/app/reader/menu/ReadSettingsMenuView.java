/*
 * Builds and drives the reader's settings menu panel, which holds six background-color swatches,
 * three line-spacing options, a brightness bar, a text-size bar, and buttons for more settings and
 * auto-scroll. onCreateView inflates the layout and binds every child view, so the setters that
 * reach those children only work after it has run. Clicks are turned into integer menu actions on
 * menuListener, and the panel updates its own selection state at the same time. Theme changes are
 * tracked through getThemeMode and the controller's color profile, and applyTheme then repaints
 * the swatches, bars, buttons and background. The initialized flag and the static orientation gate
 * the delayed work that onShow posts.
 */
package app.reader.menu;

import app.novel.util.NovelUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.BackgroundItemMenuView;
import com.baidu.searchbox.reader.view.BrightMenuView;
import com.baidu.searchbox.reader.view.TextSizeMenuView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.book.text.ReadType;
import app.novel.util.ResourceUtils2;
import app.novel.util2.ReaderUtils;
import app.reader.core.ReaderApp;
import app.reader.guide.ReaderLog;
import reader.listener.ReaderHost;
import app.reader.page.ShiftPageViewController;
import app.reader.ui.ReadingController;
import app.reader.control.ReaderSession;
import app.ui.textstyle.TextStyleManager;

/**
 * 阅读设定菜单
 */
@SuppressLint("ViewConstructor")
public class ReadSettingsMenuView extends BMenuView implements View.OnClickListener, MenuStateListener {

    /**
     * Receives every integer action this panel emits (12, 14, 15 to 17, and color ids 3 to 8);
     * when it is null, onClick ignores all clicks.
     */
    public BMenuView.MenuActionListener menuListener;

    public FBReader fbReader;
    /**
     * Used only after a background swatch is clicked in night mode, to ask it to resync
     * brightness.
     */
    public ReaderMenuManager nightModeListener;

    /**
     * Set by initOnce when the menu is hidden and cleared by clearShown; onShow posts its delayed
     * runnable only while this is true.
     */
    public boolean initialized;

    /**
     * Static, so it is shared by all instances; it starts as "portrait" and is reloaded from the
     * library's orientation option by loadOrientation.
     */
    public static String orientation = "portrait";

    /**
     * Pairs each swatch view with the action id it sends; filled by bindItemViews in the order
     * default, green, yellow, pink, brown, gray.
     */
    public List<BgColorItem> colorItems;

    public LinearLayout menuLayout;
    public BrightMenuView brightMenuView;

    public BackgroundItemMenuView defaultItem;

    public BackgroundItemMenuView grayItem;

    public BackgroundItemMenuView greenItem;

    public BackgroundItemMenuView yellowItem;

    public BackgroundItemMenuView pinkItem;

    public BackgroundItemMenuView brownItem;

    public TextView moreSettingButton;
    public TextView autoScrollButton;

    public LinearLayout brightnessLayout;
    public LinearLayout textSizeSmallLayout;
    public LinearLayout textSizeLargeLayout;
    public ImageView brightnessIcon;
    public ImageView textSizeSmallIcon;
    public ImageView textSizeLargeIcon;
    public TextSizeMenuView textSizeMenuView;
    public View autoScrollButtonBg;
    public View settingsRootView;
    public View exitTopLine;

    /**
     * Returns the statistics label for the current background when the clicked id is not a day
     * swatch. If the color profile is not "defaultDark" the result is "night". Otherwise the theme
     * name picks a label, e.g. defaultDark with theme "gray" gives "grey" and an unlisted theme
     * gives "default". With no controller both names fall back to "simple", so the result is
     * "night".
     */
    public static String getNightThemeName() {
        String backgroundName = "night";
        ReadingController controller = (ReadingController) ReaderHost.instance;
        String themeName = "simple";
        String colorProfileName = "simple";
        if (controller != null) {
            themeName = controller.getThemeName();
            colorProfileName = controller.getColorProfileName();
        }
        // The assignment here already gives the fallback for themes not matched below, so the
        // "simple" branch repeats the same value.
        if ("defaultDark".equals(colorProfileName)) {
            backgroundName = "default";
            if ("simple".equals(themeName)) {
                backgroundName = "default";
            }else if ("gray".equals(themeName)) {
                backgroundName = "grey";
            }else if ("eye_friendly".equals(themeName)) {
                backgroundName = "green";
            }else if ("parchment".equals(themeName)) {
                backgroundName = "orange";
            }else if ("memory".equals(themeName)) {
                backgroundName = "pink";
            }else if ("darkyellow".equals(themeName)) {
                backgroundName = "brown";
            }
        }
        return backgroundName;
    }

    /**
     * Maps a swatch action id to a statistics label and sends one click event. For example, id 5
     * (the yellow swatch, parchment theme) is logged as "orange", and any id outside 3 to 8 goes
     * through getNightThemeName.
     */
    public static void logBackgroundColorClick(int colorId) {
        String backgroundName = null;
        if (colorId == 3) {//默认
            backgroundName = "default";
        }else if (colorId == 8) {//灰色
            backgroundName = "grey";
        }else if (colorId == 4) {//护眼
            backgroundName = "green";
        }else if (colorId == 5) {//羊皮纸
            backgroundName = "orange";
        }else if (colorId == 6) {//怀旧
            backgroundName = "pink";
        }else if (colorId == 7) {//明黄
            backgroundName = "brown";
        }else {
            backgroundName = getNightThemeName();
        }

        // Local TXT books are counted under the "novel_native" group and every other book type or
        // missing book under "novel".
        boolean isLocalBook = false;
        ReadingController controller = (ReadingController) ReaderHost.instance;
        if (controller != null && controller.currentBook != null && controller.currentBook.getReadType() == ReadType.LOCAL_TXT) {
            isLocalBook = true;
        }
        ReaderUtils.sendGroupStat(isLocalBook ? "novel_native" : "novel", "click", "reader_setting_backgroundcolor", backgroundName, "");
    }

    /**
     * initRadioGroup runs in the constructor, before any view is inflated, so it touches only the
     * read-menu controller and the initialized flag.
     */
    public ReadSettingsMenuView(Context context, FBReader fbReader) {
        super(context);
        this.fbReader = fbReader;
        initRadioGroup();
    }

    /**
     * getMenuListenerOf, getMenuListener and getActionListener all return the same field.
     */
    public static BMenuView.MenuActionListener getMenuListenerOf(ReadSettingsMenuView view) {
        return view.menuListener;
    }

    public static void applyThemeOf(ReadSettingsMenuView view, boolean needChangeBrightnessAndFontSize) {
        view.applyTheme(needChangeBrightnessAndFontSize);
    }

    /**
     * Registers this view as the state listener of the widget's read-menu controller. If that
     * controller is not showing, it resets initialized, so onShow posts nothing until the next
     * hide. Any missing library, model or controller ends the method early and leaves the listener
     * unset.
     */
    public final void initRadioGroup() {
        getResources().getColor(R.color.ff333333);
        getResources().getColor(R.color.ff666666);
        getResources().getColor(R.color.ffffff);
        getResources().getColor(R.color.ff666666);
        ZLibrary library = ZLibrary.Instance();
        if (library == null) {
            return;
        }

        // FBReader不可能为null
        ReaderApp fbReader = (ReaderApp) library;

        if (null == fbReader.getModel()) {
            return;
        }

        // 获取阅读控件
        ZLAndroidWidget zlAndroidWidget = fbReader.getWidget();
        // A null widget fails this instanceof test, so this check also works as the null check.
        if (!(zlAndroidWidget instanceof ZLAndroidWidget)) {
            return;
        }
        ReadMenuController controller  = zlAndroidWidget.getReadMenuController();
        if(controller != null) {
            controller.listener = this;
            if(controller.isShown()) {
                ReaderLog.debugTagged("ReadSettingsMenuView", "initRadioGroup: disable RadioGroup!");
            } else {
                ReaderLog.debugTagged("ReadSettingsMenuView", "initRadioGroup: enable RadioGroup!");
                this.clearShown();
            }
        }
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public View onCreateView() {
        // Replaces the constructor's FBReader with the one held by the running ReaderApp, before
        // the brightness bar is given it below.
        ZLibrary library = ZLibrary.Instance();
        if (library != null) {
            // FBReader不可能为null
            ReaderApp fbReader = (ReaderApp) library;
            this.fbReader = fbReader.getFbReader();
        }
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        menuLayout = (LinearLayout) inflater.inflate(R.layout.bdreader_choice_menu_layout, null, false);

        settingsRootView = menuLayout.findViewById(R.id.setting_menu_layout);
        // Must run before applyTheme or onClick can be used, because those read the six swatch
        // fields and colorItems that it assigns.
        bindItemViews(menuLayout);
        brightMenuView = (BrightMenuView) menuLayout.findViewById(R.id.bright_menu_view);
        brightMenuView.setReader(fbReader);
        textSizeMenuView = (TextSizeMenuView) menuLayout.findViewById(R.id.text_size_menu_view);
        textSizeMenuView.updateTheme(this, true);
        // 字体大小
        int textSize = TextStyleManager.getInstance().getFontSize() +1;
        textSizeMenuView.setTextSizeLevel(textSize);
        // 亮度
        brightMenuView.initProgress();
        brightMenuView.refreshTheme(this, true);

        exitTopLine = menuLayout.findViewById(R.id.exit_btn_top_line);

        // line spacing: close, middle, loose
        brightnessLayout = (LinearLayout) menuLayout.findViewById(R.id.line_space_close_layout);
        textSizeSmallLayout = (LinearLayout) menuLayout.findViewById(R.id.line_space_middle_layout);
        textSizeLargeLayout = (LinearLayout) menuLayout.findViewById(R.id.line_space_loose_layout);
        brightnessIcon = (ImageView) menuLayout.findViewById(R.id.line_space_close_icon);
        textSizeSmallIcon = (ImageView) menuLayout.findViewById(R.id.line_space_middle_icon);
        textSizeLargeIcon = (ImageView) menuLayout.findViewById(R.id.line_space_loose_icon);
        brightnessLayout.setOnClickListener(this);
        textSizeSmallLayout.setOnClickListener(this);
        textSizeLargeLayout.setOnClickListener(this);
        // Marks the current line spacing as checked when the panel is first built; see getPageType
        // for how the spacing maps to 20, 21 or 22.
        updateCheckableState(getPageType());

        //bottom panel
        moreSettingButton = (TextView)menuLayout.findViewById(R.id.more_setting_btn);
        LinearLayout moreSettingButtonBg = (LinearLayout)menuLayout.findViewById(R.id.more_setting_btn_bg);
        moreSettingButtonBg.setOnClickListener(this);
        autoScrollButton = (TextView)menuLayout.findViewById(R.id.auto_scroll_btn);
        autoScrollButtonBg = (LinearLayout)menuLayout.findViewById(R.id.auto_scroll_btn_bg);
        autoScrollButtonBg.setOnClickListener(this);
        return menuLayout;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public void setMenuListener(BMenuView.MenuActionListener l) {
        menuListener = l;
        setTextSizeListener(l);
    }

    /**
     * Stored for the night-mode background click path in onClick, which calls syncBrightness on
     * it.
     */
    public void setNightModeListener(ReaderMenuManager nightModeListener) {
        this.nightModeListener = nightModeListener;
    }

    public void setTextSizeListener(BMenuView.MenuActionListener l) {
        textSizeMenuView.setActionListener(l);
    }

    /**
     * 设置屏幕亮度调节监听
     *
     * @param callback 回调
     */
    public void setBrightnessCallback(BMenuView.SeekBarCallback callback) {
        brightMenuView.setCallback(callback);
    }

    public void refreshBrightness() {
        if (brightMenuView != null) {
            brightMenuView.updateBrightness();
        }
    }

    public void loadOrientation() {
        ZLibrary zlibrary = ZLibrary.Instance();
        if (zlibrary != null) {
            orientation = zlibrary.getOrientationOption().getValue();
        }
    }

    @Override
    public void onShow() {
        if(initialized) {
            if ("landscape".equals(orientation) && !ShiftPageViewController.isPageAnimationEnabled()) {
                new Handler(Looper.getMainLooper()).postDelayed(new ReadSettingsMenuRunnable(this), 50);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new ProgressRunnable(this), 50);
            }
        }
    }

    @Override
    public void onHide() {
        initOnce();
    }

    public void clearShown() {
        if(initialized) {
            initialized = false;
        }
    }

    public void initOnce() {
        if(!initialized){
            initialized = true;
            loadOrientation();
        }
    }

    // 20: 亮度, 21: 小字号, 22: 大字号
    private int getPageType() {
        ReadingController lineSpaceController = (ReadingController) ReaderHost.instance;
        int textSize = lineSpaceController != null ? lineSpaceController.getLineSpacePercent() : 170;
        int type = 0;

        switch (textSize) {
            case 8:
            case 161: {
                type = 20;
                break;
            }
            case 15:
            case 180: {
                type = 22;
                break;
            }
            default: {
                type = 21;
            }
        }

        return type;
    }

    public final void bindItemViews(View parent){
        colorItems = new ArrayList<BgColorItem>();
        defaultItem = (BackgroundItemMenuView) parent.findViewById(R.id.bg_item_color_default);
        grayItem = (BackgroundItemMenuView) parent.findViewById(R.id.bg_item_color_gray);
        greenItem = (BackgroundItemMenuView) parent.findViewById(R.id.bg_item_color_green);
        yellowItem = (BackgroundItemMenuView) parent.findViewById(R.id.bg_item_color_yellow);
        pinkItem = (BackgroundItemMenuView) parent.findViewById(R.id.bg_item_color_pink);
        brownItem = (BackgroundItemMenuView) parent.findViewById(R.id.bg_item_color_brown);
        defaultItem.setOnClickListener(this);
        grayItem.setOnClickListener(this);
        greenItem.setOnClickListener(this);
        yellowItem.setOnClickListener(this);
        pinkItem.setOnClickListener(this);
        brownItem.setOnClickListener(this);

        // These ids are sent directly as menu actions by onClick and match the ids named in
        // logBackgroundColorClick.
        colorItems.add(new BgColorItem(3, defaultItem));
        colorItems.add(new BgColorItem(4, greenItem));
        colorItems.add(new BgColorItem(5, yellowItem));
        colorItems.add(new BgColorItem(6, pinkItem));
        colorItems.add(new BgColorItem(7, brownItem));
        colorItems.add(new BgColorItem(8, grayItem));

        //未选中
        updateItemBackgrounds(isDayMode());
        // 选中状态
        updateItemSelection(isDayMode());
    }

    /**
     * 更新下背景view
     */
    private void updateItemBackgrounds(boolean isDayMode) {
        if (isDayMode) {
            defaultItem.setBackground(ReaderBridge.getNovelDrawable("bdreader_menu_item_bgcolor_default"));
            grayItem.setBackground(ReaderBridge.getNovelDrawable("bdreader_menu_item_bgcolor_gray"));
            greenItem.setBackground(ReaderBridge.getNovelDrawable("bdreader_menu_item_bgcolor_green"));
            yellowItem.setBackground(ReaderBridge.getNovelDrawable("bdreader_menu_item_bgcolor_yellow"));
            pinkItem.setBackground(ReaderBridge.getNovelDrawable("bdreader_menu_item_bgcolor_pink"));
            brownItem.setBackground(ReaderBridge.getNovelDrawable("bdreader_menu_item_bgcolor_brown"));
        } else {
            defaultItem.setBackground(ReaderBridge.getNovelDrawable("bdreader_menu_item_bgcolor_default"));
            grayItem.setBackground(ReaderBridge.getNovelDrawable("bdreader_menu_item_bgcolor_gray"));
            greenItem.setBackground(ReaderBridge.getNovelDrawable("bdreader_menu_item_bgcolor_green"));
            yellowItem.setBackground(ReaderBridge.getNovelDrawable("bdreader_menu_item_bgcolor_yellow"));
            pinkItem.setBackground(ReaderBridge.getNovelDrawable("bdreader_menu_item_bgcolor_pink"));
            brownItem.setBackground(ReaderBridge.getNovelDrawable("bdreader_menu_item_bgcolor_brown"));
        }
    }


    /**
     * 更新下选项view
     */
    private void updateItemSelection(boolean isDayMode) {
        if(isDayMode) {
            updateItemSelected();
        } else {
            // 清理选中状态
            defaultItem.setSelected(false);
            greenItem.setSelected(false);
            yellowItem.setSelected(false);
            pinkItem.setSelected(false);
            brownItem.setSelected(false);
            grayItem.setSelected(false);
        }

    }

    // 根据当前主题标记选中项
    private void updateItemSelected() {
        // Only sets the swatch that matches the theme and does not clear the others; an unknown
        // theme name selects nothing.
        ReadingController controller = (ReadingController) ReaderHost.instance;
        String themeName = "simple";
        if (controller != null){
            themeName = controller.getThemeName();
        }
        int colorChecked = getResources().getColor(R.color.FFFF824A);
        // 默认
        if ("simple".equals(themeName)) {
            defaultItem.setCheckedColor(colorChecked);
            defaultItem.setSelected(true);
        } else if ("gray".equals(themeName)) {
            grayItem.setCheckedColor(colorChecked);
            grayItem.setSelected(true);
        } else if ("eye_friendly".equals(themeName)) {
            greenItem.setCheckedColor(colorChecked);
            greenItem.setSelected(true);
        } else if ("parchment".equals(themeName)) {
            yellowItem.setCheckedColor(colorChecked);
            yellowItem.setSelected(true);
        } else if ("memory".equals(themeName)) {
            pinkItem.setCheckedColor(colorChecked);
            pinkItem.setSelected(true);
        } else if ("darkyellow".equals(themeName)) {
            brownItem.setCheckedColor(colorChecked);
            brownItem.setSelected(true);
        }
    }

    private void setBrightnessEnabled(boolean enabled) {
        if (enabled) {
            brightnessLayout.setEnabled(true);
            brightnessIcon.setAlpha(1.0f);
            textSizeSmallLayout.setEnabled(true);
            textSizeSmallIcon.setAlpha(1.0f);
            textSizeLargeLayout.setEnabled(true);
            textSizeLargeIcon.setAlpha(1.0f);
        } else {
            brightnessLayout.setEnabled(false);
            brightnessIcon.setAlpha(0.2f);
            textSizeSmallLayout.setEnabled(false);
            textSizeSmallIcon.setAlpha(0.2f);
            textSizeLargeLayout.setEnabled(false);
            textSizeLargeIcon.setAlpha(0.2f);
        }
    }

    @Override
    public void onClick(View view){
        if (view == null){
            return;
        }
        if (menuListener == null){
            return;
        }
        if (view.getId() == R.id.more_setting_btn_bg){
            menuListener.onMenuAction(12);
        }
        if (view.getId() ==R.id.auto_scroll_btn_bg){
            menuListener.onMenuAction(14);
        }
        if (view == brightnessLayout || view == textSizeSmallLayout || view == textSizeLargeLayout) {
            // Each option sends its own action (close 15, middle 16, loose 17) and then checks
            // itself locally with 20, 21 or 22, without waiting for the controller.
            menuListener.onMenuAction(view == brightnessLayout ? 15 : view == textSizeSmallLayout ? 16 : 17);
            updateCheckableState(view == brightnessLayout ? 20 : view == textSizeSmallLayout ? 21 : 22);
            return;
        }

        BgColorItem handleItem = null;
        // Matches the clicked view against colorItems to get the action id; views not in the list
        // end the click here.
        for (BgColorItem item: colorItems) {
            if (view.equals(item.itemView)) {
                handleItem = item;
                break;
            }
        }

        if (handleItem == null) {
            return;
        }

        int colorProfile = handleItem.colorId;

        if (menuListener != null) {
            menuListener.onMenuAction(colorProfile);
        }
        // 当前模式为夜间时,切换背景后UI会变成白天，所以需要重置下menu的sytle记录
        if (getThemeMode() == BMenuView.Theme.Night) {

            // 重置下众面板的night mode状态
            resetMenuTheme();

            post(new DelayedShowRunnable(this));
            if (nightModeListener != null) {
                nightModeListener.syncBrightness();
            }
        }

        // Selection comes from the clicked view's id rather than from the controller's theme, so
        // the highlight changes straight away even before the theme is applied.
        int viewId = view.getId();
        // 选中
        int mBackgroundchecked = getResources().getColor(R.color.FFFF824A);
        defaultItem.setCheckedColor(mBackgroundchecked);
        defaultItem.setSelected(viewId == R.id.bg_item_color_default);
        grayItem.setCheckedColor(mBackgroundchecked);
        grayItem.setSelected(viewId == R.id.bg_item_color_gray);
        greenItem.setCheckedColor(mBackgroundchecked);
        greenItem.setSelected(viewId == R.id.bg_item_color_green);
        yellowItem.setCheckedColor(mBackgroundchecked);
        yellowItem.setSelected(viewId == R.id.bg_item_color_yellow);
        pinkItem.setCheckedColor(mBackgroundchecked);
        pinkItem.setSelected(viewId == R.id.bg_item_color_pink);
        brownItem.setCheckedColor(mBackgroundchecked);
        brownItem.setSelected(viewId == R.id.bg_item_color_brown);
    }

    /**
     * 更新checked状态并设置background,20为亮度tab
     */
    private void updateCheckableState(int type) {
        if (type == 20) {
            if (isDayMode()) {
                brightnessLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked));
                textSizeSmallLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
                textSizeLargeLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
            } else {
                brightnessLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked_night));
                textSizeSmallLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
                textSizeLargeLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
            }
            brightnessLayout.setTag("checked");
            textSizeSmallLayout.setTag(null);
            textSizeLargeLayout.setTag(null);
        } else if (type == 21) {
            if (isDayMode()) {
                brightnessLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
                textSizeSmallLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked));
                textSizeLargeLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
            } else {
                brightnessLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
                textSizeSmallLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked_night));
                textSizeLargeLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
            }
            brightnessLayout.setTag(null);
            textSizeSmallLayout.setTag("checked");
            textSizeLargeLayout.setTag(null);
        } else if (type == 22) {
            if (isDayMode()) {
                brightnessLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
                textSizeSmallLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default));
                textSizeLargeLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked));
            } else {
                brightnessLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
                textSizeSmallLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_default_night));
                textSizeLargeLayout.setBackground(getResources().getDrawable(R.drawable.bdreader_menu_item_checkable_checked_night));
            }
            brightnessLayout.setTag(null);
            textSizeSmallLayout.setTag(null);
            textSizeLargeLayout.setTag("checked");
        }
    }

    /**
     * 适配上下夜间模式
     *
     */
    @Override
    public void onThemeChanged(){
        super.onThemeChanged();
        boolean needChangeBrightnessAndFontSize = false;
        ReadingController mController = (ReadingController) ReaderHost.instance;
        if (mController != null && mController.getColorProfileName() != null) {
            if (mController.getColorProfileName().equals("defaultDark") && getThemeMode() == BMenuView.Theme.Day) {
                needChangeBrightnessAndFontSize = true;
                resetMenuTheme();
            } else if (!mController.getColorProfileName().equals("defaultDark") && getThemeMode() == BMenuView.Theme.Night) {
                needChangeBrightnessAndFontSize = true;
                resetMenuTheme();
            }
        }
        // 配色与菜单日夜模式不一致时刷新菜单样式
        if (needChangeBrightnessAndFontSize) {
            applyTheme(needChangeBrightnessAndFontSize);
        }

        if (brightMenuView != null) {
            brightMenuView.refreshSkin();
        }
        updateAutoScrollButton();
    }

    /**
     * Repaints every themed child for the current mode; the flag is passed on to the text-size and
     * brightness bars. Day mode clears the color filters on both button icons, and night mode
     * applies the bright color filter to both.
     */
    public final void applyTheme(boolean needChangeBrightnessAndFontSize) {

        updateItemBackgrounds(isDayMode());
        updateItemSelection(isDayMode());
        textSizeMenuView.updateTheme(this, needChangeBrightnessAndFontSize);
        brightMenuView.refreshTheme(this, needChangeBrightnessAndFontSize);

        Drawable autoScrollDrawable =  getResources().getDrawable(R.drawable.bdreader_menu_auto_paging);
        Drawable moreSettingDrawable =  getResources().getDrawable(R.drawable.bdreader_menu_more_settings);

        settingsRootView.setBackground(ReaderBridge.getNovelDrawable("bdreader_menu_background"));
        autoScrollButton.setTextColor(ResourceUtils2.NovelUtils.getColorValue(R.color.GC1));
        moreSettingButton.setTextColor(ResourceUtils2.NovelUtils.getColorValue(R.color.GC1));
        exitTopLine.setBackgroundColor(ResourceUtils2.NovelUtils.getColorValue(R.color.GC34));
        if (getThemeMode() == BMenuView.Theme.Day) {
            autoScrollDrawable.clearColorFilter();
            moreSettingDrawable.clearColorFilter();
            autoScrollButton.setCompoundDrawablesWithIntrinsicBounds(autoScrollDrawable, null, null, null);
        } else {
            autoScrollDrawable.setColorFilter(ReaderUtils.createBrightColorFilter());
            autoScrollButton.setCompoundDrawablesWithIntrinsicBounds(autoScrollDrawable, null, null, null);
            moreSettingDrawable.setColorFilter(ReaderUtils.createBrightColorFilter());
        }

        // Set after the branch so that both modes use the same call for the more-settings icon.
        moreSettingButton.setCompoundDrawablesWithIntrinsicBounds(moreSettingDrawable, null, null, null);
    }

    public void onTextSizeChanged(int textSizeCode) {
    }

    /**
     * While the reader session is active, auto-scroll is disabled and shows the disabled icon in
     * the GC5 text color. Otherwise it is enabled and the normal icon is filtered for night mode
     * as in applyTheme.
     */
    public final void updateAutoScrollButton(){
        if (ReaderSession.getInstance().isActiveSession()){
            autoScrollButtonBg.setClickable(false);
            autoScrollButtonBg.setEnabled(false);
            Drawable drawable = ReaderBridge.getNovelDrawable("bdreader_menu_auto_paging_disable");
            autoScrollButton.setTextColor(ResourceUtils2.NovelUtils.getColorValue(R.color.GC5));
            autoScrollButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }else {
            autoScrollButtonBg.setClickable(true);
            autoScrollButtonBg.setEnabled(true);
            Drawable drawable =  getResources().getDrawable(R.drawable.bdreader_menu_auto_paging);
            autoScrollButton.setTextColor(ResourceUtils2.NovelUtils.getColorValue(R.color.GC1));
            if (getThemeMode() == BMenuView.Theme.Day) {
                drawable.clearColorFilter();
            } else {
                drawable.setColorFilter(ReaderUtils.createBrightColorFilter());
            }
            autoScrollButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * Links a swatch view to the integer action it sends; onClick finds it by view equality.
     */
    private static class BgColorItem {
        public int colorId;
        public View itemView;

        public BgColorItem(int colorId, View itemView) {
            this.colorId = colorId;
            this.itemView = itemView;
        }
    }

    public final boolean isDayMode() {
        return getThemeMode() == BMenuView.Theme.Day;
    }

    @Override
    public void onDetached() {
        super.onDetached();
        if (brightMenuView != null) {
            brightMenuView.release();
        }
    }

    /** The font size level shown (1-based). */
    public void updateFontLevel(int level) {
        // The null check makes this a no-op before onCreateView.
        if (textSizeMenuView != null) {
            textSizeMenuView.setTextSizeLevel(level);
        }
    }

    public static BMenuView.MenuActionListener getMenuListener(ReadSettingsMenuView view) {
        return view.menuListener;
    }

    public static BMenuView.MenuActionListener getActionListener(ReadSettingsMenuView view) {
        return view.menuListener;
    }

    /** Shows the menu again (after a theme switch reset it) in the reader's theme. */
    public static void setShown(ReadSettingsMenuView view, boolean shown) {
        if (shown) {
            view.resetMenuTheme();
            view.showAnimated();
        } else {
            view.hideAnimated();
        }
    }
}
