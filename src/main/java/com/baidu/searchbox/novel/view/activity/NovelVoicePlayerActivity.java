/*
 * Runs the full-screen read-aloud player for a novel: it inflates the player layout, binds and
 * themes its views, and hands user actions to a TtsMenuPresenter that it builds from the launching
 * intent. The presenter reports back through the ReaderHost methods, which copy text, images,
 * progress and play state into the bound views. onCreate keeps a fixed order: enter animation,
 * validity check, layout, window flags, views, theme, presenter, a chapter-check message and then
 * the drag layout. State is shared through singletons: ReaderState holds the book, the activity as
 * cursor and the sameBook flag, and TtsMenuPresenter.active holds the current presenter. Dragging
 * the play container either slides it out or closes the screen.
 */
package com.baidu.searchbox.novel.view.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;
import com.baidu.searchbox.novel.reader.tts.view.DragViewLayout;
import com.baidu.searchbox.novel.reader.tts.view.GlobalTtsReadCurrentPositionView;
import com.baidu.searchbox.novel.reader.tts.view.ScrollDragView;
import com.baidu.searchbox.novel.reader.tts.view.SeekBarTipView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.ui.NovelSelectorImageButton;
import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.reader.data2.BookInfo;
import app.reader.chapter.PlayState;
import app.reader.chapter.ReaderManager;
import app.reader.chapter.ReaderState;
import reader.playback.ReaderEventHub;
import app.novel.tts.playback.TtsPlaybackController;
import shelf.state.ShelfCallback;
import app.novel.sdk.reader.tts.player.presenter.impl.BookInfoCallback;
import app.reader.tts.TtsMenuPresenter;
import app.tts.dialog.countdown.CountdownManager;
import tts.blur.callback.ReaderHost;
import app.novel.download.list.callbacks.ExpandedTouchListener;
import app.novel.download.list.callbacks.VoicePlayerCloseAnimatorListener;
import app.novel.download.list.callbacks.VoicePlayerLayoutListener;
import app.novel.toolbar.NovelToolbarActivity;
import app.novel.bookfree.BookShelfManager;
import common.novel.base.click.ClickUtils;
import app.novel.reader2.NovelDialogImageLoader;
import app.novel.sdk.util.CommonUtils;
import bridge.impl.AppContextHolder;
import lib.novel.common.lottie.LottieHelper;
import app.ubc.sdk.union.context.NightModeHelper;
import app.cache.sync.BookSyncManager;
import lib.novel.common.ui.res.theme.DensityUtils;
import app.novel.util.NovelUtils;

/**
 * Several ReaderHost setters write into views whose names differ from the method: setSubtitle sets
 * the blurred background URI, showMessage the cover image, showNotice the total time, showError
 * the book name, showHint the timbre label, showWarning the timer label and setColor the seek bar
 * progress.
 */
