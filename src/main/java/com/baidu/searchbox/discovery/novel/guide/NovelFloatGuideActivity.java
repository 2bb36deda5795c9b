package com.baidu.searchbox.discovery.novel.guide;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.example.novelaarmerge.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.novel.guide.popup.ActivityHolder;
import app.novel.guide.popup.AddShelfClickListener;
import app.novel.guide.popup.AddToShelfClickListener;
import app.novel.guide.popup.AdoptedPopupCloseListener;
import app.novel.guide.popup.BackgroundColorUpdater;
import app.novel.guide.popup.BookshelfClickListener;
import app.novel.guide.popup.BookshelfGuideClickListener;
import app.novel.guide.popup.CancelDialogListener;
import app.novel.guide.popup.CancelInstallWithSourceListener;
import app.novel.guide.popup.CloseClickListener;
import app.novel.guide.popup.ConfirmDialogListener;
import app.novel.guide.popup.ExitDismissListener;
import app.novel.guide.popup.FloatGuideController;
import app.novel.guide.popup.FloatGuideData;
import app.novel.guide.popup.FloatGuideInfo;
import app.novel.guide.popup.GuideArgs;
import app.novel.guide.popup.GuideConfirmClickListener;
import app.novel.guide.popup.GuidePopupActions;
import app.novel.guide.popup.InstallClickListener;
import app.novel.guide.popup.JumpChapterClickListener;
import app.novel.guide.popup.LoginGuideView;
import app.novel.guide.popup.PopupDismissListener;
import app.novel.guide.popup.ReadPageActions;
import app.novel.guide.popup.RewardDialogView;
import app.novel.guide.popup.ShelfDeclineClickListener;
import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;
import novel.authdialog.AuthRuleDialog;
import novel.authdialog.BuyFreeAdAuthDialog;
import novel.authdialog.NovelBuyBonusDialog;
import novel.authdialog.ReadPrivilegeDialog;
import novel.sdk.core.biz.main.model.ChapterProgress;

/**
 * Transparent host of the novel guides and pop-ups. The caller names the guide with the
 * "guide_type" extra (and its data with "extra" and the other extras listed below); each guide is
 * a dialog or a view whose listeners finish this activity when the user is done with it.
 */
public class NovelFloatGuideActivity extends FragmentActivity {
    public static final String TAG = "NovelFloatGuideActivity";
    public static final String KEY_GUIDE_TYPE = "guide_type";
    public static final String KEY_IS_FULLSCREEN = "is_fullscreen";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_IS_LITEREADER = "is_litereader";

