/*
 * Builds and runs a bottom-anchored, full-screen, transparent dialog for typing and sending a
 * short bullet comment, with an emoticon panel, a live character counter and a send button.
 * onCreateView inflates the layout, restores the draft kept in LoginState.authToken, attaches the
 * length filter and text watcher, and picks the hint from the ad configuration. onViewCreated
 * binds the emoticon panel, and onStart schedules the delayed show of the input. On dismiss the
 * typed text is written back to LoginState.authToken, listeners and the emoticon controller are
 * released and the views are dropped, so the next open gets fresh views but keeps the draft.
 */
package app.novel.hudong.comment.input.submit.danmu;





import app.danmu.send.ShowSendViewTask;
import app.danmu.send.AdRewardSession;
import app.danmu.send.BackKeyListener;
import app.danmu.send.BannerSecondaryClickListener;
import app.danmu.send.KeyboardIconRunnable;
import app.danmu.send.TouchHideListener;
import app.danmu.send.DanmuStub;
import app.danmu.send.HideKeyboardTask;
import app.novel.hudong.comment.tracking.event.HandlerUtils;

import app.encoding.util.Utils;
import app.novel.hudong.comment.input.submit.filter.InputLengthFilter;
import app.novel.util.NovelUtils;
import app.novel.hudong.text.format.TextFormatter;
import app.ubc.sdk.union.context.SdkRegistry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.hudong.common.widget.NovelCommentEditText;
import com.baidu.searchbox.noveladapter.spswitch.NovelSPSwitchPanelLinearLayout;
import com.example.novelaarmerge.R;

import app.host.emoticon.EmoticonBarController;
import app.host.emoticon.EmoticonSpanProvider;
import app.host.emoticon.EmoticonType;

import app.model.data.ItemBundle;
import app.model.data.rules.RuleSet;
import app.novel.ads.AdPrefs;
import app.novel.reader.modules.danmaku.comment.send.CommentSender;
import app.novel.reader.modules.danmaku.comment.send.LoginState;
import sdk.novel.core.feature.widget.effect.background.touch.ButtonTouchListener;

import app.ui.dialog.BaseDialogFragment;
import base.ui.activity.slide.BaseSlideActivity;
import bridge.impl.AppContextHolder;

public class AdCardHolder extends app.danmu.send.AdCardHolder {

    public LinearLayout rootLayout;

    public TextView maxCountView;

    public TextView currentCountView;

    public ImageView emotionButton;

    public View sendLayout;

    public TextView sendButton;

    public NovelCommentEditText commentEditText;

    public NovelSPSwitchPanelLinearLayout switchPanel;

    public View placeHolder;

    public TextWatcher textWatcher;

    public CommentSender inputPresenter;

    /**
     * When false, onViewCreated hides the root layout and onStart schedules the delayed show; when
     * true, onStart also posts KeyboardIconRunnable.
     */
    public boolean panelVisible = false;

    /**
     * Read only in onStart, where it forces the delayed show even when panelVisible is true.
     */
    public boolean pendingShow = false;

    public Context context;

    public Activity activity;

    /**
     * Holds a HideKeyboardTask bound to this holder: hideInput runs it directly, onDismiss posts
     * it after 400 ms, and onStop removes any pending post of it.
     */
    public Runnable showKeyboardTask = new HideKeyboardTask(this);

