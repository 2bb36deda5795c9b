/*
 * A single shared bottom bar for the novel reader: it builds its layout once from the app context,
 * opens a URL or starts a reward task when tapped, and plays text and bar animations. Content
 * arrives through handleAction and bindData, which hand the work to tasks run on TaskExecutor, and
 * each task is given this bar. Those tasks and the animation listeners reach the bar's fields
 * through the static accessors at the end. Night mode callbacks recolour the normal text view when
 * both it and the second icon exist.
 */
package app.novel.reader2;

import app.novel.reader2.NovelBottomBar;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.LoomingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.util.NovelUtils;
import app.novel.model.ReaderBottomAnimData;
import app.novel.reader.common.url.check.UrlValidator;
import app.discovery.novel.listener.NovelLogger;
import novel.newuser.task.TaskRewardGetTask;
import app.reader.data2.ReaderManager;
import app.novel.util2.ReaderUtils;
import host.novel.adapter.config.night.EzExecutionHandler;
import bridge.impl.NovelSdk;
import app.net.request.delegate.PickerDismissListener;
import host.novel.adapter.stat.NovelStatUtils;
import app.novel.util.ResourceUtils2;
import host.novel.adapter.util.thread.pool.TaskExecutor;

public final class NovelBottomBar implements View.OnClickListener,
        PickerDismissListener {

    /**
     * Volatile so that getInstance's double-checked lock cannot hand another thread a reference to
     * a bar whose views are still being built.
     */
    public static volatile NovelBottomBar instance;

    public LinearLayout bottomLayout;
    public LoomingTextView loomingTextView;
    public TextView normalTextView;
    public NovelContainerImageView firstIconView;
    public NovelContainerImageView secondIconView;
    public int actionType;
    public String jumpUrl;
    public String pageId;
    public String sourceTag;
    public String channel;
    public boolean nightModeFlag = false;

    /**
     * Starts at -1 and is read and written here only through getCurrentState and setCurrentState.
     */
    public int currentState = -1;
    public final Object listenerLock = new Object();

    public NovelBottomBar() {
        initViews();
    }

    /**
     * The first call builds the bar, which inflates its views in the constructor. Later calls
     * return that same object without locking.
     */
    public static NovelBottomBar getInstance() {
        if (instance == null) {
            synchronized (NovelBottomBar.class) {
                if (instance == null) {
                    instance = new NovelBottomBar();
                }
            }
        }
        return instance;
    }

    // Cross-fades between the normal and the looming text view.
    public static void crossFadeText(NovelBottomBar bar, boolean showLooming) {
        // Does nothing unless both text views exist. With showLooming true, the normal view fades
        // 1→0 while the looming view fades 0→1, both over the same 300 ms; false reverses the
        // pair.
        TextView normalView = bar.normalTextView;
        if (normalView != null) {
            LoomingTextView loomingView = bar.loomingTextView;
            if (loomingView != null) {
                TextView fadeOutView = showLooming ? normalView : loomingView;
                TextView fadeInView = showLooming ? loomingView : normalView;
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(fadeInView, "alpha", 0f, 1f);
                fadeIn.setDuration(300);
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(fadeOutView, "alpha", 1f, 0f);
                fadeOut.setDuration(300);
                AnimatorSet set = new AnimatorSet();
                set.addListener(new TextSwitchListener(bar, fadeOutView, fadeInView));
                set.play(fadeOut).with(fadeIn);
                set.start();
            }
        }
    }

    public final void initViews() {
        if (bottomLayout == null) {
            // If no app context is available, nothing is inflated and bottomLayout stays null, so
            // a later call to initViews tries again.
            Context context = NovelSdk.getAppContext();
            if (context != null) {
                bottomLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                        R.layout.bdreader_special_bottom, null, false);
                loomingTextView = (LoomingTextView) bottomLayout
                        .findViewById(R.id.bottom_looming_tv);
                normalTextView = (TextView) bottomLayout
                        .findViewById(R.id.bottom_normal_tv);
                // This colour is replaced at the end of the method whenever the second icon view
                // was also found.
                normalTextView.setTextColor(ResourceUtils2.getColor(R.color.NC8));
                firstIconView = (NovelContainerImageView) bottomLayout
                        .findViewById(R.id.botton_icon_first);
                secondIconView = (NovelContainerImageView) bottomLayout
                        .findViewById(R.id.botton_icon_second);
                bottomLayout.setOnClickListener(this);
            }
            // This runs even when inflation was skipped. The bar is also a PickerDismissListener,
            // and its onDismiss goes straight to onNightModeChanged.
            ReaderUtils.registerNightModeListener(listenerLock, this);
            NovelLogger.logDebugWithTag("NovelNewActUtils", "onNightModeChanged isNightMode: " +
                    EzExecutionHandler.isEnabled());

            // Same null guard and recolouring as onNightModeChanged, applied once at creation.
            if (normalTextView != null && secondIconView != null) {
                secondIconView.invalidate();
                normalTextView.setTextColor(getTextColor());
            }
        }
    }

    /**
     * A null or empty title returns false and changes nothing. Otherwise it queues the text task,
     * stores the URL, and posts action type 1 with isLogin false and the "yunying" channel.
     */
    public boolean handleAction(String title, String url) {
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        this.requestData(title);
        jumpUrl = url;
        postAction(1, false, "yunying");
        return true;
    }

    /**
     * data must not be null. The subtitle/title task and the colour/bottom-type task are queued
     * separately, so their order of completion depends on the executor.
     */
    public void bindData(ReaderBottomAnimData data) {

        jumpUrl = data.getUrl();

        String title = data.getTitle();
        String subTitle = data.getSubtitle();
        TaskExecutor.execute(new ViewUpdateTask(this, subTitle, title));

        final String bottomType = data.getBottomType();
        final String colorStr = data.getColorStr();
        TaskExecutor.execute(new SetTextColorTask(this, colorStr, bottomType));

        jumpUrl = data.getUrl();

    }

    @Override
    public void onClick(View view) {

        // Every tap is ignored while text-to-speech is playing, including the stat events below.
        if (ReaderManager.getInstance(NovelSdk.getAppContext()).isTtsPlaying()) {
            return;
        }

        // Type 1 needs a non-empty jumpUrl. A URL that UrlValidator accepts opens in the light
        // browser; any other string goes to the event sink's openPage with the flag true. Type 2
        // starts a reward task tagged with sourceTag. Any other type only sends stats.
        if (actionType == 1) {
            if (!TextUtils.isEmpty(jumpUrl)) {
                if (UrlValidator.isValidUrl(jumpUrl)) {
                    NovelUtils.openLightBrowser(NovelSdk.getAppContext(), jumpUrl);
                } else {
                    final boolean isOfflineRequest = true;
                    NovelSdk.getEventSink().openPage(NovelSdk.getAppContext(), jumpUrl, isOfflineRequest);
                }
            }
        } else if (actionType == 2) {
            final String safeSourceTag = this.sourceTag;
            TaskRewardGetTask rewardTask = new TaskRewardGetTask("onClick", safeSourceTag);
            rewardTask.executeAsync();
        }
        // Sent on every tap that passed the TTS check, whatever the action type or outcome.
        NovelStatUtils.sendNovelEvent("835", "click", "reader", "task_assistant");

        // The extra report is sent only when the channel is exactly "yunying", which is the
        // channel handleAction posts.
        if (TextUtils.equals("yunying", channel)) {
            NovelStatUtils.reportEvent("1022", "click", "readpage",
                    "noad", "novel", "yunying", null);
        }
    }

    public void playEnterAnimation(View view) {
        // The view waits 200 ms, then for 300 ms fades from opaque to clear while growing to 1.4×
        // about its centre. Fill-after keeps it clear and enlarged, and FadeOutListener receives
        // this bar.
        AnimationSet animationSet = new AnimationSet(false);
        Animation scaleAnimation;
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // The pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 places the pivot at the view's
        // middle.
        scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f, 1,
                0.5f, 1, 0.5f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(300);
        animationSet.setStartOffset(200);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new FadeOutListener(this));
        view.startAnimation(animationSet);

    }

    /**
     * Only queues the task; the text changes whenever the executor runs it.
     */
    public void requestData(String title) {
        TaskExecutor.execute(new SetBottomTextTask(this, title));
    }

    @Override
    public void onDismiss(boolean isNightMode) {
        onNightModeChanged(isNightMode);
    }

    public void onNightModeChanged(boolean isNightMode) {
        NovelLogger.logDebugWithTag("NovelNewActUtils", "onNightModeChanged isNightMode: " + isNightMode);
        if (normalTextView != null && secondIconView != null) {
            secondIconView.invalidate();
            normalTextView.setTextColor(getTextColor());
        }
    }

    /**
     * Returns the same colour resource on every call and does not read nightModeFlag.
     */
    public final int getTextColor() {
        return ResourceUtils2.getColor(R.color.novel_color_666666);
    }

    /**
     * Timeline after the 200 ms start delay: 0–300 ms fade in and grow to 1.4×; 300–500 ms pulse
     * 1.4→1→1.4; 500–1300 ms rock to +10°, back, to −10° and back; 1300–2200 ms shrink to 1×.
     * BarFadeAnimatorListener gets this bar.
     */
    public void playClickAnimation(final View view) {

        ObjectAnimator a1 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(300);
        ObjectAnimator a2 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.4f).setDuration(300);
        ObjectAnimator a3 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.4f).setDuration(300);
        ObjectAnimator a4 = ObjectAnimator.ofFloat(view, "scaleX", 1.4f, 1f, 1.4f).setDuration(200);
        ObjectAnimator a5 = ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 1f, 1.4f).setDuration(200);
        ObjectAnimator a6 = ObjectAnimator.ofFloat(view, "rotation", 0f, 10f, 0f, -10f, 0f).setDuration(800);
        ObjectAnimator a7 = ObjectAnimator.ofFloat(view, "scaleX", 1.4f, 1f).setDuration(900);
        ObjectAnimator a8 = ObjectAnimator.ofFloat(view, "scaleY", 1.4f, 1f).setDuration(900);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new BarFadeAnimatorListener(this));
        set.setStartDelay(200);
        set.play(a1).with(a2).with(a3).before(a4);
        set.play(a4).with(a5);
        set.play(a6).after(a4);
        set.play(a7).after(a6);
        set.play(a7).with(a8);
        set.start();
    }

    /**
     * The parameters hide the fields of the same names, and this method writes neither field; it
     * only queues RewardViewUpdater with the values passed in. The lock covers only the queueing.
     */
    public synchronized void postAction(final int actionType, boolean isLogin, String channel) {
        TaskExecutor.execute(new RewardViewUpdater(this, actionType, channel, isLogin));
    }

    /**
     * Static accessors let the helper tasks and listeners read and write the bar's fields. Each
     * setter returns the value it assigned.
     */
    public static String setChannel(NovelBottomBar bar, String value) {
        return bar.channel = value;
    }

    public static LinearLayout getBottomLayout(NovelBottomBar bar) {
        return bar.bottomLayout;
    }

    public static int setCurrentState(NovelBottomBar bar, int value) {
        return bar.currentState = value;
    }

    public static boolean isNightModeFlag(NovelBottomBar bar) {
        return bar.nightModeFlag;
    }

    public static TextView getNormalTextView(NovelBottomBar bar) {
        return bar.normalTextView;
    }

    public static NovelContainerImageView getSecondIconView(NovelBottomBar bar) {
        return bar.secondIconView;
    }

    public static boolean setNightModeFlag(NovelBottomBar bar, boolean value) {
        return bar.nightModeFlag = value;
    }

    public static int getCurrentState(NovelBottomBar bar) {
        return bar.currentState;
    }

    public static String getPageId(NovelBottomBar bar) {
        return bar.pageId;
    }

    public static LoomingTextView getLoomingTextView(NovelBottomBar bar) {
        return bar.loomingTextView;
    }

    public static NovelContainerImageView getFirstIconView(NovelBottomBar bar) {
        return bar.firstIconView;
    }

    public static int getActionType(NovelBottomBar bar) {
        return bar.actionType;
    }

    /** The text shown when a task gives none. */
    public String defaultText = "";

    /**
     * getBottomTextView, getCurrentTextView and getNextTextView all return the same looming view,
     * while getSecondBottomTextView returns the normal view.
     */
    public static LoomingTextView getBottomTextView(NovelBottomBar inst) {
        return inst.loomingTextView;
    }

    public static TextView getSecondBottomTextView(NovelBottomBar inst) {
        return inst.normalTextView;
    }

    public static LoomingTextView getCurrentTextView(NovelBottomBar inst) {
        return inst.loomingTextView;
    }

    public static LoomingTextView getNextTextView(NovelBottomBar inst) {
        return inst.loomingTextView;
    }

    /**
     * defaultText is never assigned in this class, so this returns the empty string unless another
     * class writes the public field.
     */
    public static String getDefaultText(NovelBottomBar inst) {
        return inst.defaultText;
    }

    /**
     * The value is read at tap time, when action type 2 creates its reward task.
     */
    public static void setSourceTag(NovelBottomBar inst, String value) {
        inst.sourceTag = value;
    }
}
