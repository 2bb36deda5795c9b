/*
 * Builds toast views and shows them inside an activity's content frame. There are two kinds: a
 * square highlight toast centred on the screen, and a clickable toast with an optional left icon
 * and a right jump area. Each builder inflates a layout, fills in text and icons from resources,
 * and computes FrameLayout params. It then hands the view to showWithAnimation, which detaches it
 * from any old parent, posts an AddViewWithAnimation to the container and schedules the shared
 * HideRunnable after showTime seconds. All state sits in static fields shared by every call, and
 * hideToast posts a ToastExitAnimator for cachedView onto the container held by cachedViewRef.
 */
package app.novel.ui.widget.toast.custom;



import app.toast.ui.AddViewWithAnimation;
import app.toast.ui.ToastAnimationHelper;
import app.toast.ui.ToastColors;
import app.toast.ui.ToastDismissClickListener;
import app.toast.ui.ToastExitAnimator;
import app.toast.ui.ToastDismissCallback;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

import bridge.impl.NovelSdk;
import app.core.image.loader.bitmap.ImageLoader;
import app.ubc.sdk.union.context.NightModeHelper;
import novelsdk.lib.common.util.thread.handler.MainThreadUtils;
import app.novel.util.DisplayUtils;

/**
 * 自定义位置Toast
 */
public abstract class LoadContext {

    /**
     * Being a weak reference, it does not keep the container alive; hideToast does nothing once
     * get() returns null.
     */
    public static WeakReference<View> cachedViewRef;

    /**
     * The toast view handed to ToastExitAnimator by hideToast; unlike its container, it is held
     * strongly.
     */
    public static View cachedView;

    /**
     * Static, so each showHighlightToast call overwrites it with that call's isGrayStyle.
     */
    public static boolean highlightFlag = false;

    /**
     * Created lazily on the first show that reaches scheduling, then reused for every later toast;
     * nothing shown resets it to null.
     */
    public static Runnable hideRunnable = null;

    /**
     * 在页面中央显示方形高亮Toast，titleImgView 优先于 titleImg
     */
    @SuppressLint("PrivateResource")
    public static void showHighlightToast(Activity activity,
                                          CharSequence title,
                                          Drawable titleImg,
                                          View titleImgView,
                                          int duration,
                                          boolean isGrayStyle) {
        // Resources come from the application context, while the layout below is inflated with the
        // activity.
        Context context = NovelSdk.getAppContext();
        Resources res = context.getResources();
        highlightFlag = isGrayStyle;
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout toastView = (LinearLayout) inflater.inflate(
                R.layout.novel_toast_template_square_d20, null);
        toastView.setBackground(res.getDrawable(R.drawable.novel_toast_bg_d20));
        TextView mainText = (TextView) toastView.findViewById(R.id.highlight_toast_text_d20);
        if (mainText != null) {
            // An empty title leaves the layout's default text and color untouched.
            if (!TextUtils.isEmpty(title)) {
                mainText.setTextColor(res.getColor(R.color.GC6));
                mainText.setText(title);

            }
        }
        ImageView iconView = (ImageView) toastView.findViewById(R.id.highlight_toast_imageView_d20);
        if (iconView != null) {
            // A supplied view takes the icon's slot: it is inserted at the icon's index with the
            // icon's layout params. In a RelativeLayout the icon becomes INVISIBLE rather than
            // GONE, so siblings positioned relative to it keep their anchor.
            if (titleImgView != null) {
                if (iconView != null && iconView.getParent() instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) iconView.getParent();
                    int index = group.indexOfChild(iconView);
                    titleImgView.setLayoutParams(iconView.getLayoutParams());
                    group.addView(titleImgView, index);
                    iconView.setVisibility(group instanceof RelativeLayout ? View.INVISIBLE : View.GONE);
                }
            } else {
                // With neither a view nor a drawable, the default highlight image is used.
                if (null == titleImg) {
                    titleImg = res.getDrawable(R.drawable.novel_highlight_toast_image_d20);
                }
                ToastAnimationHelper.prepareDrawable(titleImg);
                iconView.setImageDrawable(titleImg);
            }
        }

