/*
 * Shows a floating tip bubble with an arrow, pointing at an anchor view and added to the content
 * view of the anchor's window. Callers set text, icon, colours, offset and direction on an
 * instance through the static setters, then call show(). show() creates the views once through
 * createViews() and adds them to the parent hidden. It then posts an ArrowMenuAnimationTask to the
 * anchor. computePosition() and fadeIn() give the coordinates and the entry animation. A click on
 * the bubble or on a mask, or a call to dismiss(), removes everything and clears every view and
 * callback reference.
 */
package app.reader.menu;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.ArrowView;
import com.example.novelaarmerge.R;

import app.novel.util2.ReaderUtils;

public class BubbleTip implements android.view.View.OnClickListener {

    public View bubbleView;
    public TextView textView;

    public View anchor;
    public ViewGroup parentView;

    public String text;
    public Drawable icon = null;
    public ImageView imageView;
    public int displayDuration = 7000;
    public float offsetDp = 2;
    public int backgroundColor = 0xCC000000;
    public int textColor = 0xFFFFFFFF;
    public boolean hasTopMask;
    public boolean hasBottomMask;
    public boolean dismissable = false;
    public ObjectAnimator animator;
    public boolean showing;
    public boolean autoHide = false;
    public MenuCallback2 callback;
    public ReaderHideHandler handler;

    // 1: 气泡在控件的上面, 2: 气泡在控件的下面
    public int direction = 1;
    public View arrowUp;
    public View arrowDown;

    public View bottomMask;
    public View topMask;
    public View arrowHolder;

    public BubbleTip(ArrowMenuAnimationTask task) {
    }

    /**
     * Cancels a still-running animation first, so two animators never drive the same view; the new
     * one fades from transparent to opaque while moving translationY from fromY to toY over 300
     * ms.
     */
    public static void fadeIn(BubbleTip bubbleTip, final View bubbleView, float fromY, float toY) {
        if (bubbleTip.animator != null && bubbleTip.animator.isRunning()) {
            bubbleTip.animator.cancel();
        }
        bubbleTip.animator = ObjectAnimator.ofPropertyValuesHolder(bubbleView,
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("translationY", fromY, toY)
        ).setDuration(300);
        bubbleTip.animator.start();
    }

    public static void setDisplayDuration(BubbleTip bubbleTip, int duration) {
        // Zero or a negative duration falls back to the default 7000 rather than being stored.
        bubbleTip.displayDuration = duration > 0 ? duration : 7000;
    }

    public static void setAnchor(BubbleTip bubbleTip, View anchor) {
        bubbleTip.anchor = anchor;
        if (anchor != null) {
            // The parent is the window's android.R.id.content frame, not the anchor's direct
            // parent; a null anchor leaves any earlier parentView in place.
            bubbleTip.parentView = (ViewGroup) anchor.getRootView().findViewById(android.R.id.content);
        }
    }

    public static void setIcon(BubbleTip bubbleTip, Drawable icon) {
        bubbleTip.icon = icon;
    }

    public static void setText(BubbleTip bubbleTip, String text) {
        bubbleTip.text = text;
    }

    public static void setOffsetDp(BubbleTip bubbleTip, float offsetDp) {
        bubbleTip.offsetDp = offsetDp;
    }

    public static void setBackgroundColor(BubbleTip bubbleTip, int backgroundColor) {
        bubbleTip.backgroundColor = backgroundColor;
    }

    public static void setTextColor(BubbleTip bubbleTip, int textColor) {
        bubbleTip.textColor = textColor;
    }

    public static void setDismissable(BubbleTip bubbleTip, boolean dismissable) {
        bubbleTip.dismissable = dismissable;
    }

    public static void setDirection(BubbleTip bubbleTip, int direction) {
        bubbleTip.direction = direction;
    }

    public static void setAutoHide(BubbleTip bubbleTip, boolean autoHide) {
        bubbleTip.autoHide = autoHide;
    }

    public static void setCallback(BubbleTip bubbleTip, MenuCallback2 listener) {
        bubbleTip.callback = listener;
    }

    public static boolean isBottomMaskEnabled(BubbleTip bubbleTip) {
        return bubbleTip.hasBottomMask;
    }

    public static View getAnchor(BubbleTip bubbleTip) {
        return bubbleTip.anchor;
    }

    public static ReaderHideHandler getHandler(BubbleTip bubbleTip) {
        return bubbleTip.handler;
    }