    /** Views shown inside the guide that follow the activity lifecycle (LoginGuideView). */
    public interface LifecycleListener {
        void onActivityCreated(Activity activity);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);
    }

    /** Controllers told when a guide starts, stops and goes away (FloatGuideController). */
    public interface GuideLifecycleListener {
        void onGuideStart(Activity activity);

        void onGuideStop(Activity activity);

        void onGuideDestroy(Activity activity);
    }

    /** Content of a guide that wants to know when it is shown, resumed and paused. */
    public interface GuideCallback {
        void onShow(Activity activity);

        void onResume(Activity activity);

        void onPause(Activity activity);
    }

    public final List<LifecycleListener> lifecycleListeners = new ArrayList<>();
    public GuideLifecycleListener guideLifecycleListener;
    public GuideCallback guideCallback;
    public String guideType;
    public boolean isFullscreen;
    public FrameLayout rootView;

    public static boolean isLiteMode(NovelFloatGuideActivity activity) {
        return activity != null && activity.getIntent() != null
                && activity.getIntent().getBooleanExtra(KEY_IS_LITEREADER, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        guideType = getIntent().getStringExtra(KEY_GUIDE_TYPE);
        isFullscreen = getIntent().getBooleanExtra(KEY_IS_FULLSCREEN, false);
        if (isFullscreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        rootView = new FrameLayout(this);
        setContentView(rootView);
        // A recreated activity would show its dialog fragments a second time.
        if (savedInstanceState != null || !showGuide(guideType)) {
            finish();
            return;
        }
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f);
        fadeIn.setDuration(200);
        fadeIn.addUpdateListener(new BackgroundColorUpdater(this, new ArgbEvaluator()));
        fadeIn.start();
        for (LifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onActivityCreated(this);
        }
        if (guideCallback != null) {
            guideCallback.onShow(this);
        }
    }

    /**
     * Shows the guide named by type. Returns false for an unknown type or missing data, and the
     * activity then closes at once.
     */
    public boolean showGuide(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        String extra = getStringExtra(KEY_EXTRA);
        Bundle args = new Bundle();
        args.putString(KEY_EXTRA, extra);
        switch (type) {
            case "buy_free_ad_auth_dlg": {
                BuyFreeAdAuthDialog dialog = new BuyFreeAdAuthDialog(extra);
                dialog.adInfo = new GuideArgs(this, getIntent().getStringExtra("book_id"));
                return showDialogFragment(dialog, args, type);
            }
            case "buy_free_ad_auth_rule_dlg": {
                AuthRuleDialog dialog = new AuthRuleDialog();
                dialog.host = new ActivityHolder(this);
                return showDialogFragment(dialog, args, type);
            }
            case "buy_31_day_read_privilege_dlg": {
                ReadPrivilegeDialog dialog = new ReadPrivilegeDialog();
                dialog.listener = new ReadPageActions(this);
                return showDialogFragment(dialog, args, type);
            }
            case "buy_book_sale_bouns_dlg": {
                NovelBuyBonusDialog dialog = new NovelBuyBonusDialog();
                dialog.listener = new GuidePopupActions(this);
                return showDialogFragment(dialog, args, type);
            }
            case "new_act_task_adopt_dlg": {
                if (TextUtils.isEmpty(extra)) {
                    return false;
                }
                RewardDialogView view = new RewardDialogView(this, extra);
                view.knownButton.setOnClickListener(new AdoptedPopupCloseListener(this));
                return showView(view);
            }
            case "complete_new_user_task": {
                Parcelable data = getIntent().getParcelableExtra(KEY_EXTRA);
                if (!(data instanceof FloatGuideData)) {
                    return false;
                }
                RewardDialogView view = new RewardDialogView(this, ((FloatGuideData) data).rewardsJson);
                return showView(view);
            }
            case "new_user_bonus": {
                // the claimed coupon's guide (AddGuestCouponTask) brings a FloatGuideInfo, a page's script the
                // bonus as JSON text (NovelCommonUtils.showNewUserBonus)
                Parcelable data = getIntent().getParcelableExtra(KEY_EXTRA);
                if (!(data instanceof FloatGuideInfo)) {
                    data = FloatGuideInfo.fromBonusInfo(getIntent().getStringExtra("bonus_info"));
                }
                if (!(data instanceof FloatGuideInfo)) {
                    return false;
                }
                LoginGuideView view = new LoginGuideView(this);
                view.bindBonus((FloatGuideInfo) data);
                lifecycleListeners.add(view);
                return showView(view);
            }
            case "cloud_progress_dialog": {
                ChapterProgress progress = ChapterProgress.from(getIntent().getSerializableExtra(KEY_EXTRA));
                if (progress == null) {
                    return false;
                }
                guideLifecycleListener = FloatGuideController.getInstance();
                showAlert(getString(R.string.novel_guide_cloud_progress_title),
                        getString(R.string.novel_guide_cloud_progress_msg),
                        getString(R.string.novel_guide_jump), new JumpChapterClickListener(this, progress),
                        getString(R.string.novel_guide_cancel), null);
                return true;
            }
            case "coupon_reminder":
                showAlert(getString(R.string.novel_guide_coupon_title), optJson(extra, "text", getString(R.string.novel_guide_coupon_msg)),
                        getString(R.string.novel_guide_confirm), new ConfirmDialogListener(this, extra),
                        getString(R.string.novel_guide_cancel), new CancelDialogListener(this));
                return true;
            case "show_illegal_append_download_ad_dlg": {
                String url = getIntent().getStringExtra("webUrl");
                AlertDialog dialog = showAlert(getString(R.string.novel_guide_install_title), getString(R.string.novel_guide_install_msg),
                        getString(R.string.novel_guide_install), new InstallClickListener(this, null, url),
                        getString(R.string.novel_guide_cancel), new CancelInstallWithSourceListener(this, url));
                dialog.setOnDismissListener(new PopupDismissListener(this, url));
                return true;
            }
            case "add_to_book_shelf_success_dlg":
                showButtons(getString(R.string.novel_guide_add_shelf_success),
                        getString(R.string.novel_guide_goto_shelf), new AddToShelfClickListener(this, true, "reader"),
                        getString(R.string.novel_guide_cancel), new AddShelfClickListener(this, true, null));
                return true;
            case "shelf_position_guide":
                showButtons(getString(R.string.novel_guide_shelf_position),
                        getString(R.string.novel_guide_goto_shelf),
                        new BookshelfGuideClickListener(this, false, true, null, "detail", null, null, null),
                        getString(R.string.novel_guide_cancel),
                        new ShelfDeclineClickListener(this, true, null, "detail", null, null, null));
                return true;
            case "stop_tts_for_goto_book_shelf_dlg":
                showButtons(getString(R.string.novel_guide_stop_tts),
                        getString(R.string.novel_guide_goto_shelf), new BookshelfClickListener(this),
                        getString(R.string.novel_guide_cancel), new CloseClickListener(this));
                return true;
            case "shelf_group_guide":
                showButtons(getString(R.string.novel_guide_shelf_group),
                        getString(R.string.novel_guide_confirm), new GuideConfirmClickListener(this, type), null, null);
                return true;
            case "vip_charge": {
                // the VIP (membership) charge page: its plans are bought through the page's script (novelSubIAP)
                if (TextUtils.isEmpty(extra)) {
                    return false;
                }
                NovelVipChargeView view = new NovelVipChargeView(this);
                view.setCloseListener(new CloseClickListener(this));
                view.setUrl(extra);
                guideCallback = view;
                return showView(view);
            }
            case "reward_ad_success_dialog":
            case "add_shelf_short_cut_result_unknown":
            case "disallow_offline":
                showButtons(getString(messageOf(type)), getString(R.string.novel_guide_confirm), new CloseClickListener(this), null, null);
                return true;
            default:
                return false;
        }
    }

    /** Opens the VIP charge page at url over the activity (nothing without an activity or a url). */
    public static void showVipCharge(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, NovelFloatGuideActivity.class);
        intent.putExtra(KEY_GUIDE_TYPE, "vip_charge");
        intent.putExtra(KEY_IS_FULLSCREEN, true);
        intent.putExtra(KEY_EXTRA, url);
        activity.startActivity(intent);
    }

    public static int messageOf(String type) {
        if ("reward_ad_success_dialog".equals(type)) {
            return R.string.novel_guide_reward_success;
        }
        if ("disallow_offline".equals(type)) {
            return R.string.novel_guide_disallow_offline;
        }
        return R.string.novel_guide_shortcut_unknown;
    }

    public final String getStringExtra(String key) {
        Object value = getIntent().getExtras() != null ? getIntent().getExtras().get(key) : null;
        return value instanceof String ? (String) value : null;
    }

    public static String optJson(String json, String key, String fallback) {
        if (!TextUtils.isEmpty(json)) {
            try {
                String value = new JSONObject(json).optString(key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            } catch (Exception ignored) {
                // not JSON: the default text is shown
            }
        }
        return fallback;
    }

    public final boolean showDialogFragment(DialogFragment dialog, Bundle args, String tag) {
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), tag);
        return true;
    }

    public final boolean showView(View view) {
        rootView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return true;
    }

    public final AlertDialog showAlert(String title, String message, String positive, DialogInterface.OnClickListener onPositive,
                                       String negative, DialogInterface.OnClickListener onNegative) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .create();
        dialog.setOnDismissListener(new ExitDismissListener(this));
        dialog.show();
        return dialog;
    }

    /**
     * A message with one or two buttons whose clicks go to view listeners; the dialog stays until
     * the listener finishes the activity.
     */
    public final AlertDialog showButtons(String message, String positive, View.OnClickListener onPositive,
                                         String negative, View.OnClickListener onNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message).setPositiveButton(positive, null);
        if (negative != null) {
            builder.setNegativeButton(negative, null);
        }
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onPositive);
        if (negative != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(onNegative);
        }
        return dialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onActivityStarted(this);
        }
        if (guideLifecycleListener != null) {
            guideLifecycleListener.onGuideStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (LifecycleListener listener : new ArrayList<>(lifecycleListeners)) {
            listener.onActivityResumed(this);
        }
        if (guideCallback != null) {
            guideCallback.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (guideCallback != null) {
            guideCallback.onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (guideLifecycleListener != null) {
            guideLifecycleListener.onGuideStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (guideLifecycleListener != null) {
            guideLifecycleListener.onGuideDestroy(this);
        }
        lifecycleListeners.clear();
    }
}
