/*
 * Builds the bullet-comment bar on the reader page. It has an icon that switches bullet comments
 * on and off and a text area that opens the comment input. Both click handlers act only when the
 * host implements SendCheck and its canSend() returns true. The on/off state lives in the
 * "KEY_DANMU_IS_USER_OPEN" flag of the "NOVEL_SP_HUDONG" preferences, which counts as on when the
 * preferences or the key are missing. updateView() repaints the bar from that flag, and
 * readBookInfo() supplies the page position.
 */
package app.danmu.send;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import bridge.impl.NovelSdk;
import app.novel.ad.view.tracking.event.EventTracker;
import androidx.fragment.app.FragmentActivity;
import app.novel.util.NovelUtils;
import bridge.impl.AppContextHolder;
import base.ui.activity.slide.BaseSlideActivity;
import app.novel.reader.modules.danmaku.comment.send.CommentHelper;
import app.novel.reader.modules.danmaku.comment.send.CommentSender;
import app.novel.reader.modules.danmaku.comment.send.LoginState;
import app.tts.config.PrefsManager;
import app.reader.data2.ReaderManager;

/**
 * 小说阅读页弹幕发送视图
 */
public class DanmuSendView extends BaseNovelCustomView {

    /**
     * Declares no methods, so the click handlers must check that the host is a SendCheck before
     * asking it anything.
     */
    public interface ReaderTtsHolder {
    }

    /** A host that decides whether a tap may send now (SendGuard: not too fast, reader ready). */
    public interface SendCheck extends ReaderTtsHolder {
        /**
         * Asked on every tap of either area; false makes the tap do nothing, not even send the
         * tracking event.
         */
        boolean canSend();
    }