    public static View getBubbleView(BubbleTip bubbleTip) {
        return bubbleTip.bubbleView;
    }

    public static View getArrowDown(BubbleTip bubbleTip) {
        return bubbleTip.arrowDown;
    }

    public static int getDirection(BubbleTip bubbleTip) {
        return bubbleTip.direction;
    }

    public static View setArrowHolder(BubbleTip bubbleTip, View arrowHolder) {
        bubbleTip.arrowHolder = arrowHolder;
        return arrowHolder;
    }

    public static View getArrowUp(BubbleTip bubbleTip) {
        return bubbleTip.arrowUp;
    }

    public static boolean isTopMaskEnabled(BubbleTip bubbleTip) {
        return bubbleTip.hasTopMask;
    }

    public static View getBottomMask(BubbleTip bubbleTip) {
        return bubbleTip.bottomMask;
    }

    public static float getOffsetDp(BubbleTip bubbleTip) {
        return bubbleTip.offsetDp;
    }

    public static int[] calculatePosition(BubbleTip bubbleTip, int direction) {
        return bubbleTip.computePosition(direction);
    }

    public static boolean isAutoHide(BubbleTip bubbleTip) {
        return bubbleTip.autoHide;
    }

    public static boolean setShowing(BubbleTip bubbleTip, boolean showing) {
        bubbleTip.showing = showing;
        return showing;
    }

    public static int getDisplayDuration(BubbleTip bubbleTip) {
        return bubbleTip.displayDuration;
    }

    public static View getArrowHolder(BubbleTip bubbleTip) {
        return bubbleTip.arrowHolder;
    }

    public static ViewGroup getParentView(BubbleTip bubbleTip) {
        return bubbleTip.parentView;
    }

    public static View getTopMask(BubbleTip bubbleTip) {
        return bubbleTip.topMask;
    }

    public static boolean isDismissable(BubbleTip bubbleTip) {
        return bubbleTip.dismissable;
    }

    public void show() {
        // Missing anchor or parent stops here, as does missing text unless an icon is set.
        if ((TextUtils.isEmpty(text) && icon == null) || anchor == null || parentView == null) {
            return;
        }
        // canShow() only checks the showing flag; show() itself never sets it, so repeated calls
        // are only blocked once setShowing() has marked the tip as shown.
        if (!canShow()) {
            return;
        }
        createViews();

        if (hasTopMask && topMask != null) {
            // ViewGroup.addView throws if the child already has a parent, so each view is detached
            // from any previous parent before it is added.
            removeFromParent(topMask);
            parentView.addView(topMask);
        }

        if (hasBottomMask && bottomMask != null) {
            removeFromParent(bottomMask);
            parentView.addView(bottomMask);
        }

        removeFromParent(bubbleView);
        parentView.addView(bubbleView);
        // The bubble is added INVISIBLE so it takes part in measuring, giving computePosition()
        // real widths and heights, without being seen at an unplaced spot.
        bubbleView.setVisibility(View.INVISIBLE);

        textView.setText(text);
        textView.setTextColor(textColor);

        if (icon != null) {
            // An icon replaces the text: the label is hidden and the image view shows the drawable
            // instead.
            textView.setVisibility(View.GONE);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(icon);
            }
        }

        // post() runs the task later on the anchor's UI thread, after show() returns and the
        // freshly added views have had a chance to be measured.
        this.anchor.post(new ArrowMenuAnimationTask(this));

