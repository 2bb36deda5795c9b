/*
 * Drives the reader's text-to-speech tone menu as a lazily created singleton: showMenu takes a
 * prebuilt row view from the launcher, finds eight tone items and the multi-role controls by tag,
 * and labels each item from toneList. Items 0-3 and 4-7 share the four toneList entries: idx % 4
 * picks the entry and the half picks the online or offline display name. A tap on an item runs
 * selectTone to persist the choice and then highlightItem to restyle it; a tap on the switch turns
 * the AI multi-role mode off, or tries to turn it on, through MultiRoleTtsManager. updateViewState
 * is the central refresh: it reads the manager's flags and saved index, then shows, hides and
 * labels the multi-role area and restores the normal selection through applyMultiRoleMode.
 * toneItemViews is filled only by showMenu, so the view methods expect it to have run first; async
 * role fetches report back through onIndexChanged and onRangeChanged.
 */
package app.reader.tts.controls;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.List;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.novel.runtime.AppRuntime;
import app.encoding.util.Utils;
import app.image.ImageUtils2;
import app.novel.util.NovelUtils;
import app.novel.util2.ReaderUtils;
import app.novel.voice.message.VoiceMessageSender;
import app.reader.control.ReaderSession;
import app.reader.control.TtsManager;
import app.reader.data2.ReaderFlags;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.guide.ProgressListener;
import app.reader.guide.TtsConfig;
import app.reader.guide.TtsRole;
import app.reader.menu.ReaderBridge;
import app.reader.ui.MultiRoleTtsManager;
import app.reader.ui.ReadingController;
import reader.util.ThreadUtils;
import reader.listener.IntListener;
import reader.listener.ReaderHost;

/**
 * 语音音色菜单管理器
 * 职责：单例管理，处理语音选择与多人朗读模式切换逻辑
 */
public class TtsToneMenuController implements View.OnClickListener, ProgressListener {

    // ================= 核心常量 =================
    private static final String SW_NEW = "key_tts_isSwitchClickOpen";
    /**
     * Preference key for the AI checkbox state, written by setMultiRoleEnabled and forced to false
     * by onIndexChanged and by the unchecked branch of updateViewState.
     */
    private static final String SW_CHECK = "key_tts_ai_checkbox_checked";

    // ================= 静态与状态 =================
    
    public static volatile TtsToneMenuController instance;

    /**
     * Four entries are needed: getToneName returns an empty string when there are fewer, and every
     * tone item index is reduced modulo 4 into this list.
     */
    public List<TtsRole> toneList;
    /**
     * Passed to voicePlayManager.startVoice; startVoice recreates it if it has become null.
     */
    public TtsStateListener playCallback;

    /**
     * Set to true only by onResume, and only while AI roles are enabled.
     */
    public boolean resumeOnShow = false;

    // ================= 视图持有组件 =================

    public View toneMenuView;
    /**
     * Holds the eight tone items; showMenu looks each one up by its tag.
     */
    public ViewGroup toneSelectView;

    /**
     * Holds the switch, subtitle, VIP tag, try-listen text and voice animation that
     * updateViewState toggles.
     */
    public ViewGroup multiRoleView;
    /**
     * Read from the tag of the content view; it is shown in AI multi-role mode and hidden
     * otherwise.
     */
    public View menuRoot;
    /**
     * Eight slots filled by showMenu: slots 0-3 are the first four tags and 4-7 their "_low"
     * counterparts, and slot i is labelled from toneList entry i % 4. It stays null until showMenu
     * builds the menu.
     */
    public View[] toneItemViews;
    public TextView subTitleText;

    public CheckBox multiRoleSwitch;

    public ImageView vipTagImage;
    public TextView tryListenText;

    // 动态状态
    public boolean enabledByDefault = true;
    /**
     * Receives 1 for the dark theme and 0 otherwise: onPageSelected when entering multi-role mode,
     * onPageScrolled when leaving it.
     */
    public IntListener voiceAnimView;
    /**
     * Child 1 of this item is its check mark, switched VISIBLE or GONE on every selection change.
     * It is null while the AI multi-role mode is shown, so that no normal tone looks chosen.
     */
    public ViewGroup selectedItemView; // 当前选中的音色控件