    /** The reader's page (gid, cid, pn, si, ei, clearDanmu), null when no book is open. */
    public static JSONObject readBookInfo() {
        // the page the reader told the bullet comments last (CommentHelper, "danmu_page")
        JSONObject page = CommentHelper.getInstance(NovelSdk.getContext()).getBookInfo();
        // A stored page wins outright; the reader's JSON is parsed only when CommentHelper has
        // none.
        if (page != null) {
            return page;
        }
        String text = ReaderManager.getInstance(NovelSdk.getContext()).getBookInfoJson();
        // Null and empty text both mean no book, so callers must null-check the result.
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    public RelativeCardView rootLayout;
    public LinearLayout sendLayout;
    public RelativeLayout sendIconLayout;
    public RelativeLayout sendTextLayout;
    public ImageView sendIconView;
    public TextView textView;
    public View dividerView;

    /**
     * Set once by the constructor and may be null, in which case both click handlers ignore taps.
     */
    public ReaderTtsHolder host;

    public DanmuSendView(Context context, ReaderTtsHolder reader) {
        super(context,null);
        this.host = reader;
        // Paints the stored on/off state as soon as the view is built, so the bar matches the
        // preference before any tap.
        updateView();
    }

    /**
     * Static accessor used by the anonymous click listeners; it returns the field as it is,
     * possibly null.
     */
    public static ReaderTtsHolder getHost(DanmuSendView view) {
        return view.host;
    }

    @Override
    public void findViews() {
        // Each field is looked up in novel_view_danmu_send; an id missing from the layout leaves
        // that field null.
        rootLayout = findViewById(R.id.root_layout);
        sendLayout = findViewById(R.id.ll_send_layout);
        sendIconLayout = findViewById(R.id.rl_send_icon_layout);
        sendTextLayout = findViewById(R.id.rl_send_text_layout);
        sendIconView = findViewById(R.id.iv_send_icon);
        textView = findViewById(R.id.tv_send_text);
        dividerView = findViewById(R.id.v_send_text_divider);
    }

    @Override
    public void setupLayoutTransition() {
        // Without the LinearLayout there is nothing to animate, so no transition is created.
        if (sendLayout != null) {
            // Animates changes among the LinearLayout's children, with each change lasting 200 ms.
            final LayoutTransition transition = new LayoutTransition();
            //如果不想设置动画执行时间，可以将下面这行代码去掉
            transition.setDuration(200);

            //将动画效果设置给LinearLayout布局
            sendLayout.setLayoutTransition(transition);
        }
    }

    /**
     * No custom XML attributes are read; the constructor passes null attributes to the superclass
     * anyway.
     */
    @Override
    public void initAttributes(AttributeSet attrs) {
    }

    @Override
    public void bindClickListeners() {
        if (sendIconLayout != null) {
            sendIconLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guard: the host must be present, be a SendCheck and agree to send, otherwise
                    // the tap is dropped silently.
                    if (getHost(DanmuSendView.this) != null
                        && getHost(DanmuSendView.this) instanceof SendCheck && ((SendCheck) getHost(DanmuSendView.this)).canSend()) {
                        SharedPreferences prefs = PrefsManager.getPreferences(
                            "NOVEL_SP_HUDONG").sharedPreferences;
                        // Missing preferences count as on, the same default as updateView(), so a
                        // first tap with no stored value turns bullet comments off.
                        boolean isUserOpen = prefs == null || prefs.getBoolean(
                            "KEY_DANMU_IS_USER_OPEN", true);
                        if (isUserOpen) {
                            PrefsManager.getPreferences("NOVEL_SP_HUDONG").putBoolean(
                                "KEY_DANMU_IS_USER_OPEN", false);
                            NovelUtils.showToastMessage("弹幕已关闭");
                            // Turning off only stores the flag, shows a toast and calls
                            // CommentHelper.prepare(); nothing is shown.
                            CommentHelper.getInstance(NovelSdk.getContext()).prepare();
                        } else {
                            PrefsManager.getPreferences("NOVEL_SP_HUDONG").putBoolean(
                                "KEY_DANMU_IS_USER_OPEN", true);
                            NovelUtils.showToastMessage("弹幕已开启");

                            SharedPreferences prefs1 = PrefsManager.getPreferences("NOVEL_SP_HUDONG").sharedPreferences;
                            // Showing comments again also needs "KEY_DANMU_ONLINE", which defaults
                            // to false, so with no stored value turning on only saves the flag and
                            // shows the toast.
                            boolean isOpen = prefs1 != null && prefs1.getBoolean(
                                "KEY_DANMU_ONLINE", false);
                            if (isOpen) {
                                SharedPreferences prefs2 = PrefsManager.getPreferences("NOVEL_SP_HUDONG").sharedPreferences;
                                // Reads back the flag just written as true, or true by default
                                // when the preferences are missing, so this branch goes on to show
                                // comments.
                                isUserOpen = prefs2 == null || prefs2.getBoolean(
                                    "KEY_DANMU_IS_USER_OPEN", true);
                                if (isUserOpen) {
                                    ReaderManager.getInstance(NovelSdk.getContext()).closeMenu();
                                    JSONObject bookInfoJson = readBookInfo();
                                    if (bookInfoJson != null) {
                                        // Shows the current page's comments from clearDanmu, cid
                                        // and the si..ei range; optBoolean and optInt give false
                                        // and 0 for absent keys. With no open book nothing is
                                        // shown.
                                        CommentHelper.getInstance(NovelSdk.getContext()).showMessage(
                                            bookInfoJson.optBoolean("clearDanmu"),
                                            bookInfoJson.optString("cid"),
                                            bookInfoJson.optInt("si"),
                                            bookInfoJson.optInt("ei"));
                                    }
                                }
                            }
                        }
                        DanmuSendView danmuSendView = DanmuSendView.this;
                        if (danmuSendView != null) {
                            // Repaints the bar for the new state, whichever way the toggle went.
                            danmuSendView.updateView();
                        }
                        // Tracked after every tap that passed the guard, whether it turned
                        // comments on or off.
                        EventTracker.trackEvent("novel", "click", "readpage", "barrage", "fsbarrage");
                    }
                }
            });
        }

        if (sendTextLayout != null) {
            sendTextLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getHost(DanmuSendView.this) != null
                        && getHost(DanmuSendView.this) instanceof SendCheck && ((SendCheck) getHost(DanmuSendView.this)).canSend()) {
                        JSONObject bookInfoJson = readBookInfo();
                        if (bookInfoJson != null) {
                            // An empty or inverted range, for example si 40 and ei 40, leaves no
                            // text to comment on, so the tap returns before tracking.
                            if (bookInfoJson.optInt("si") >= bookInfoJson.optInt("ei")) {
                                return;
                            }
                            // loginPending is a shared static flag set before the input opens.
                            // While it stays true, later taps open no input but are still tracked.
                            if (!LoginState.loginPending) {
                                LoginState.loginPending = true;
                                String gid = bookInfoJson.optString("gid");
                                String cid = bookInfoJson.optString("cid");
                                int fi = bookInfoJson.optInt("si");
                                int li = bookInfoJson.optInt("ei");
                                // Input dialog from the hudong package, a different class from
                                // this package's AdCardHolder. CommentSender receives the page
                                // JSON, gid, cid, si as fi, ei as li and the dialog itself.
                                final app.novel.hudong.comment.input.submit.danmu.AdCardHolder host = new app.novel.hudong.comment.input.submit.danmu.AdCardHolder();
                                host.inputPresenter = new CommentSender(bookInfoJson, gid,
                                    cid, fi, li, host);
                                try {
                                    Activity lastActivity = AppContextHolder.getCurrentActivity();
                                    // Shown only over a FragmentActivity that is not finishing,
                                    // under the tag "danmu_input".
                                    if (lastActivity instanceof FragmentActivity
                                        && !lastActivity.isFinishing()) {
                                        host.show(((FragmentActivity) lastActivity).getSupportFragmentManager(), "danmu_input");
                                        new WeakReference<>(host);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Tracked even when no book is open or the input did not open, but not
                        // when the range check returned early.
                        EventTracker.trackEvent("novel", "click", "readpage", "barrage", "fsbarrage");
                    }
                }
            });
        }
}

    @Override
    public void updateView() {
        SharedPreferences prefs =PrefsManager.getPreferences("NOVEL_SP_HUDONG").sharedPreferences;
        // Uses the same key and default as the toggle. On gives the NC224 card and the enabled
        // icon, and the text area becomes visible. Off gives NC160 and the disabled icon, and the
        // text area is removed from the layout as GONE.
        boolean isUserOpen = prefs==null||prefs.getBoolean("KEY_DANMU_IS_USER_OPEN", true);
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(NovelUtils.getColor(isUserOpen ? R.color.NC224 : R.color.NC160));
        }
        if (sendIconView != null) {
            sendIconView.setImageDrawable(NovelUtils.loadDrawable(isUserOpen ? R.drawable.novel_danmu_send_icon_enabled : R.drawable.novel_danmu_send_icon_disabled));
        }
        sendTextLayout.setVisibility(isUserOpen ? VISIBLE : GONE);
        // Text and divider colours are set only in the on state; the off state leaves them as they
        // were.
        if (isUserOpen) {
            if (textView != null) {
                textView.setTextColor(NovelUtils.getColor(R.color.NC1));
            }
            if (dividerView != null) {
                dividerView.setBackgroundColor(NovelUtils.getColor(R.color.NC228));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_danmu_send;
    }

    /**
     * Fixed answers: this bar never intercepts touches and always reports that it keeps an
     * activated state.
     */
    public boolean isTouchInterceptEnabled() {
        return false;
    }

    public boolean isActivatedStateful() {
        return true;
    }

    /**
     * super is not called, so selection is not recorded; any setSelected call only repaints from
     * the preference.
     */
    @Override
    public void setSelected(boolean selected) {
        updateView();
    }
}