        if (callback != null) {
            callback.onMenuShow();
        }
    }

    public void dismiss() {
        if (showing && parentView != null && bubbleView != null) {
            // The animator is cancelled before the views are removed, so it does not keep changing
            // a view that has already been detached.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            if (hasTopMask && topMask != null) {
                parentView.removeView(topMask);
            }

            if (hasBottomMask && bottomMask != null) {
                parentView.removeView(bottomMask);
            }

            parentView.removeView(bubbleView);
            showing = false;
            if (handler != null) {
                handler.removeMessages(0);
            }
            // A dismiss triggered by a click reaches the callback twice: onMenuHide() from
            // onClick() first, then onMenuRefresh() here.
            if (callback != null) {
                callback.onMenuRefresh();
            }
            // 释放持有的视图与回调引用
            parentView = null;
            bubbleView = null;
            arrowHolder = null;
            textView = null;
            imageView = null;
            anchor = null;
            callback = null;
            handler = null;
            arrowUp = null;
            arrowDown = null;
            topMask = null;
            bottomMask = null;
            animator = null;
            text = null;
        }
    }

    /**
     * Anchor and parent are both read in screen coordinates and subtracted, giving a point inside
     * the parent. Example: anchor at (100, 500), 60 wide; parent at (0, 80) and 1080 wide; the
     * offset converts to 6 px, so direction 1 gives a tip point of (130, 414). A 300-wide bubble
     * has 150 >= 130, so it is pushed to the 15 dp left margin (45 px if dpToPx returns that). The
     * arrow holder is then placed at 130 - 45 minus half the wider arrow.
     */
    public final int[] computePosition(int direction) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        int[] rootLocation = new int[2];
        parentView.getLocationOnScreen(rootLocation);

        int x = location[0] - rootLocation[0] + (anchor.getMeasuredWidth() / 2);
        int y;

        if (direction == 1) {
            y = location[1] - rootLocation[1] - ReaderUtils.dpToPx(anchor.getContext(), offsetDp);
        } else if (direction == 2) {
            y = location[1] - rootLocation[1] + anchor.getMeasuredHeight()
                    + ReaderUtils.dpToPx(anchor.getContext(), offsetDp);
        } else {
            // A direction other than 1 or 2 gives y = 0 and leaves bubbleLocation[1] at 0.
            y = 0;
        }

        int[] tipLocation = new int[]{x, y};

        int[] bubbleLocation = new int[2];

        int bubbleWidth = bubbleView.getMeasuredWidth();
        int tipWidth = parentView.getMeasuredWidth();

        // The first branch keeps the bubble from running off the left edge and the second from the
        // right edge, each with a 15 dp margin; otherwise the bubble is centred on the anchor.
        if (bubbleWidth / 2 >= tipLocation[0]) {
            bubbleLocation[0] = ReaderUtils.dpToPx(parentView.getContext(), 15);
        } else if (bubbleWidth / 2 >= tipWidth - tipLocation[0]) {
            bubbleLocation[0] = tipWidth - bubbleWidth - ReaderUtils.dpToPx(parentView.getContext(), 15);
        } else {
            bubbleLocation[0] = tipLocation[0] - bubbleView.getMeasuredWidth() / 2;
        }

        if (direction == 1) {
            bubbleLocation[1] = tipLocation[1] - bubbleView.getMeasuredHeight();
        } else if (direction == 2) {
            bubbleLocation[1] = tipLocation[1];
        }

        // The bubble may be shifted sideways away from the anchor's centre, so the arrow is moved
        // inside the bubble to keep pointing at x.
        arrowHolder.setX(x - bubbleLocation[0] -
                Math.max(arrowDown.getMeasuredWidth() / 2, arrowUp.getMeasuredWidth() / 2));
        return bubbleLocation;
    }

    public final void createViews() {
        // Views are built only while bubbleView is null; dismiss() nulls it, so each show after a
        // dismiss inflates a new set and applies the current backgroundColor.
        if (bubbleView == null) {
            bubbleView = LayoutInflater.from(anchor.getContext())
                    .inflate(R.layout.bubble_tip, parentView, false);
            textView = (TextView) bubbleView.findViewById(R.id.bubble_text);
            imageView = (ImageView) bubbleView.findViewById(R.id.bubble_image_view);
            arrowUp = bubbleView.findViewById(R.id.bubble_arrow_up);
            arrowDown = bubbleView.findViewById(R.id.bubble_arrow_down);

            // The bubble and both masks share this listener, so a tap on any of them runs
            // onClick() and dismisses the tip.
            bubbleView.setOnClickListener(this);

            if (textView.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) textView.getBackground()).setColor(backgroundColor);
            }
            if (arrowUp instanceof ArrowView) {
                ((ArrowView) arrowUp).setArrowColor(backgroundColor);
            }
            if (arrowDown instanceof ArrowView) {
                ((ArrowView) arrowDown).setArrowColor(backgroundColor);
            }

            handler = new ReaderHideHandler(this);

            topMask = new View(anchor.getContext());
            topMask.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            topMask.setOnClickListener(this);

            bottomMask = new View(anchor.getContext());
            bottomMask.setOnClickListener(this);
        }
    }

    public boolean canShow() {
        return !showing;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onMenuHide();
        }
        dismiss();
    }

    public static MenuHolder newDefaultTipState() {
        return new MenuHolder(null);
    }

    public final void removeFromParent(View view) {
        // A null view or one without a parent is left as is, so this can be called before the
        // first add.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

}