    /**
     * Loads the TTS configs once if needed before reading the online voice list; the getAppContext
     * result is not kept.
     */
    public TtsToneMenuController() {
        if (!TtsConfig.loaded) {
            AppRuntime.getAppContext();
            TtsConfig.loadConfigs();
        }
        toneList = VoicePlayManager.getOnlineVoices();
        playCallback = new TtsStateListener(this, null);
    }

    // 懒加载单例
    public static TtsToneMenuController getInstance() {
        // Double-checked locking: the outer check avoids taking the lock once the instance exists,
        // and the volatile field lets other threads see the fully built object.
        if (instance == null) {
            synchronized (TtsToneMenuController.class) {
                if (instance == null) {
                    instance = new TtsToneMenuController();
                }
            }
        }
        return instance;
    }

    // ================= 主要功能方法 =================

    /**
     * 初始化或更新视图
     */
    public void showMenu(boolean reload) {

        // 1. 确保配置和音色列表已加载
        if (!TtsConfig.loaded || toneList == null) {
            // Also runs when toneList is still null even though the configs are loaded, so the
            // voice list is re-read each time it is missing.
            AppRuntime.getAppContext();
            TtsConfig.loadConfigs();
            toneList = VoicePlayManager.getOnlineVoices();
        }

        // 2. 如果已经加载过且 reload 为 true，只更新状态
        if (toneMenuView != null && reload) {
            // With reload set and the menu already built, only the state is refreshed and no views
            // are looked up again.
            updateViewState();
            return;
        }

        // 3. 获取视图  
        ReaderViewHost lam = ReaderManager.getInstance(AppRuntime.getAppContext()).launcher;
        // With no launcher, no views are looked up on this call.
        if (lam != null) {
            // The row's tag is the content view and that view's tag is menuRoot, hence the two
            // instanceof checks.
            toneMenuView = lam.createRow("GET_TONE_MENU_VIEW", null);
            if (toneMenuView.getTag() instanceof View) {
                View contentView = (View) toneMenuView.getTag();
                if (contentView.getTag() instanceof ViewGroup) {
                    menuRoot = (ViewGroup) contentView.getTag();
                }
                toneSelectView = contentView.findViewWithTag("tone_select_view");
                multiRoleView = contentView.findViewWithTag("multi_role_view");

                // Slot order must match getToneName: slot i gets the label for index i, so the
                // first four use displayNameOnline and the "_low" ones displayNameOff.
                toneItemViews = new View[8];
                toneItemViews[0] = toneSelectView.findViewWithTag("rl_tone_high_male");
                toneItemViews[1] = toneSelectView.findViewWithTag("rl_tone_high_female");
                toneItemViews[2] = toneSelectView.findViewWithTag("rl_tone_normal_male");
                toneItemViews[3] = toneSelectView.findViewWithTag("rl_tone_normal_female");
                toneItemViews[4] = toneSelectView.findViewWithTag("rl_tone_high_male_low");
                toneItemViews[5] = toneSelectView.findViewWithTag("rl_tone_high_female_low");
                toneItemViews[6] = toneSelectView.findViewWithTag("rl_tone_normal_male_low");
                toneItemViews[7] = toneSelectView.findViewWithTag("rl_tone_normal_female_low");

                // Each item routes its clicks to onClick, and every TextView child is given the
                // label, e.g. i = 5 gives toneList.get(1).displayNameOff.
                for(int i = 0 ; i < toneItemViews.length ; i ++) {
                    View v = toneItemViews[i];
                    v.setOnClickListener(this);
                    if(v instanceof RelativeLayout) {
                        RelativeLayout rl = (RelativeLayout) v;

                        for (int j = 0; j < rl.getChildCount(); j++) {
                            View view = rl.getChildAt(j);

                            if(view instanceof TextView) {
                                TextView tv = (TextView) view;
                                tv.setText(getToneName(i));

                            }
                        }
                    }
                }

                View llRole = multiRoleView.findViewWithTag("layoutMRTRoot");
                View viewLine = multiRoleView.findViewWithTag("viewLine");
                TextView tvRole = multiRoleView.findViewWithTag("textTitle");
                voiceAnimView = (IntListener) multiRoleView.findViewWithTag("image_voice_anim");
                multiRoleSwitch = multiRoleView.findViewWithTag("checkbox_muti_role_switch");
                subTitleText = multiRoleView.findViewWithTag("text_sub_title");
                vipTagImage = multiRoleView.findViewWithTag("image_user_vip_tag");
                tryListenText = multiRoleView.findViewWithTag("text_try_listen");
                // Switch clicks reach branch A of onClick and go to handleMultiRoleSwitchClick.
                multiRoleSwitch.setOnClickListener(this);
            }
        }

        // 4. 计算初始选中索引
        int cachedIdx = Math.max(TtsConfig.getCachedIndex(), 0);
        // 5. 更新 UI
        highlightItem(TtsConfig.isOnlineType() ? cachedIdx % 4 + 4 : cachedIdx, null);
    }