        // Fixed pixel size from dimension resources, centred in the content frame.
        int width = res.getDimensionPixelSize(R.dimen.novel_highlight_toast_view_width_new_d20);
        int height = res.getDimensionPixelSize(R.dimen.novel_highlight_toast_view_height_new_d20);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        // May be null; showWithAnimation then returns without showing anything.
        View container = findContentView(activity);
        showWithAnimation(container,
                toastView, duration, params, R.anim.novel_highlight_toast_show_d20);
    }

    /**
     * 通用位置携带动画的Toast
     */
    public static void showWithAnimation(View container, View view, int showTime,
                                         FrameLayout.LayoutParams params, int animResId) {
        if (container == null || view == null) {
            return;
        }
        // The animation is loaded from the container's context, which is also passed to
        // AddViewWithAnimation.
        Animation animation = AnimationUtils.loadAnimation(container.getContext(), animResId);
        Context activity = container.getContext();
        // A view that already has a parent cannot be added again, because addView throws
        // IllegalStateException, so it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        // A clickable view consumes touches, so taps on the toast do not reach views beneath it.
        view.setClickable(true);
        if (container instanceof ViewGroup) {
            // Adding is posted to the container's queue, so it runs on the UI thread after the
            // current pass. A container that is not a ViewGroup cannot hold children, so the
            // method returns before scheduling a hide.
            container.post(new AddViewWithAnimation(container, activity, view, params, animation));
        } else {
            return;
        }
        if (null == hideRunnable) {
            hideRunnable = new HideRunnable();
        }
        // showTime is in seconds; for example 3 gives a delay of 3000 ms. The same runnable
        // instance is posted for every toast.
        MainThreadUtils.postDelayed(hideRunnable, showTime * 1000);
    }

    /**
     * 自定义位置Toast，有右侧点击区域时在屏幕底部显示
     */
    @SuppressLint("PrivateResource")
    public static void showClickableToast(Activity activity,
                                          Uri avatar,
                                          Drawable drawable,
                                          View avatarView,
                                          CharSequence titleText,
                                          ToastColors titleColor,
                                          CharSequence subText,
                                          ToastColors subColor,
                                          int showTime,
                                          ToastGravity toastGravity,
                                          ToastDismissCallback dismissCallback) {
        // Unlike showHighlightToast, a null activity or missing content frame stops this method
        // before anything is inflated.
        if (null == activity) {
            return;
        }
        Context context = NovelSdk.getAppContext();
        Resources res = context.getResources();
        View container = findContentView(activity);
        if (container == null) {
            return;
        }

        // Inflated with the application context rather than the activity.
        LayoutInflater inflater = LayoutInflater.from(NovelSdk.getAppContext());
        LinearLayout toastView = (LinearLayout) inflater.inflate(
                R.layout.novel_toast_template_a_d20, null);
        toastView.setBackground(res.getDrawable(R.drawable.novel_toast_bg_d20));

        NovelContainerImageView leftIcon = (NovelContainerImageView) toastView.findViewById(R.id.left_icon_fresco);
        TextView infoText = (TextView) toastView.findViewById(R.id.left_toast_info_view);
        LinearLayout clickAreaView = (LinearLayout) toastView.findViewById(R.id.right_toast_click_area);
        TextView jumpText = (TextView) toastView.findViewById(R.id.right_toast_jump_text);
        View vLine = toastView.findViewById(R.id.right_toast_vertical_line);

        // The title is checked only after inflation; an empty title logs and returns without
        // showing a toast.
        if (TextUtils.isEmpty(titleText)) {
            ToastAnimationHelper.log("has no main text");
            return;
        }

        // 没有左侧图标时文字左边距更大
        boolean noLeftIcon = true;
        // Night mode picks grayColor, otherwise whiteColor; a null ToastColors keeps the layout's
        // color.
        if (titleColor != null) {
            boolean nightSkin = NightModeHelper.isNightMode();
            int textColor = nightSkin ? titleColor.grayColor : titleColor.whiteColor;
            infoText.setTextColor(textColor);
        }

        // Title-only case: no icon and no click area, up to two lines capped at 200dp wide.
        if (avatar == null && drawable == null && avatarView == null && TextUtils.isEmpty(subText)) {
            leftIcon.setVisibility(View.GONE);
            clickAreaView.setVisibility(View.GONE);
            infoText.setMaxLines(2);
            infoText.setText(titleText);
            infoText.setMaxWidth(DisplayUtils.dp2px(200.0F));

        } else {
            // Precedence for the left icon: avatarView first, then drawable, then the avatar URI.
            if (avatarView != null) {
                leftIcon.setVisibility(View.VISIBLE);
                if (leftIcon.getParent() instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) leftIcon.getParent();
                    int index = group.indexOfChild(leftIcon);
                    avatarView.setLayoutParams(leftIcon.getLayoutParams());
                    group.addView(avatarView, index);
                    if (group instanceof RelativeLayout) {
                        leftIcon.setVisibility(View.INVISIBLE);
                    } else {
                        leftIcon.setVisibility(View.GONE);
                    }
                }
                noLeftIcon = false;
            } else {
                if (avatar == null && drawable == null) {
                    leftIcon.setVisibility(View.GONE);
                } else {
                    leftIcon.setVisibility(View.VISIBLE);
                    if (drawable != null) {
                        ToastAnimationHelper.prepareDrawable(drawable);
                        leftIcon.setImageDrawable(drawable);
                    } else if (avatar != null) {
                        // The URI image is loaded into the icon through ImageLoader instead of
                        // being set directly.
                        ImageLoader.getInstance().setControler(leftIcon, avatar, true);
                    }
                    noLeftIcon = false;
                }
            }

            // With an icon or sub text, the title is single-line. Its left margin is 14dp without
            // an icon but only 5dp beside one, because the icon already separates it from the
            // edge.
            infoText.setSingleLine();
            infoText.setText(titleText);
            infoText.setMaxWidth(DisplayUtils.dp2px(200.0F));
            LinearLayout.LayoutParams layPars =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            layPars.setMargins(
                    DisplayUtils.dp2px(noLeftIcon ? 14.0F : 5.0F),
                    DisplayUtils.dp2px(9.0F),
                    DisplayUtils.dp2px(14.0F),
                    DisplayUtils.dp2px(10.0F));
            infoText.setLayoutParams(layPars);

            // Non-empty sub text shows the right jump area with its icon, divider and optional
            // day/night color.
            if (!TextUtils.isEmpty(subText)) {
                ImageView jumpImg = (ImageView) toastView.findViewById(R.id.right_jump_img);
                jumpImg.setImageDrawable(res.getDrawable(R.drawable.novel_toast_right_jump_d20));

                clickAreaView.setVisibility(View.VISIBLE);
                jumpText.setText(subText);
                if (subColor != null) {
                    boolean nightSkin = NightModeHelper.isNightMode();
                    int textColor = nightSkin ? subColor.grayColor : subColor.whiteColor;
                    jumpText.setTextColor(textColor);
                }
                vLine.setBackground(res.getDrawable(R.color.GC36));
                // A click on the jump area goes to ToastDismissClickListener with the caller's
                // dismissCallback.
                clickAreaView.setOnClickListener(new ToastDismissClickListener(dismissCallback));
                clickAreaView.setOnTouchListener(new DensityHelper());
                // This overrides the caller's toastGravity, so every toast with a click area ends
                // up at the bottom.
                toastGravity = ToastGravity.BOTTOM; //如果出现右侧点击，屏幕底部呈现
            } else {
                clickAreaView.setVisibility(View.GONE);
            }
        }
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // Centre is the default; BOTTOM switches to bottom-centre, raised by a margin from a
        // dimension resource.
        params.gravity = Gravity.CENTER;
        if (ToastGravity.BOTTOM == toastGravity) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            int bottomMargin = (int) res.getDimension(R.dimen.clickable_toast_view_margin_bottom);
            params.bottomMargin = bottomMargin;
        }
        showWithAnimation(container, toastView, showTime, params, R.anim.toast_enter);
    }

    /**
     * Returns true once any show has created hideRunnable, whether or not that runnable has
     * already run.
     */
    public static boolean isHidePending() {
        return hideRunnable != null ? true : false;
    }

    /**
     * Returns the window's android.R.id.content frame, or null when the activity or its window is
     * null.
     */
    public static View findContentView(Activity activity) {
        View rootView = null;
        if (activity != null && activity.getWindow() != null
                && activity.getWindow().getDecorView() != null) {
            View decorView = activity.getWindow().getDecorView();
            rootView = decorView.findViewById(android.R.id.content);
        }

        return rootView;
    }

    /**
     * 在容器所在线程中移除当前Toast
     */
    public static synchronized void hideToast() {
        if (cachedViewRef != null) {
            View container = cachedViewRef.get();
            if (container != null) {
                container.post(new ToastExitAnimator(container, cachedView));
            }
        }
    }


}