public class NovelVoicePlayerActivity extends NovelToolbarActivity implements
        View.OnClickListener, ReaderHost {
    public FrameLayout rootContainer;
    public TextView totalTimeText;
    public SeekBarTipView seekTipView;
    public GlobalTtsReadCurrentPositionView currentPositionView;

    public BlurSimpleDraweeView rootBgView;
    public TextView bookNameText;
    public TextView chapterNameText;
    public TextView currentTimeText;
    public SeekBar seekBar;
    public TextView catalogText;
    public TextView timbreText;
    public TextView speedText;
    public TextView bookshelfText;
    public NovelSelectorImageButton backButton;
    public LinearLayout backLayout;
    public TextView textContent;
    public NovelSelectorImageButton catalogButton;
    public RelativeLayout catalogLayout;
    public NovelSelectorImageButton timbreButton;
    public RelativeLayout timbreLayout;
    public NovelSelectorImageButton speedButton;
    public RelativeLayout speedLayout;
    public NovelSelectorImageButton bookshelfButton;
    public RelativeLayout bookshelfLayout;
    public RelativeLayout seekBarContainer;
    public RelativeLayout playContainer;
    public LottieAnimationView playButton;
    public NovelSelectorImageButton previousButton;
    public NovelSelectorImageButton nextButton;
    public NovelSelectorImageButton bookCityButton;
    public TextView bookCityText;
    public NovelSelectorImageButton timerButton;
    public TextView timerText;
    public RelativeLayout openVipLayout;
    public NovelContainerImageView bookCoverView;
    public TextView openVipText;
    public TextView openVipInfoText;
    // true when the status bar is hidden with FLAG_FULLSCREEN (below Android M)
    public boolean legacyStatusBar;
    /**
     * Receives every click; setLoadListener assigns it, and after setupPresenter it holds the same
     * object as voiceControl. onClick casts it to TtsMenuPresenter, so any other ShelfCallback
     * here would fail at the cast.
     */
    public ShelfCallback presenter;
    /**
     * Used by the lifecycle hooks, each of which casts it to TtsMenuPresenter; setupPresenter
     * replaces it on every call.
     */
    public ShelfCallback voiceControl;
    /**
     * Holds the wrapper that setupDragLayout puts around playContainer so the panel can be
     * dragged.
     */
    public DragViewLayout dragLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the validity check, so the slide-in transition is
        // set even when the activity finishes at once.
        applyEnterAnimation();
        super.onCreate(savedInstanceState);
        // Without a book_info extra and with no book in ReaderState, setup stops here: no view is
        // bound and no presenter exists.
        if (!isActivityValid()) {
            finish();
            return;
        }
        initLayout();
        // Clears FLAG_FULLSCREEN and records isFullScreen as false; below M the branch below adds
        // the flag back.
        setFullscreen(false);

        // On M and above the status bar becomes transparent and content is laid out under it. In
        // day mode the light-status-bar flag gives dark icons; in night mode LAYOUT_STABLE is used
        // instead. Below M the bar is hidden with FLAG_FULLSCREEN, and legacyStatusBar tells
        // restoreStatusBar to leave its color alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (NightModeHelper.isEnabled()) {
                    getWindow().getDecorView()
                            .setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
            legacyStatusBar = false;
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            legacyStatusBar = true;
        }

        // Views are bound before the theme and the presenter, so applyTheme and any ReaderHost
        // callback reached from handleIntent find the fields set instead of skipping them through
        // the null checks.
        initViews();
        applyTheme();
        setupPresenter(getIntent());
        // Sent after setupPresenter, so the new presenter is already registered as
        // TtsMenuPresenter.active when the hub handles it.
        ReaderEventHub.getInstance().sendMessage("READER_MEG_CHECK_CURRENT_CHAPTER_FIRST_LAST", null);
        // Must come after initViews, because it moves the playContainer found there into the drag
        // layout.
        setupDragLayout();

        // setupPresenter has just assigned voiceControl, so this branch runs whenever onCreate
        // gets this far.
        if (voiceControl != null) {
            TtsMenuPresenter presenter = (TtsMenuPresenter) voiceControl;
            presenter.postHandlerMessage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag that the drag callback sets to true while the panel is dragged to the
        // right.
        ReaderState.getInstance().sameBook = false;
        // The countdown label replaces the timer text only when it is non-empty; an empty or null
        // label keeps the previous text.
        String timerLabel = CountdownManager.defaultLabel;
        if (!TextUtils.isEmpty(timerLabel)) {
            timerText.setText(timerLabel);
        }
        if (voiceControl != null) {
            TtsMenuPresenter presenter = (TtsMenuPresenter) voiceControl;

            // Book info is requested again only while the presenter's host activity is still
            // usable and the stored book id parses to a number above zero.
            if (presenter.readerHost != null && !CommonUtils.isInvalidActivity(presenter.readerHost.getActivity())) {
                long bookId = CommonUtils.parseLongSafe(ReaderState.getInstance().getBookId());
                if (bookId > 0) {
                    BookShelfManager.getInstance().requestBookInfo(bookId, new BookInfoCallback(presenter));
                }

            }
            // Buffering of the next chapter is switched off on every resume.
            boolean isCanBuffering = false;
            ReaderManager.getInstance().setBufferingNext(isCanBuffering);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (voiceControl != null) {
            TtsMenuPresenter presenter = (TtsMenuPresenter) voiceControl;
            // Progress is synced with the presenter on every pause, before the screen can be left.
            presenter.syncTtsProgress();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent becomes the current one only if it carries a book, so getIntent and
        // isActivityValid keep seeing the last intent that had one. setupPresenter still runs
        // either way, building a new presenter that replaces the old one in both fields, in
        // TtsMenuPresenter.active and in ReaderState.
        BookInfo bookInfo = (BookInfo) intent.getSerializableExtra("book_info");
        if (bookInfo != null) {
            this.setIntent(intent);
        }
        setupPresenter(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An activity that failed the check in onCreate never created a presenter, so detaching is
        // only tried when the check passes now.
        if (isActivityValid()) {
            if (voiceControl != null) {
                ((TtsMenuPresenter) voiceControl).detachView(this);
            }
        }
    }

    /**
     * Static accessors let helper classes outside the activity reach its fields and status-bar
     * methods; accessRestoreStatusBar and accessResetStatusBar both call restoreStatusBar.
     */
    public static LinearLayout accessBackLayout(NovelVoicePlayerActivity activity) {
        return activity.backLayout;
    }

    public static void accessRestoreStatusBar(NovelVoicePlayerActivity activity) {
        activity.restoreStatusBar();
    }

    public static FrameLayout accessRootContainer(NovelVoicePlayerActivity activity) {
        return activity.rootContainer;
    }

    /** The player's content container (placed under the status bar unless full screen). */
    public static FrameLayout getContainerView(NovelVoicePlayerActivity activity) {
        return activity.rootContainer;
    }

    /** Whether the player runs full screen (no status bar). */
    public boolean isFullScreen;

    public static void accessResetStatusBar(NovelVoicePlayerActivity activity) {
        activity.restoreStatusBar();
    }

    public static void accessApplyStatusBarColor(NovelVoicePlayerActivity activity, int color) {
        activity.applyStatusBarColor(color);
    }

    public final void initLayout() {
        setContentView(R.layout.activity_novel_voice_player);
    }

    /**
     * Each view found with click set to true gets this activity as its click listener. Both a
     * button and its surrounding layout are registered for catalog, timbre, speed and bookshelf,
     * and onClick treats either as the same action.
     */
    public final void initViews() {
        rootBgView = findView(R.id.novel_voice_bdv_root_bg, false);
        backButton = findView(R.id.novel_voice_iv_back, true);
        backLayout = findView(R.id.novel_voice_ll_back, false);
        chapterNameText = findView(R.id.novel_voice_tv_chapter_name, true);
        bookNameText = findView(R.id.novel_voice_tv_book_name, true);
        bookCoverView = findView(R.id.novel_voice_sdv_book, true);
        textContent = findView(R.id.novel_voice_tv_text_content, true);
        catalogButton = findView(R.id.novel_voice_sib_catalog, true);
        catalogLayout = findView(R.id.novel_voice_rl_catalog, true);

        timbreButton = findView(R.id.novel_voice_sib_timbre, true);
        timbreLayout = findView(R.id.novel_voice_rl_timbre, true);

        speedButton = findView(R.id.novel_voice_sib_speed, true);
        speedLayout = findView(R.id.novel_voice_rl_speed, true);

        bookshelfButton = findView(R.id.novel_voice_sib_bookshelf, true);
        bookshelfLayout = findView(R.id.novel_voice_rl_bookshelf, true);

        catalogText = findView(R.id.novel_voice_tv_catalog, false);
        timbreText = findView(R.id.novel_voice_tv_timbre, false);
        speedText = findView(R.id.novel_voice_tv_speed, false);
        bookshelfText = findView(R.id.novel_voice_tv_bookshelf, false);

        seekBarContainer = findView(R.id.novel_voice_rl_seekbar_container, false);
        currentTimeText = findView(R.id.novel_voice_tv_current_time, false);
        totalTimeText = findView(R.id.novel_voice_tv_total_time, false);
        seekBar = findView(R.id.novel_voice_sb_seekbar, false);
        seekTipView = findView(R.id.novel_voice_sbtv_tip, false);
        // Widens the touch area of the seek bar container for the seek bar by 15 dp on the left
        // and 5 dp on the right, converted to pixels in bindDragArea.
        bindDragArea(seekBarContainer, seekBar, 15, 5);
        if (seekBar != null) {
            // Seek changes go straight to the TtsPlaybackController singleton, not through the
            // presenter.
            seekBar.setOnSeekBarChangeListener(TtsPlaybackController.getInstance());
        }

        FrameLayout playWrapper = findView(R.id.novel_voice_fl_play_wrapper, false);
        playButton = findView(R.id.novel_voice_lav_play, true);
        previousButton = findView(R.id.novel_voice_sib_previous, true);
        nextButton = findView(R.id.novel_voice_sib_next, true);
        bookCityButton = findView(R.id.novel_voice_sib_book_city, true);
        bookCityText = findView(R.id.novel_voice_tv_book_city, false);
        timerButton = findView(R.id.novel_voice_sib_timer, true);
        timerText = findView(R.id.novel_voice_tv_timer, false);
        openVipLayout = findView(R.id.novel_voice_rl_open_vip, true);
        openVipText = findView(R.id.novel_voice_tv_open_vip, true);
        openVipInfoText = findView(R.id.novel_voice_tv_open_vip_info, false);

        ScrollDragView scrollBackground = findView(R.id.novel_voice_sv_background, false);
        rootContainer = findView(R.id.novel_voice_fl_root_container, false);
        playContainer = findView(R.id.novel_voice_rl_play_container, false);
        currentPositionView = findView(R.id.novel_read_current_position, true);
        // The listener is called on each global layout pass of the view tree, so backLayout must
        // already be bound here.
        backLayout.getViewTreeObserver().addOnGlobalLayoutListener(new VoicePlayerLayoutListener(this));
    }

    /**
     * Runs once in onCreate and again from onThemeChanged; each view is checked for null, so views
     * missing from the layout are skipped.
     */
    public final void applyTheme() {
        if (backButton != null) {
            backButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_back_icon));
        }
        if (chapterNameText != null) {
            int chapterNameTextColor = NovelUtils.getColor(R.color.NC70);
            chapterNameText.setTextColor(chapterNameTextColor);
        }
        if (bookNameText != null) {
            // In night mode the book name uses the fixed color 0xFF666666 instead of the NC198
            // resource.
            int bookNameTextColor = NightModeHelper.isEnabled() ? 0xFF666666 : NovelUtils.getColor(R.color.NC198);
            bookNameText.setTextColor(bookNameTextColor);
        }
        if (textContent != null) {
            textContent.setTextColor(NovelUtils.getColor(R.color.NC70));
            textContent.setBackground(NovelUtils.loadDrawable(R.drawable.novel_voice_button_bg));
        }
        if (catalogButton != null) {
            catalogButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_catalog_icon));
        }
        if (timbreButton != null) {
            timbreButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_timbre_icon));
        }
        if (speedButton != null) {
            speedButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_speed_icon));
        }
        if (bookshelfButton != null) {
            bookshelfButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_bookshelf_icon));
        }
        if (catalogText != null) {
            catalogText.setTextColor(NovelUtils.getColor(R.color.NC198));
        }
        if (timbreText != null) {
            timbreText.setTextColor(NovelUtils.getColor(R.color.NC198));
        }
        if (speedText != null) {
            speedText.setTextColor(NovelUtils.getColor(R.color.NC198));
        }
        if (bookshelfText != null) {
            bookshelfText.setTextColor(NovelUtils.getColor(R.color.NC198));
        }
        if (currentTimeText != null) {
            currentTimeText.setTextColor(NovelUtils.getColor(R.color.NC219));
        }
        if (totalTimeText != null) {
            totalTimeText.setTextColor(NovelUtils.getColor(R.color.NC219));
        }
        if (seekBar != null) {
            seekBar.setProgressDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_seekbar_progress));
            seekBar.setThumb(NovelUtils.loadDrawable(R.drawable.novel_voice_seekbar_thumb));
        }

        if (playButton != null) {
            // Every theme pass resets the button to the pause icon, which stays until the next
            // onPlayStateChanged or showPanel call.
            playButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_pause_icon));
        }
        if (previousButton != null) {
            previousButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_previous_icon));
        }
        if (nextButton != null) {
            nextButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_next_icon));
        }
        if (bookCityButton != null) {
            bookCityButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_book_city_icon));
        }
        if (bookCityText != null) {
            bookCityText.setTextColor(NovelUtils.getColor(R.color.NC219));
        }
        if (timerButton != null) {
            timerButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_timer_icon));
        }
        if (timerText != null) {
            timerText.setTextColor(NovelUtils.getColor(R.color.NC219));
        }
        if (openVipText != null) {
            openVipText.setTextColor(NovelUtils.getColor(R.color.NC207));
            openVipText.setBackground(NovelUtils.loadDrawable(R.drawable.novel_voice_bt_vip_bg));
        }
        if (openVipLayout != null) {
            NovelDialogImageLoader imageLoader = new NovelDialogImageLoader();

            // The VIP background is chosen by resource name for the current mode and loaded by the
            // dialog image loader; the layout's padding is then set to zero.
            String background = NightModeHelper.isEnabled() ? "novel_voice_open_vip_bg_night" : "novel_voice_open_vip_bg";
            imageLoader.loadBaoyueImage(this, this.getResources(), openVipLayout, background);

            openVipLayout.setPadding(0, 0, 0, 0);
        }
        if (openVipInfoText != null) {
            openVipInfoText.setTextColor(NovelUtils.getColor(R.color.NC207));
        }
    }

    /**
     * Each call builds a new presenter and points voiceControl, presenter, TtsMenuPresenter.active
     * and ReaderState's cursor at it. The list of message types 1000 to 1003 is filled in before
     * handleIntent reads the intent.
     */
    public final void setupPresenter(Intent intent) {
        voiceControl = new TtsMenuPresenter();
        presenter = voiceControl;
        TtsMenuPresenter menuPresenter = (TtsMenuPresenter) voiceControl;
        menuPresenter.readerHost = this;
        TtsMenuPresenter.active = menuPresenter;
        setLoadListener(menuPresenter);
        ReaderState.getInstance().cursor = this;
        menuPresenter.handledMessageTypes = new ArrayList<>();
        menuPresenter.handledMessageTypes.add(Integer.valueOf(1000));
        menuPresenter.handledMessageTypes.add(Integer.valueOf(1001));
        menuPresenter.handledMessageTypes.add(Integer.valueOf(1002));
        menuPresenter.handledMessageTypes.add(Integer.valueOf(1003));
        ((TtsMenuPresenter) voiceControl).handleIntent(intent);
    }

    @Override
    public void setMaxProgress(int max) {
        if (seekBar != null) {
            seekBar.setMax(max);
        }
    }

    @Override
    public void setSubtitle(String subtitle) {
        if (rootBgView != null) {
            rootBgView.setBlurURI(subtitle);
        }
    }

    @Override
    public void showNotice(String notice) {
        if (totalTimeText != null) {
            totalTimeText.setText(notice);
        }
    }

    @Override
    public void showMessage(String message) {
        if (bookCoverView != null) {
            bookCoverView.setImageUri(message);
        }
    }

    @Override
    public void setTip(String tip) {
        if (currentPositionView != null) {
            currentPositionView.setSubText(tip);
            currentPositionView.setVisibleDelayed(1000, true);
        }
    }

    @Override
    public void showHint(String hint) {
        if (timbreText != null) {
            timbreText.setText(hint);
        }
    }

    @Override
    public void showWarning(String warning) {
        if (timerText != null) {
            timerText.setText(warning);
        }
    }

    @Override
    public void showError(String error) {
        if (bookNameText != null) {
            bookNameText.setText(error);
        }
    }

    @Override
    public void showInfo(String info) {//show chapter name
        if (chapterNameText != null) {
            chapterNameText.setText(info);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        if (previousButton != null) {
            previousButton.setImageDrawable(NovelUtils.loadDrawable(cancelable ? R.drawable.novel_voice_previous_icon : R.drawable.novel_voice_previous_disablse_icon));
            previousButton.setClickable(cancelable);
        }
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        if (nextButton != null) {
            nextButton.setImageDrawable(NovelUtils.loadDrawable(enabled ? R.drawable.novel_voice_next_icon : R.drawable.novel_voice_next_disablse_icon));
            nextButton.setClickable(enabled);
        }
    }

    @Override
    public void updateBookshelfState(boolean isShelf) {
        if (isShelf) {
            bookshelfButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_go_bookshelf_icon));
            bookshelfText.setText("去书架");
        } else {
            bookshelfButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_bookshelf_icon));
            bookshelfText.setText("加入书架");
        }
    }

    @Override
    public void setColor(int color) {
        if (seekBar != null) {
            seekBar.setProgress(color);
            seekBar.setSecondaryProgress(0);
        }
    }

    @Override
    public void setLoadListener(ShelfCallback callback) {
        this.presenter = callback;
    }

    @Override
    public void setItemEnabled(int index, boolean enabled) {
        if (openVipInfoText != null && openVipText != null) {
            String vipInfo = "VIP免广告畅听特权生效中";
            String voiceText;
            if (index == 0) {
                vipInfo = "您可专享VIP多角色朗读功能";
                voiceText = "VIP多角色朗读，听书更生动";
            } else {
                voiceText = 1 == index ? "VIP免广告畅听全本" : "VIP预计每月可省￥107.68";
            }
            openVipInfoText.setText(enabled ? vipInfo : voiceText);
            openVipText.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isRepeatedClick(1000L)) {
            return;
        }
        // The presenter method names are kept as they stand: previous calls showLoadingState, next
        // calls refreshMenu, book city calls closeReader, and the chapter name calls onReady.
        if (view == backButton) {
            finish();
        } else if (view == textContent) {
            if (presenter != null) {
                ((TtsMenuPresenter) presenter).startTtsPlayback();
            }
        } else if (view == catalogLayout || view == catalogButton) {
            if (presenter != null) {
                ((TtsMenuPresenter) presenter).showSecondaryMenu();
            }
        } else if (view == timbreLayout || view == timbreButton) {
            if (presenter != null) {
                ((TtsMenuPresenter) presenter).showToneMenu();
            }
        } else if (view == speedLayout || view == speedButton) {
            if (presenter != null) {
                ((TtsMenuPresenter) presenter).showSpeedMenuEntry();
            }
        } else if (view == bookshelfLayout || view == bookshelfButton) {
            if (presenter != null) {
                ((TtsMenuPresenter) presenter).openNovelTab();
            }
        } else if (view == playButton) {
            if (presenter != null) {
                ((TtsMenuPresenter) presenter).togglePlayback();
            }
        } else if (view == previousButton) {
            if (presenter != null) {
                ((TtsMenuPresenter) presenter).showLoadingState();
            }
        } else if (view == nextButton) {
            if (presenter != null) {
                ((TtsMenuPresenter) presenter).refreshMenu();
            }
        } else if (view == bookCityButton) {
            if (presenter != null) {
                ((TtsMenuPresenter) presenter).closeReader();
            }
        } else if (view == timerButton) {
            if (presenter != null) {
                ((TtsMenuPresenter) presenter).showCountdownMenu();
            }
        } else if (view == openVipText || view == openVipLayout) {
            if (presenter != null) {
                ((TtsMenuPresenter) presenter).markReadingStarted();
            }
        } else if (view == currentPositionView) {
            if (presenter != null) {
                ((TtsMenuPresenter) presenter).stopAndRefresh();
                // The position view slides out only after the presenter's stopAndRefresh has
                // returned.
                currentPositionView.slideOut();
            }
        } else if (view == chapterNameText) {
            if (presenter != null) {
                ((TtsMenuPresenter) presenter).onReady();
            }
        } else if (view == bookNameText) {
            if (presenter != null) {
                ((TtsMenuPresenter) presenter).openBookDetail();
            }

        } else if (view == bookCoverView) {
            if (presenter != null) {
                ((TtsMenuPresenter) presenter).openBookCover();
            }
        }
    }

    @Override
    public void showPanel(PlayState state) {
        String url;
        if (state == PlayState.PLAYING) {
            url = NightModeHelper.isEnabled() ?
                    "lottie/voice/play_to_pause_night.json" : "lottie/voice/play_to_pause.json";
        } else {
            url = NightModeHelper.isEnabled() ?
                    "lottie/voice/pause_to_play_night.json" : "lottie/voice/pause_to_play.json";
        }
        if (playButton != null) {
            // Clearing first stops the rotating loading animation that onPlayStateChanged starts
            // for REFRESHING.
            playButton.clearAnimation();
            LottieHelper.playLottieAnimation(playButton, url, null, 1, 0, 0, null);
        }
    }

    /**
     * Looks the id up in the activity's own content; see findChildView.
     */
    public <T extends View> T findView(int id, boolean click) {
        return findChildView(null, id, click);
    }

    /**
     * The cast to T is unchecked, so binding an id to a field of the wrong view type fails with a
     * ClassCastException when the result is assigned. A view that is not found returns null and
     * gets no listener.
     */
    public <T extends View> T findChildView(View parent, int id, boolean click) {
        View child;
        if (parent == null) {
            child = findViewById(id);
        } else {
            child = parent.findViewById(id);
        }
        if (child != null && click) {
            child.setOnClickListener(this);
        }
        return (T) child;
    }

    /**
     * The dp amounts are converted to pixels here, before they reach the touch listener along with
     * the handle view.
     */
    public void bindDragArea(View controlView, View handleView, int paddingLeft, int paddingRight) {
        int paddingDpLeft = DensityUtils.dp(paddingLeft);
        int paddingDpRight = DensityUtils.dp(paddingRight);
        controlView.setOnTouchListener(new ExpandedTouchListener(this, handleView, paddingDpLeft, paddingDpRight));
    }

    @Override
    public void close() {
        finish();
    }

    @SuppressLint("NewApi")
    public void slideOut(int offset) {
        overridePendingTransition(0, 0, 0, 0);
        AnimatorSet animator = new AnimatorSet();
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(playContainer, View.TRANSLATION_Y,
                new float[]{0, rootContainer.getHeight() - offset});
        slideOut.setDuration(320);
        slideOut.setInterpolator(AppContextHolder.createInterpolator(0.4f, 0f, 0.2f, 1f));
        animator.play(slideOut);
        animator.addListener(new VoicePlayerCloseAnimatorListener(this));
        animator.start();
    }

    /**
     * The play container is moved into a DragViewLayout, which is inserted at index 0 of
     * rootContainer so it sits behind the container's other children. Nothing happens if
     * rootContainer was not found.
     */
    public void setupDragLayout() {
        if (rootContainer != null) {
            dragLayout = new DragViewLayout(this);
            dragLayout.setMinLeft(0);
            dragLayout.setListener(new DragViewLayout.DragCallbackAdapter() {
                @Override
                public void onDragPosition(int left) {
                    // Dragged right: transparent container background, GC11 status bar and
                    // sameBook set to true. At rest: white background and the restored status bar.
                    // Dragged left: GC11 background and the restored status bar. Only the right
                    // drag leaves sameBook set.
                    if (left > 0) {
                        rootContainer.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_transparent));
                        NovelVoicePlayerActivity.accessApplyStatusBarColor(NovelVoicePlayerActivity.this,
                                NovelUtils.getColor(R.color.GC11));
                        ReaderState.getInstance().sameBook = true;
                    } else if (left == 0) {
                        rootContainer.setBackgroundColor(NovelUtils.getColor(R.color.ffffff));
                        NovelVoicePlayerActivity.accessResetStatusBar(NovelVoicePlayerActivity.this);
                        ReaderState.getInstance().sameBook = false;
                    } else {
                        rootContainer.setBackgroundColor(NovelUtils.getColor(R.color.GC11));
                        NovelVoicePlayerActivity.accessRestoreStatusBar(NovelVoicePlayerActivity.this);
                        ReaderState.getInstance().sameBook = false;
                    }
                }

                @Override
                public boolean isDragEnabled() {
                    return true;
                }

                @Override
                public void onDragRelease(int offset, boolean action) {
                    // A true action slides the panel out from the release offset, a false one
                    // closes at once; sameBook is cleared in both cases.
                    if (action) {
                        slideOut(offset);
                    } else {
                        close();
                    }
                    ReaderState.getInstance().sameBook = false;
                }
            });
            rootContainer.removeView(playContainer);
            dragLayout.addView(playContainer);
            rootContainer.addView(dragLayout, 0);
            dragLayout.enableDrag();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onPlayStateChanged(PlayState playState) {
        if (playButton == null) {
            return;
        }
        playButton.clearAnimation();
        if (playState == null) {
            return;
        }

        switch (playState) {
            // All paused and stopped states show the play icon; PAUSE_PLAYING does too after
            // calling BookSyncManager.
            case PAUSE:
            case STOP:
            case STOP_WITH_CHAPTER_END:
                playButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_play_icon));
                break;
            case PAUSE_PLAYING:
                BookSyncManager.getInstance().isEnabled();
                playButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_play_icon));
                break;
            // Only REFRESHING starts the rotating loading animation, run with a linear
            // interpolator so it spins at a constant speed.
            case REFRESHING:
                playButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_play_loading));
                Animation refreshingAnim = AnimationUtils.loadAnimation(this, R.anim.novel_voice_play_loading);
                refreshingAnim.setInterpolator(new LinearInterpolator());
                playButton.startAnimation(refreshingAnim);

                break;
            // States not listed in the switch keep whatever drawable the button already shows.
            case PLAYING:
                playButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_pause_icon));
                break;
        }
    }

    @Override
    public void setCurrentTime(String time) {
        if (currentTimeText != null) {
            currentTimeText.setText(time);
        }
    }

    @Override
    public void setProgressText(int progress, int max, String volumProgress) {
        if (seekTipView != null && max > 0 && progress < max) {
            seekTipView.setProgress(progress, max);
            seekTipView.setTipText(volumProgress);
        }
    }

    public void applyEnterAnimation() {
        // Uses the four-argument overload at the end of the class, which forwards only the enter
        // and stay animations. Any Throwable is printed and swallowed so onCreate goes on.
        try {
            overridePendingTransition(R.anim.novel_slide_voice_from_bottom_to_top, R.anim.novel_slide_voice_stay, 0, R.anim.novel_slide_voice_from_top_to_bottom);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onThemeChanged(boolean isNight) {
        super.onThemeChanged(isNight);

        applyTheme();
    }

    // ---- screen helpers ----

    /** The player has no bottom tool bar. */
    @Override
    public int getDefaultIconId() {
        return -1;
    }

    @Override
    public String getTitleText() {
        return bookNameText != null ? bookNameText.getText().toString() : "";
    }

    /** False when the activity was started without a book to read aloud. */
    public boolean isActivityValid() {
        // The book_info extra is checked first, then the book already held by ReaderState; a null
        // intent makes the activity invalid.
        Intent intent = getIntent();
        return intent != null && (intent.getSerializableExtra("book_info") != null
                || ReaderState.getInstance().bookInfo != null);
    }

    /** Full screen (true) or with the status bar (false). */
    public void setFullscreen(boolean fullscreen) {
        isFullScreen = fullscreen;
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The status bar back to the player's own look. */
    public void restoreStatusBar() {
        // Below M, or when the bar was hidden with FLAG_FULLSCREEN, the color is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !legacyStatusBar) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void applyStatusBarColor(int color) {
        // The color is only applied from Lollipop on, where Window.setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /** Entry and exit animations of the player (enter, stay, and on closing the exit animation). */
    public void overridePendingTransition(int enterAnim, int stayAnim, int unused, int exitAnim) {
        // Only the enter and stay animations reach the platform call; the third and fourth
        // arguments are dropped.
        overridePendingTransition(enterAnim, stayAnim);
    }
}