    /**
     * Sets the manager's AI flag in memory; enabling also sets TtsConfig's multi-role to false.
     * The value is persisted under SW_CHECK either way.
     */
    public final void setMultiRoleEnabled(boolean enabled) {
        MultiRoleTtsManager.getInstance().aiRoleEnabled = enabled;
        if (enabled) TtsConfig.setMultiRole(false);
        MultiRoleTtsManager.getInstance().saveBoolean(SW_CHECK, enabled);
    }

    /**
     * 投递缓存刷新任务
     */
    public final void scheduleCacheRefresh() {
        // Runs CacheRefreshTask on the elastic pool with no delay, off the calling thread.
        ThreadUtils.postDelayedOnElastic(new CacheRefreshTask(this), 0L);
    }


    // ================= 显示/隐藏/样式切换 =================

    /**
     * 切换界面模式：多角色模式(display) VS 普通音色模式(hide)
     *
     * @param showMultiRole true=显示多角色视图
     */
    public void applyMultiRoleMode(boolean showMultiRole) {
        // Entering AI mode recomputes the locked flag, checks the switch and drops the normal
        // selection, so a later highlightItem call on any item is not blocked by the
        // already-selected check.
        if (showMultiRole) {
            MultiRoleTtsManager.getInstance().getFlags().locked = TtsManager.getInstance().isAvailable();
            menuRoot.setVisibility(View.VISIBLE);

            voiceAnimView.onPageSelected(ReaderBridge.isDarkTheme() ? 1 : 0);
            multiRoleSwitch.setChecked(true);

            // 清除普通模式的选中状态
            if (selectedItemView != null && selectedItemView.getChildAt(1) != null) {
                selectedItemView.getChildAt(1).setVisibility(View.GONE);
            }
            selectedItemView = null;

            VoiceMessageSender.getInstance().updateToneText("AI多角色");
        } else {
            // Leaving AI mode rebuilds the normal selection from config: for example, a cached
            // index of -1 with the online type gives idx 0 + 4 = 4, so the tone text becomes
            // toneList.get(0).displayNameOff.
            voiceAnimView.onPageScrolled(ReaderBridge.isDarkTheme() ? 1 : 0);
            menuRoot.setVisibility(View.GONE);
            multiRoleSwitch.setChecked(false);


            // 恢复普通模式的选中状态
            int cached = TtsConfig.getCachedIndex();
            // -1 is treated as the first tone, the same as in getCurrentToneName.
            if (cached == -1) cached = 0;
            int offset = TtsConfig.isOnlineType() ? 4 : 0;
            int idx = offset + cached;

            VoiceMessageSender.getInstance().updateToneText(getToneName(idx));
            // An existing selection is kept; only when none is set is item idx taken, so the
            // cached index is expected to stay within 0-3 for idx to stay under 8.
            if (selectedItemView == null && toneItemViews[idx] instanceof ViewGroup) {
                selectedItemView = (ViewGroup) toneItemViews[idx];
            }
            if (selectedItemView != null && selectedItemView.getChildAt(1) != null) {
                selectedItemView.getChildAt(1).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新后四个音色按钮的样式（先重置为默认，再高亮选中项）
     */
    public final void updateItemStyles(boolean isHighlighted) {
        // Resets items 4-7 to color NC3, a normal typeface and the unselected background, then, if
        // asked, styles the current selection with NC1, bold and the selected background. The
        // highlight applies to selectedItemView even when it lies in 0-3.
        int offset = 4;
        // 重置后四个按钮
        for (int i = offset; i < toneItemViews.length; i++) {
            View view = toneItemViews[i];
            if (view instanceof RelativeLayout) {
                RelativeLayout rl = (RelativeLayout) view;
                for (int j = 0; j < rl.getChildCount(); j++) {
                    View child = rl.getChildAt(j);
                    if (child instanceof TextView) {
                        TextView tv = (TextView) child;
                        AppRuntime.getAppContext();
                        tv.setTextColor(NovelUtils.getColor(R.color.NC3));
                        tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv.setBackground(ReaderBridge.getNovelDrawable(ReaderBridge.isDarkTheme() ? "novel_tts_tone_background_night_unselect" : "novel_tts_tone_background"));
                    }
                }
            }
        }

        // 高亮选中项
        if (selectedItemView != null && isHighlighted && selectedItemView instanceof RelativeLayout) {
            // Only TextView children are restyled; the check mark and other children keep their
            // look.
            for (int i = 0; i < selectedItemView.getChildCount(); i++) {
                View child = selectedItemView.getChildAt(i);
                if (child instanceof TextView) {
                    TextView tv = (TextView) child;
                    AppRuntime.getAppContext();
                    tv.setTextColor(NovelUtils.getColor(R.color.NC1));
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv.setBackground(ReaderBridge.getNovelDrawable(ReaderBridge.isDarkTheme() ? "novel_tts_tone_background_night_select" : "novel_tts_tone_background"));
                }
            }
        }
    }

    // ================= 基础 UI 操作 =================

    /**
     * 高亮指定位置的音色按钮
     */

    public final void highlightItem(int idx, ViewGroup targetView) {
        // 如果目标为空但索引有效，尝试获取视图
        if (targetView == null && idx >= 0 && idx < toneItemViews.length) {
            // Without a given view, the item is taken from the index when it lies in 0-7 and is a
            // ViewGroup.
            View raw = toneItemViews[idx];
            if (raw instanceof ViewGroup) {
                targetView = (ViewGroup) raw;
            }
        }

        // Reselecting the current item is a no-op, so no restyle and no updateViewState run in
        // that case.
        if (targetView == null || selectedItemView == targetView) {
            return;
        }

        // Items 4-7 count as the highlighted second row; 0-3 are not restyled by updateItemStyles.
        boolean isVip = idx > 3;

        ViewGroup previous = selectedItemView;
        selectedItemView = targetView;

        // 清除旧状态
        if (previous != null && previous.getChildAt(1) != null) {
            // Hides the old check mark; the loop below walks the old item's own children from
            // child 4 on, not items 4-7.
            previous.getChildAt(1).setVisibility(View.GONE);

            int offset = 4;
            for (int i = offset; i < previous.getChildCount(); i++) {
                View child = previous.getChildAt(i);
                if (child instanceof TextView) {
                    TextView tv = (TextView) child;
                    AppRuntime.getAppContext();
                    tv.setTextColor(NovelUtils.getColor(R.color.NC3));
                    if (isVip) {
                        tv.setBackground(ReaderBridge.getNovelDrawable(ReaderBridge.isDarkTheme() ? "novel_tts_tone_background_night_unselect" : "novel_tts_tone_background"));
                    }
                }
            }
        }
        // Items 4-7 are reset, and the new item is bolded only when idx is 4 or more.
        updateItemStyles(isVip);

        // 同步刷新
        updateViewState();
    }

    /**
     * 用户手动选择了某个音色（非AI模式）
     */
    public final void selectTone(int idx) {
        // For 0-3, multi-role is turned off and the speaker selection is "0"; for 4-7, the last
        // hand selection is cleared, multi-role is turned on, and the index is reduced to its
        // entry, e.g. 6 becomes 2 with selection "1".
        String speakerSel;
        if (idx <= 3) {
            // When the network type reports 0, the launcher is asked to set font index 1 before
            // the first-row tone is applied.
            if (ImageUtils2.getNetworkType(AppRuntime.getAppContext()) == 0) {
                ReaderViewHost lam = ReaderManager.getInstance(AppRuntime.getAppContext()).launcher;
                if (lam != null) {
                    lam.setFontIndex(1);
                }
            }
            TtsConfig.setMultiRole(false);
            speakerSel = "0";
        } else {
            MultiRoleTtsManager.getInstance().clearLastHandSelect();
            idx = idx % 4;
            TtsConfig.setMultiRole(true);
            speakerSel = "1";
        }


        String toneId = String.valueOf(idx);

        // Reports the half ("0" or "1") and the entry index 0-3.
        VoiceMessageSender.getInstance().selectedMultiRoles(speakerSel, toneId);
        MultiRoleTtsManager.getInstance().setLastHandSelect(false);

        // The persisted speaker is always 0-3, because the high half was reduced modulo 4 above.
        TtsConfig.saveString("speaker", idx + "");

        // 通知阅读器刷新
        ReaderSession.getInstance().requestReaderRefresh();
    }

    // ================= 事件监听实现 (UI & PlayCallback) =================

    @Override
    public void onClick(View v) {
        // 分支A: 点击多角色总开关
        if (v == multiRoleSwitch) {
            // The switch has its own path and never reaches the item search below.
            handleMultiRoleSwitchClick();
            return;
        }

        // 分支B: 点击具体音色项
        if (selectedItemView == v) {
            // 点击已选中的不做处理
            return;
        }

        // 查找点击的索引
        for (int i = 0; i < toneItemViews.length; i++) {
            // Only a view that is one of the eight items selects anything; other views fall
            // through the loop with no effect.
            View item = toneItemViews[i];
            if (item instanceof ViewGroup && v == item) {
                ViewGroup newItem = (ViewGroup) item;

                // 如果开启了AI模式，切换回普通模式
                if (MultiRoleTtsManager.getInstance().isAiCheckboxChecked()) {
                    // Picking a normal tone switches the AI checkbox off first and refreshes the
                    // cache.
                    setMultiRoleEnabled(false);
                    scheduleCacheRefresh();
                }

                // 执行选择
                selectTone(i);
                // selectTone runs before highlightItem, so the updateViewState inside
                // highlightItem sees the saved choice.
                highlightItem(i, newItem);

                break;
            }
        }
    }

    /**
     * 处理多角色开关点击
     */
    private void handleMultiRoleSwitchClick() {
        int savedIdx;
        ReaderFlags flags = MultiRoleTtsManager.getInstance().getFlags();
        // Availability is re-read on each click; without multi-role support the switch is simply
        // unchecked again, and SW_NEW is not written.
        flags.locked = TtsManager.getInstance().isAvailable();
        if (!flags.multiRoleEnabled) {
            multiRoleSwitch.setChecked(false);
            return;
        }

        // 已开启 -> 关闭
        if (MultiRoleTtsManager.getInstance().isAiCheckboxChecked()) {
            // Turning off: the click is reported, the AI flag is cleared, the cache is refreshed
            // and the view is rebuilt before the second-row styling is redone.
            VoiceMessageSender.getInstance().clickMultiRoles(String.valueOf(false));

            setMultiRoleEnabled(false);

            scheduleCacheRefresh();

            MultiRoleTtsManager.getInstance().setLastHandSelect(false);

            TtsConfig.setMultiRole(TtsConfig.isMultiRole());

            updateViewState();
            // 只有选中项位于后四个音色中时才重新高亮
            boolean oriselect = false;
            // Only a selection among items 4-7 is re-highlighted; a selection in 0-3 leaves all
            // four second-row items unselected.
            if (selectedItemView != null) {
                int offset = 4;
                for (int i = offset; i < toneItemViews.length; i++) {
                    View raw = toneItemViews[i];
                    if (raw == selectedItemView) {
                        oriselect = true;
                        break;
                    }
                }
            }
            updateItemStyles(oriselect);
            ReaderSession.getInstance().requestReaderRefresh();
        }
        // 未开启 -> 尝试开启
        else {

            // Turning on: the click is reported and the saved index decides the path, e.g. 0
            // leaves AI off, 102 or 103 enables AI and fetches the role, and 1-100 plays that
            // voice.
            VoiceMessageSender.getInstance().clickMultiRoles(String.valueOf(true));

            savedIdx = MultiRoleTtsManager.getInstance().getSavedIndex(false);

            // Clears the second-row highlight before any branch, since AI mode drops the normal
            // selection.
            updateItemStyles(false);

            if (savedIdx == 0) {

                setMultiRoleEnabled(false);
                updateViewState();
                ReaderSession.getInstance().requestReaderRefresh();


            }
            else if (savedIdx >= 101) {

                // Saves the current online-type flag through saveOfflineType before the AI mode is
                // enabled.
                TtsConfig.saveOfflineType(TtsConfig.isOnlineType());
                MultiRoleTtsManager.getInstance().setLastHandSelect(true);


                setMultiRoleEnabled(true);


                // Any saved index of 101 or more enables AI, but only 102 and 103 resolve a role
                // index and start a fetch.
                int realIdx = savedIdx;
                if (savedIdx == 102) {
                    realIdx = MultiRoleTtsManager.getInstance().getRoleIndex(true);
                    applyTone(realIdx, savedIdx);
                } else if (savedIdx == 103) {
                    realIdx = MultiRoleTtsManager.getInstance().getRoleIndex(false);
                    applyTone(realIdx, savedIdx);
                }


                updateViewState();
                ReaderSession.getInstance().requestReaderRefresh();

            }
            else {
                // Any other saved index, including negatives, goes to startVoice with force, which
                // also switches AI off.
                startVoice(savedIdx, true);
            }
        }

        // Written after both the on and the off path.
        MultiRoleTtsManager.getInstance().saveBoolean(SW_NEW, true);
    }

    /**
     * 应用多角色音色
     */
    public final void applyTone(int realIdx, int virtualIdx) {
        // The owner class is set on every call; the fetch is skipped when the manager's aiMode
        // flag is already set.
        MultiRoleTtsManager mgr = MultiRoleTtsManager.getInstance();
        mgr.setOwnerClass(instance.getClass());
        boolean isDirty = mgr.getFlags().aiMode;

        if (isDirty) return;

        // Registers the singleton, not necessarily the receiver, so the results arrive in that
        // instance's onIndexChanged and onRangeChanged.
        mgr.addListener(instance);
        mgr.fetchAsync(realIdx, virtualIdx);
    }



    /**
     * 切换到指定音色播放
     */
    public void startVoice(int index, boolean force) {

        // Session state is saved and AI mode is cleared before playback starts; AI stays cleared
        // even when voicePlayManager is null and nothing plays.
        ReaderSession.getInstance().saveState();

        setMultiRoleEnabled(false);
        // Expects ReaderHost.instance to be a ReadingController; any other type fails the cast.
        ReadingController controller = (ReadingController) ReaderHost.instance;
        if (controller.voicePlayManager != null) {
            if (playCallback == null) {
                playCallback = new TtsStateListener(this, null);
            }
            controller.voicePlayManager.startVoice(index, playCallback, force);
        }
    }

    /**
     * AI 多角色已开启时，投递缓存刷新任务并记录 resumeOnShow
     */
    public void onResume() {
        // Only while AI roles are enabled: queues a cache refresh and marks resumeOnShow.
        if (MultiRoleTtsManager.getInstance().aiRoleEnabled) {
            scheduleCacheRefresh();
            resumeOnShow = true;
        }
    }

    // ================= 状态同步与更新 =================

    /**
     * 刷新整个菜单的 UI 状态
     */
    public final void updateViewState() {
        // Does nothing until showMenu has built the menu.
        if (toneMenuView == null) return;

        ReaderFlags flags = MultiRoleTtsManager.getInstance().getFlags();
        // locked here holds TTS availability; when it is false the whole multi-role area is hidden
        // and the normal selection is restored.
        flags.locked = TtsManager.getInstance().isAvailable();

        // 1. 不可用时隐藏多角色区域
        if (!flags.locked) {
            multiRoleView.setVisibility(View.GONE);
            menuRoot.setVisibility(View.GONE);
            applyMultiRoleMode(false);
            return;
        }

        multiRoleView.setVisibility(View.VISIBLE);
        menuRoot.setVisibility(View.VISIBLE);


        // 场景 A: 开关处于关闭状态
        if (!flags.multiRoleEnabled) {
            // Multi-role unsupported: the switch is unchecked and the default subtitle is shown.
            multiRoleSwitch.setChecked(false);
            applyMultiRoleMode(false); // 切回普通列表
            subTitleText.setText("智能识别小说角色，会员专享特权");
            return;
        }

        // 场景 B: 开关处于开启状态
        multiRoleSwitch.setChecked(true);

        // 分支 B-1
        if (flags.aiMode) {
            // In aiMode the VIP tag is selected, try-listen is hidden, and the subtitle appends
            // flags.modeName; the AI view follows the checkbox.
            tryListenText.setVisibility(View.GONE);
            vipTagImage.setSelected(true);
            scheduleCacheRefresh();
            subTitleText.setText(Utils.newBuilder("会员专享AI多角色朗读特权，还剩下").append(flags.modeName).toString());


            if (MultiRoleTtsManager.getInstance().isAiCheckboxChecked()) {
                applyMultiRoleMode(true);
            } else {
                applyMultiRoleMode(false);
            }
            return;
        }
        // 分支 B-2
        else {
            vipTagImage.setSelected(false);
            tryListenText.setVisibility(View.VISIBLE);
            // Only saved indexes 1, 102 and 103 keep the try-listen state; any other value
            // unchecks the switch and shows the normal list.
            int savedIdx = MultiRoleTtsManager.getInstance().getSavedIndex(false);
            boolean isOnline = (savedIdx == 102 || savedIdx == 1 || savedIdx == 103);

            if (!isOnline) {
                // INVISIBLE keeps the text's space in the layout, unlike GONE.
                tryListenText.setVisibility(View.INVISIBLE);
                multiRoleSwitch.setChecked(false);
                applyMultiRoleMode(false);
                subTitleText.setText("智能识别小说角色，会员专享特权");
                return;
            }

            if (MultiRoleTtsManager.getInstance().isAiCheckboxChecked()) {

                applyMultiRoleMode(true);

                // A role index of zero or less falls back to the manager's value for 102 or 103;
                // with a saved index of 1 it stays as read.
                int role = MultiRoleTtsManager.getInstance().roleIndex;
                if (role <= 0) {
                    if (savedIdx == 102) {
                        role = MultiRoleTtsManager.getInstance().getRoleIndex(true);
                    } else if (savedIdx == 103) {
                        role = MultiRoleTtsManager.getInstance().getRoleIndex(false);
                    }
                }

                updateTimeText(role);
                return;
            } else {
                // An unchecked AI checkbox is persisted as false here, then the code falls through
                // to the normal list below.
                MultiRoleTtsManager.getInstance().saveBoolean(SW_CHECK, false);
                subTitleText.setText("智能识别小说角色，会员专享特权");
            }
        }
        applyMultiRoleMode(false);
    }

    /**
     * 更新副标题倒计时文案
     */
    public void updateTimeText(int role) {
        // The value is taken as seconds, e.g. 125 gives 2 min 5 s; the last flag is true for the
        // light theme.
        if (subTitleText == null) return;
        int min = role / 60;
        int sec = role % 60;
        subTitleText.setText(ReaderUtils.buildTimerSpan(min, sec, !ReaderBridge.isDarkTheme()));
    }

    // ================= ProgressListener 接口实现 =================

    @Override
    public void onIndexChanged(int index) {
        // Fetch results clear the AI checkbox preference: 102 plays voice 1 and 103 plays voice 2,
        // each without force, and any other index only refreshes the view.
        int idx = -1;
        MultiRoleTtsManager.getInstance().saveBoolean(SW_CHECK, false);
        if (index == 102) {
            idx = 1;
            startVoice(idx, false);
        } else if (index == 103) {
            idx = 2;

            startVoice(idx, false);
        }

        updateViewState();

    }

    @Override
    public void onRangeChanged(int oldRole, int min) {
        updateTimeText(min);
    }

    // ================= 外部交互接口 =================

    public void onSpeakerChanged(String data) {
        // Only "true" (any case) selects the second row, e.g. cached index 2 gives target 6 for
        // "true" and 2 otherwise, with -1 counting as 0.
        boolean isHigh = Boolean.parseBoolean(data);
        int current = Math.max(0, TtsConfig.getCachedIndex());
        int target = current % 4;
        if (isHigh) {
            target += 4;
        }

        selectTone(target);

        // the items are there once the tone menu was built
        if (toneItemViews != null && target < toneItemViews.length) {
            // selectTone above has already saved the choice; items are restyled only once the menu
            // exists.
            View raw = toneItemViews[target];
            if (raw instanceof ViewGroup) {
                ViewGroup item = (ViewGroup) raw;
                // As in onClick, the AI checkbox is turned off before the new item is highlighted.
                if (MultiRoleTtsManager.getInstance().isAiCheckboxChecked()) {
                    setMultiRoleEnabled(false);
                    scheduleCacheRefresh();
                }
                highlightItem(target, item);
            }
        }
    }

    public String getCurrentToneName() {
        // "AI多角色" is shown only when TTS is available, the AI checkbox is checked and the network
        // is up; otherwise the name comes from the cached index.
        if (TtsManager.getInstance().isAvailable() && MultiRoleTtsManager.getInstance().isAiCheckboxChecked() && ImageUtils2.isNetworkAvailable(AppRuntime.getAppContext())) {
            return "AI多角色";
        } else {
            // Same mapping as applyMultiRoleMode: -1 becomes 0, and the online type adds 4.
            int cached = TtsConfig.getCachedIndex();
            if (cached == -1) cached = 0;
            int offset = TtsConfig.isOnlineType() ? 4 : 0;
            int idx = offset + cached;
            return getToneName(idx);
        }
    }

    public final String getToneName(int idx) {
        // Returns an empty string for a negative index, a null list or fewer than four entries.
        if (idx < 0 || toneList == null || toneList.size() < 4) return "";
        if (idx < 4) {
            // For example idx 3 gives entry 3's online name, while idx 7 (and any larger index) is
            // reduced modulo 4 and gives an offline name.
            return toneList.get(idx).displayNameOnline;
        } else {
            idx = idx % 4;
            return toneList.get(idx).displayNameOff;
        }
    }

    // ================= 静态访问方法 =================

    public static void accessApplyTone(TtsToneMenuController controller, int realIdx, int virtualIdx) {
        // Static forwarder; the controller passed in must be non-null.
        controller.applyTone(realIdx, virtualIdx);
    }

    public static CheckBox accessMultiRoleSwitch(TtsToneMenuController controller) {
        // Returns the switch field directly, null until showMenu has built the menu.
        return controller.multiRoleSwitch;
    }

    public static void accessSetMultiRoleEnabled(TtsToneMenuController controller, boolean enabled) {
        // Static forwarder to setMultiRoleEnabled on the given controller.
        controller.setMultiRoleEnabled(enabled);
    }

    public static void accessUpdateViewState(TtsToneMenuController controller) {
        // Static forwarder; it is a no-op until the menu has been built.
        controller.updateViewState();
    }

    /**
     * READER_MSG_SHOW_TONE_MENU: the player's tone button sends "false" (the menu is built and shown), the player
     * sends "true" while the menu shows (only its state is refreshed): showMenu's reload flag.
     */
    public void setMenuVisible(boolean reload) {
        showMenu(reload);
    }

    /** READER_MSG_CHANGE_SYNTHESIZER_DATA: the engine's voice data changed (high quality "true" or not). */
    public void changeSynthesizer(String data) {
        // The string is forwarded unchanged; onSpeakerChanged parses it as a boolean.
        onSpeakerChanged(data);
    }
}