    /**
     * The text field and the emoticon button are switched together, so neither stays usable on its
     * own while input is off.
     */
    public static void setInputEnabled(AdCardHolder holder, boolean enabled) {
        holder.commentEditText.setEnabled(enabled);
        holder.emotionButton.setEnabled(enabled);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before any content is set on the window, so this runs
        // straight after the base dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity is filled here only when the context is an Activity; onCreateView and
        // onViewCreated assign it again from getActivity.
        context = getActivity();
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists here because onCreateDialog runs before onCreateView.
        this.dialog.setCanceledOnTouchOutside(true);
        rootLayout = (LinearLayout) inflater.inflate(R.layout.novel_dialog_danmu_input, container, false);
        rootLayout.setFocusableInTouchMode(true);

        setDialogStyle();

        rootLayout.setFocusableInTouchMode(true);
        // 监听返回键
        rootLayout.setOnKeyListener(new BackKeyListener(this));
        rootLayout.findViewById(R.id.bg_layout).setBackgroundColor(NovelUtils.getColor(R.color.NC226));
        rootLayout.findViewById(R.id.rl_input_layout).setBackground(NovelUtils.loadDrawable(R.drawable.novel_danmu_input_dialog_inputbox_bg));
        commentEditText = rootLayout.findViewById(R.id.novel_comment_edit_text);
        commentEditText.setOnEditorActionListener(new AdRewardSession(this));
        commentEditText.setTextColor(NovelUtils.getColor(R.color.GC3));
        commentEditText.setHintTextColor(NovelUtils.getColor(R.color.GC5));
        commentEditText.setBackListener(new NovelCommentEditText.BackListener() {});
        textWatcher = new CommentTextWatcher(this);
        // Filters act on each edit before the text changes, so the watcher sees text the length
        // filter has already shaped.
        commentEditText.setFilters(new InputFilter[]{new InputLengthFilter()});
        commentEditText.addTextChangedListener(textWatcher);
        // Must run before the multi-window check below, which reads emotionButton.
        initViews(rootLayout);
        sendLayout = rootLayout.findViewById(R.id.rl_send_layout);
        sendButton = rootLayout.findViewById(R.id.tv_send);
        // The click listener sits on the whole send layout, while sendView() exposes only the text
        // view inside it.
        sendLayout.setOnClickListener(new BannerSecondaryClickListener(this));

        currentCountView = rootLayout.findViewById(R.id.tv_word_current_count);
        maxCountView = rootLayout.findViewById(R.id.tv_word_max_count);
        maxCountView.setTextColor(NovelUtils.getColor(R.color.GC5));
        // This label is a fixed string, while updateCounter takes its limit from
        // BulletSendRequest.MAX_LENGTH, so the two must be changed together.
        maxCountView.setText("/20");
        String hint = null;
        // Must follow the lookups of sendButton and currentCountView, since updateCounter writes
        // to both; with null it shows 0 and disables sending.
        updateCounter(null);
        // Here authToken carries the draft saved by onDismiss; a non-empty draft is rendered back
        // into the field with classic emoticon spans.
        String authToken = LoginState.authToken;
        if (!TextUtils.isEmpty(authToken)) {
            EmoticonSpanProvider emotionSpanProvider = EmoticonSpanProvider.getInstance();
            emotionSpanProvider.renderText(EmoticonType.EMOTION_CLASSIC_TYPE, getContext(), authToken, commentEditText);
        }

        // 配置中的提示文案优先，缺省时使用默认文案
        ItemBundle itemBundle = AdPrefs.getItemBundle();
        if (itemBundle != null) {
            RuleSet ruleSet = itemBundle.ruleSet;
            if (ruleSet != null && ruleSet.getInputRule() != null) {
                hint = TextFormatter.format(itemBundle.ruleSet.getInputRule().hint);
            }
        }
        // The default hint applies when there is no item bundle, no input rule, or the formatted
        // hint is empty.
        commentEditText.setHint(TextUtils.isEmpty(hint) ? "发布弹幕，立刻上墙，biubiubiu~" : hint);

        // isInMultiWindowMode is only available from API 24, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //分屏模式不展示相关功能
            activity = getActivity();
            if (activity != null && activity.isInMultiWindowMode()) {
                if (emotionButton != null) {
                    emotionButton.setVisibility(View.GONE);
                }
            }
        }
        return rootLayout;
    }


    //打底dialog背景，且支持系统获取屏幕点击
    private void setDialogStyle() {
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(requireContext().getResources().getDrawable(android.R.color.transparent));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Bottom gravity plus MATCH_PARENT on both sides lets the dialog cover the whole screen,
        // so taps outside the input box still reach the dialog's own views.
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    public final void initViews(View root) {
        emotionButton = root.findViewById(R.id.emotion_button);
        emotionButton.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_comment_input_dialog_emotion));
        emotionButton.setVisibility(View.VISIBLE);

        switchPanel = root.findViewById(R.id.panel_root);
        placeHolder = root.findViewById(R.id.place_holder);
    }


    @Override
    public void show(){
        autoBuyLayout = true;
        if (dialog != null) {
            // Clearing dismissed before show lets the base class treat the dialog as open again.
            dismissed = false;
            dialog.show();
            Window window = dialog.getWindow();
            View rootView = window.getDecorView();
            // The decor view is read only after dialog.show(), so the three setup calls attach to
            // a window that is already shown.
            AppContextHolder.setupLottie(rootView, this);
            AppContextHolder.setupDismiss(rootView, this);
            AppContextHolder.setupImage(rootView, this);
        }
        Activity activity = getActivity();
        // Removes the dimming on the host activity's window; onViewCreated does the same for the
        // dialog's own window.
        activity.getWindow().setDimAmount(0f);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        float oriAmount = layoutParams.dimAmount;
        layoutParams.dimAmount = 0.0f;
        window.setAttributes(layoutParams);

        if (switchPanel != null) {
            ViewGroup content = (ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content);

            emotionButton.setOnTouchListener(new ButtonTouchListener());

            activity = getActivity();
            // ADJUST_RESIZE shrinks the dialog window when the keyboard opens, so the input area
            // stays above it.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.getWindow();
            // Ties the switch panel to the edit text so the emoticon panel and the keyboard can
            // swap in the same space; DanmuStub receives the panel callbacks.
            EmoticonBarController.getInstance().bindPanel(activity, switchPanel, commentEditText, SdkRegistry.isEnabled());
            EmoticonBarController.getInstance().setPanelListener(new DanmuStub(this));

            //绑定退出事件
            placeHolder.setOnTouchListener(new TouchHideListener(this));

            //置为不可见，待唤起输入法后显示
            if (!panelVisible) {
                rootLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        autoBuyLayout = true;
        // Example: on a first open panelVisible is false, so the cursor moves to the end and
        // ShowSendViewTask runs after 280 ms; with panelVisible true and pendingShow false, only
        // KeyboardIconRunnable is posted, after 200 ms.
        if (!panelVisible || pendingShow) {
            // 评论区域
            Utils.moveCursorToEnd(commentEditText);
            ViewGroup content = (ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content);
            //延时打开输入框
            content.postDelayed(new ShowSendViewTask(this), 280L);
        }

        if (panelVisible) {
            HandlerUtils.postDelayed(new KeyboardIconRunnable(this), 200L);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        autoBuyLayout = true;
        if (null != dialog) {
            // hide() instead of dismiss() keeps the dialog and its views alive, so super.onStart
            // can show them again on resume.
            dialog.hide();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        autoBuyLayout = true;
        if (commentEditText != null) {
            // Drops a pending post of the task so it does not run after the fragment has stopped.
            commentEditText.removeCallbacks(showKeyboardTask);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dismissInternal runs only while the host activity is not finishing; any exception it
        // throws is printed and swallowed so view teardown continues.
        if (commentEditText != null && context != null && !((Activity) context).isFinishing()) {
            try {
                super.dismissInternal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LoginState.sendPending = false;
        if (rootLayout != null) {
            // 移除此处监听，点击穿透监听保留
            rootLayout.setOnKeyListener(null);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (commentEditText != null && commentEditText.getText() != null){
            // Saves the current text as the draft that onCreateView renders back on the next open.
            LoginState.authToken = commentEditText.getText().toString();
        }
        LoginState.sendPending = false;
        // 回收动态输入法
        if (commentEditText != null) {
            commentEditText.postDelayed(showKeyboardTask, 400L);
        }

        if (commentEditText != null) {
            // Listeners are detached before the views are dropped, so the watcher and back
            // listener do not outlive the dialog.
            commentEditText.reset();
            commentEditText.setBackListener(null);
            commentEditText.removeTextChangedListener(textWatcher);
        }

        EmoticonBarController.getInstance().release();
        LoginState.loginPending = false;
        if (rootLayout != null) {
            // Emptying the root and clearing switchPanel means the next open works only on views
            // that onCreateView inflates again.
            rootLayout.removeAllViews();
        }
        switchPanel = null;

        super.onDismiss(dialog);
    }

    @Override
    public android.widget.EditText commentEditText() {
        return commentEditText;
    }

    @Override
    public CommentSender inputPresenter() {
        return inputPresenter;
    }

    @Override
    public ImageView keyboardIcon() {
        return emotionButton;
    }

    @Override
    public View sendView() {
        return sendButton;
    }

    @Override
    public View switchPanel() {
        return switchPanel;
    }

    @Override
    public View inputLayout() {
        return rootLayout;
    }

    @Override
    public void setInputEnabled(boolean enabled) {
        setInputEnabled(this, enabled);
    }

    /** Closes the keyboard (the emoticon panel goes with it). */
    @Override
    public void hideInput() {
        if (commentEditText != null) {
            // The task runs at once here, and dismiss then leads to onDismiss, which posts the
            // same task again after 400 ms.
            showKeyboardTask.run();
        }
        dismiss();
    }

    /**
     * Static accessors read the holder's fields directly with no null check, so they return null
     * before onCreateView has run.
     */
    public static LinearLayout getRootLayout(AdCardHolder holder) {
        return holder.rootLayout;
    }

    public static CommentSender getInputPresenter(AdCardHolder holder) {
        return holder.inputPresenter;
    }

    public static NovelCommentEditText getCommentEditText(AdCardHolder holder) {
        return holder.commentEditText;
    }

    public static NovelSPSwitchPanelLinearLayout getSwitchPanel(AdCardHolder holder) {
        return holder.switchPanel;
    }

    public static TextView getSendButton(AdCardHolder holder) {
        return holder.sendButton;
    }

    /**
     * Static entry to updateCounter for code that holds only a holder reference.
     */
    public static void refreshCounter(AdCardHolder holder, CharSequence text) {
        holder.updateCounter(text);
    }

    public static ImageView getEmotionButton(AdCardHolder holder) {
        return holder.emotionButton;
    }

    /**
     * The counter shows the length of the typed comment (without its outer blanks); the send button is usable
     * for 1..20 characters (NC1), else greyed (NC228); the count turns red (NC224) past 20.
     */
    public final void updateCounter(CharSequence text) {
        // Blanks at both ends are left out of the count, so "  hi  " counts as 2 and enables
        // sending, while only spaces count as 0 and disable it.
        int count = text == null ? 0 : text.toString().trim().length();
        int max = app.comment.chapter.BulletSendRequest.MAX_LENGTH;
        currentCountView.setText(String.valueOf(count));
        currentCountView.setTextColor(NovelUtils.getColor(count > max ? R.color.NC224 : R.color.GC5));
        // One character past the limit turns the count red and disables the send button in the
        // same call.
        boolean sendable = count > 0 && count <= max;
        sendButton.setTextColor(NovelUtils.getColor(sendable ? R.color.NC1 : R.color.NC228));
        sendButton.setEnabled(sendable);
    }


}
