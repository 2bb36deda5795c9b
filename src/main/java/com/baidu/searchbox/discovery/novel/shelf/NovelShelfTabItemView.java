/*
 * A shelf tab item view that inflates a title-and-icon layout, tracks whether its tab is checked,
 * and switches between the normal, checked and optional loading icons with zero-duration alpha
 * animators. bindTab must run first, because it stores the TabModel and creates the lazy icon
 * references that setChecked, the animator builders and the night-mode listener all read.
 * onTouchEvent turns a tap into a click and a one-second hold into a click or a re-check through
 * LongPressRunnable. Title colors come from the model's custom day and night colors when useCustom
 * is set and the picked color is not transparent, and from its color resources otherwise. While
 * the view is attached, a night-mode listener rebinds icons and colors and drops the cached
 * animators.
 */
package com.baidu.searchbox.discovery.novel.shelf;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import app.novel.util2.ReaderUtils;
import app.novel.bookfree.LazyLoadingView;
import app.novel.bookfree.LazySelectIcon;
import app.novel.bookfree.LazyShelfTabIcon;
import app.common.ui.tabs.TabModel;
import app.novel.core.ui.view.tabs.item.model.ViewRef;
import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.TabItemViewLayout;
import com.example.novelaarmerge.R;
import app.theme.impl.listener.NightModeListener;
import app.ubc.sdk.union.context.NightModeHelper;
import app.novel.util.NovelUtils;

public class NovelShelfTabItemView extends TabItemViewLayout {

  public static final boolean DEBUG = false;
  /**
   * Set by bindTab. Its checked flag is the state that setChecked and the touch handling read and
   * write, so most methods assume bindTab ran with a non-null model.
   */
  public TabModel tabItem;
  public Context hostContext;
  public TextView titleText;
  /**
   * Created only when bindTab is called with supportLoading, and null otherwise, which
   * createNormalAnimator and setChecked test for.
   */
  public ViewRef<ImageView> loadingIcon;
  public ViewRef<ImageView> normalIcon;
  public ViewRef<ImageView> checkedIcon;
  public AnimatorSet checkedAnimator;
  public AnimatorSet uncheckedAnimator;
  public AnimatorSet normalAnimator;
  public AnimatorSet idleAnimator;
  /**
   * Last animator started by playTabAnimator, kept so the next call can cancel it and force its
   * views to their end state.
   */
  public Animator currentAnimator;
  /**
   * System touch slop in pixels, used as the outer margin that isWithinBounds allows for move
   * events.
   */
  public int touchSlop;

  /**
   * Not assigned in this class. hideBadge and the night-mode listener skip it while it is null.
   */
  public TabItemBase tabBase;

  public NovelShelfTabItemView(Context context) {
    this(context, null, 0);
  }

  public NovelShelfTabItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NovelShelfTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    hostContext = context;
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    // Lets children draw into the padding area instead of being clipped at its edge.
    setClipToPadding(false);
  }

  public void hideBadge() {
    if (tabBase == null) {
      return;
    }
    // Records GONE even when there is no badge, so the night-mode listener skips bindResources
    // from then on.
    tabBase.visibility = View.GONE;
    if (tabBase.hasBadge && tabBase.badgeView != null) {
      tabBase.badgeView.setVisibility(View.GONE);
    }
  }

  public void prepareAnimators() {
  }

  public void createUncheckedAnimator() {
    // A duration of 0 makes the set jump to its end values when started: the normal icon fully
    // opaque and the checked icon fully transparent.
    ObjectAnimator normal = ObjectAnimator.ofFloat(this.normalIcon.get(), "alpha", 0.0F, 1.0F);
    normal.setDuration(0);

    ObjectAnimator selected = ObjectAnimator.ofFloat(this.checkedIcon.get(), "alpha", 1.0F, 0.0F);
    selected.setDuration(0);

    uncheckedAnimator = new AnimatorSet();
    uncheckedAnimator.playTogether(new Animator[]{normal, selected});
  }

  public void createNormalAnimator() {
    // Without loading support there is no loading icon to fade, and normalAnimator keeps whatever
    // value it had.
    if (this.loadingIcon == null) {
      return;
    }
    ObjectAnimator normal = ObjectAnimator.ofFloat(this.normalIcon.get(), "alpha", 0.0F, 1.0F);
    normal.setDuration(0);

    ObjectAnimator loading = ObjectAnimator.ofFloat(this.loadingIcon.get(), "alpha", 1.0F, 0.0F);
    loading.setDuration(0);

    normalAnimator = new AnimatorSet();
    normalAnimator.playTogether(new Animator[]{normal, loading});
  }

  public void createCheckedAnimator() {
    ObjectAnimator normal = ObjectAnimator.ofFloat(this.normalIcon.get(), "alpha", 1.0F, 0.0F);
    normal.setDuration(0);
    ObjectAnimator selected = ObjectAnimator.ofFloat(this.checkedIcon.get(), "alpha", 0.0F, 1.0F);
    selected.setDuration(0);

    checkedAnimator = new AnimatorSet();
    checkedAnimator.playTogether(new Animator[]{normal, selected});
  }

  public void playTabAnimator(Animator animator) {
    //cancel previous animator
    if (currentAnimator != null) {
      // Cancelling can leave properties part-way, so the branches below set the end state of the
      // checked or normal animator directly, including the title color.
      currentAnimator.cancel();
      if (currentAnimator == checkedAnimator) {
        normalIcon.get().setAlpha(0.0f);
        checkedIcon.get().setAlpha(1.0f);

        checkedIcon.get().setScaleX(1.0f);
        checkedIcon.get().setScaleY(1.0f);

        if (titleText != null) {
          titleText.setTextColor(getTabCheckedColor(tabItem));
        }
      } else if (currentAnimator == normalAnimator) {
        loadingIcon.get().setAlpha(0.0f);
        normalIcon.get().setAlpha(1.0f);

        // Returning to the normal icon leaves the checked icon at 0.9 scale, while the checked
        // branch above restores it to 1.0.
        checkedIcon.get().setScaleX(0.9f);
        checkedIcon.get().setScaleY(0.9f);

        if (titleText != null) {
          titleText.setTextColor(getTabNormalColor(tabItem));
        }
      }
    }

    if (animator != null) {
      // Cancelling first stops any run already in progress before the animator starts again. A
      // null animator starts nothing, but the previous one is still cancelled and set to its end
      // state above.
      animator.cancel();
      animator.start();
      currentAnimator = animator;
    }
  }

  public void applyTextColorState(boolean isChecked) {
    if (isChecked) {
      // Uses only the model's color resources and ignores any custom day or night colors.
      titleText.setTextColor(NovelUtils.resolveColor(tabItem.checkedColorRes));
    } else {
      titleText.setTextColor(NovelUtils.resolveColor(tabItem.normalColorRes));
    }
  }

  public final void applyTabTextColor(TabModel tabModel, boolean isNightMode) {
    if (titleText == null || tabModel == null) {
      return;
    }
    // For example, useCustom in day mode on a checked tab whose dayCheckedColor is
    // Color.TRANSPARENT (0) falls to the else branch and uses checkedColorRes.
    if (tabModel.useCustom && getPickedTextColor(tabModel, isNightMode) != Color.TRANSPARENT) {
      if (DEBUG) {
        Log.d("BaseTabItemView", "------------------>setTabTextColor: 生效运营文字颜色");
      }
      titleText.setTextColor(getPickedTextColor(tabModel, isNightMode));
    } else {
      titleText.setTextColor(tabModel.checked
          ? NovelUtils.resolveColor(tabModel.checkedColorRes)
          : NovelUtils.resolveColor(tabModel.normalColorRes));
    }
  }

  /**
   * The custom-color test goes through getPickedTextColor, which picks by tabModel.checked, but
   * the value returned is always the checked color for the current mode. A null model gives
   * Color.TRANSPARENT.
   */
  private int getTabCheckedColor(TabModel tabModel) {
    boolean isNightMode = NightModeHelper.isEnabled();
    if (tabModel != null) {
      if (tabModel.useCustom && getPickedTextColor(tabModel, isNightMode) != Color.TRANSPARENT) {
        if (DEBUG) {
          Log.d("BaseTabItemView", "------------------>getTabCheckedColor: 获取运营文字选中态颜色");
        }
        return isNightMode ? tabModel.nightCheckedColor : tabModel.dayCheckedColor;
      } else {
        return NovelUtils.resolveColor(tabModel.checkedColorRes);
      }
    }
    return Color.TRANSPARENT;
  }

  private int getTabNormalColor(TabModel tabModel) {
    boolean isNightMode = NightModeHelper.isEnabled();
    if (tabModel != null) {
      if (tabModel.useCustom && getPickedTextColor(tabModel, isNightMode) != Color.TRANSPARENT) {
        if (DEBUG) {
          Log.d("BaseTabItemView", "------------------>getTabNormalColor: 获取运营文字正常颜色");
        }
        return isNightMode ? tabModel.nightNormalColor : tabModel.dayNormalColor;
      } else {
        return NovelUtils.resolveColor(tabModel.normalColorRes);
      }
    }
    return Color.TRANSPARENT;
  }

  /**
   * Has no null check. Every caller in this class checks the model or reaches it only after a null
   * check.
   */
  public final int getPickedTextColor(TabModel tabModel, boolean isNightMode) {
    if (isNightMode) {
      return tabModel.checked ? tabModel.nightCheckedColor : tabModel.nightNormalColor;
    }
    return tabModel.checked ? tabModel.dayCheckedColor : tabModel.dayNormalColor;
  }

  public void refreshTextColor(TabModel tabModel) {
    if (tabModel == null) {
      return;
    }
    applyTabTextColor(tabModel, NightModeHelper.isEnabled());
  }

  /**
   * @param tabModel Tab item
   */
  public void updateIcons(TabModel tabModel) {
    // Custom icons are the model's drawables, chosen by night mode. Otherwise the resource ids are
    // resolved through NovelUtils. bindTab must already have created normalIcon and checkedIcon.
    if (tabModel.useCustom) {
      if (NightModeHelper.isEnabled()) {
        normalIcon.get().setImageDrawable(tabModel.nightNormalIcon);
        checkedIcon.get().setImageDrawable(tabModel.nightCheckedIcon);
      } else {
        normalIcon.get().setImageDrawable(tabModel.dayNormalIcon);
        checkedIcon.get().setImageDrawable(tabModel.dayCheckedIcon);
      }
    } else {
      normalIcon.get().setImageDrawable(NovelUtils.getDrawableById(tabModel.normalIconRes));
      checkedIcon.get().setImageDrawable(NovelUtils.getDrawableById(tabModel.checkedIconRes));
    }
  }

  public void bindTab(TabModel tabModel, boolean supportLoading) {
    // Inflation and the title lookup happen even for a null model, which returns right after and
    // leaves tabItem and the icon references unset.
    LayoutInflater.from(getContext()).inflate(R.layout.novel_home_tab_item_layout_b, this, true);
    titleText = (TextView) findViewById(R.id.home_tab_item_textview);
    if (tabModel == null) {
      return;
    }
    tabItem = tabModel;

    if (titleText != null) {
      titleText.setText(tabModel.title);
      applyTabTextColor(tabItem, NightModeHelper.isEnabled());
    }
    normalIcon = new LazyShelfTabIcon(this, tabModel);
    checkedIcon = new LazySelectIcon(this, tabModel);
    // Only the icon that matches the checked state is made opaque. The other icon's alpha is not
    // changed here.
    ViewRef<ImageView> currentIcon = tabItem.checked ? checkedIcon : normalIcon;
    if (supportLoading) {
      loadingIcon = new LazyLoadingView(this);
    }

    currentIcon.get().setAlpha(1.0f);
  }

  public void bind(TabModel tabModel) {
    this.bindTab(tabModel, false);
  }

  /**
   * false to true rebuilds and plays checkedAnimator. true to true plays idleAnimator when the
   * checked icon is fully shown. true to false plays the unchecked set, or the normal set when the
   * loading icon is fully opaque. The model's flag changes before any animator runs.
   */
  public final void setChecked(boolean checked) {
    if (checked) {
      if (!this.tabItem.checked) {
        this.tabItem.checked = checked;
        if (DEBUG) {
          Log.d("BaseTabItemView", "------------------>setChecked: begin ");
        }
        long startTime = System.currentTimeMillis();

        if (this.checkedAnimator != null) {
          // Each transition cancels the old set and builds a new one, so it targets the current
          // icon views.
          this.checkedAnimator.cancel();
          this.checkedAnimator = null;
        }
        createCheckedAnimator();

        if (DEBUG) {
          Log.d("BaseTabItemView", new StringBuilder("------------------>setChecked: end, cost ")
              .append(System.currentTimeMillis() - startTime).toString());
        }
        playTabAnimator(this.checkedAnimator);
      } else if (this.checkedIcon != null && this.checkedIcon.get().getAlpha() == 1.0F) {
        if (this.idleAnimator == null) {
          this.prepareAnimators();
        }

        playTabAnimator(this.idleAnimator);
      }
    } else if (this.tabItem.checked) {
      this.tabItem.checked = checked;
      // A fully opaque loading icon means loading is on screen, so unchecking fades from loading
      // to normal instead of from checked to normal.
      if (this.loadingIcon == null || this.loadingIcon.get().getAlpha() != 1.0F) {
        if (this.uncheckedAnimator != null) {
          this.uncheckedAnimator.cancel();
          this.uncheckedAnimator = null;
        }
        createUncheckedAnimator();
        playTabAnimator(uncheckedAnimator);
      } else {
        if (this.normalAnimator != null) {
          this.normalAnimator.cancel();
          this.normalAnimator = null;
        }

        createNormalAnimator();
        playTabAnimator(normalAnimator);
      }
    }

  }

  public void check() {
    this.setChecked(true);
  }

  /**
   * Posted one second after ACTION_DOWN. It acts only if touchDown is still true, meaning no up
   * and no move out of slop came first. An unchecked tab gets a click, and a checked tab takes
   * setChecked's same-state path.
   */
  private final class LongPressRunnable implements Runnable {
    private LongPressRunnable() {
    }

    @Override
    public void run() {
      if (NovelShelfTabItemView.accessIsTouchDown(NovelShelfTabItemView.this)) {
        // Marks the long press as fired so the following ACTION_UP skips its click.
        NovelShelfTabItemView.accessSetLongPressFired(NovelShelfTabItemView.this, true);
        NovelShelfTabItemView view = NovelShelfTabItemView.this;
        if (!view.tabItem.checked) {
          view.performClick();
        } else {
          view.setChecked(true);
        }
      }

    }
  }
  public LongPressRunnable longPressRunnable;
  public void updateTabState(boolean state) {
  }

  public static void accessApplyTabTextColor(NovelShelfTabItemView view, TabModel tabModel, boolean isNightMode) {
    view.applyTabTextColor(tabModel, isNightMode);
  }

  /**
   * Stores the flag on the view and returns the same value.
   */
  public static boolean accessSetLongPressFired(NovelShelfTabItemView view, boolean fired) {
    view.longPressFired = fired;
    return fired;
  }

  public static boolean accessIsTouchDown(NovelShelfTabItemView view) {
    return view.touchDown;
  }

  public boolean touchDown;
  public boolean longPressFired;

  @Override
  @SuppressLint({"ClickableViewAccessibility"})
  public boolean onTouchEvent(MotionEvent event) {
    switch(event.getAction()) {
      // Arms the long-press timer and clears any earlier long-press result.
      case MotionEvent.ACTION_DOWN:
        this.touchDown = true;
        this.longPressFired = false;
        if (this.longPressRunnable == null) {
          this.longPressRunnable = new LongPressRunnable();
        }

        // a press held for one second counts as a long press
        this.removeCallbacks(this.longPressRunnable);
        this.postDelayed(this.longPressRunnable, 1000L);
        return true;
      // Ignored once a move has left bounds. After a long press has fired, no click follows.
      case MotionEvent.ACTION_UP:
        if (!this.touchDown) {
          return true;
        }
        if (!this.longPressFired) {
          if (this.longPressRunnable != null) {
            this.removeCallbacks(this.longPressRunnable);
          }

          // A tap on an already checked tab first takes setChecked's same-state path and is then
          // still clicked.
          if (this.tabItem.checked) {
            this.check();
          }

          this.performClick();
        }
        break;
      // Staying within slop keeps the gesture alive. Leaving it falls through and clears
      // touchDown, so a pending long press does nothing and the later up is ignored.
      case MotionEvent.ACTION_MOVE:
        if (this.isWithinBounds(event.getX(), event.getY(), (float) this.touchSlop) || !this.touchDown) {
          return true;
        }
        break;
      default:
        break;
    }
    // Reached on ACTION_UP, on a move out of slop, and on any other action such as cancel.
    // Clearing touchDown ends the gesture.
    this.touchDown = false;
    return true;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registered on every attach under this view and removed in onDetachedFromWindow.
    ReaderUtils.addDismissListener(this, new NightModeListener() {
      @Override
      public void onNightModeChanged(boolean dark) {
        if (tabBase != null && tabBase.visibility == View.VISIBLE) {
          tabBase.bindResources();
        }
        // The cached sets are dropped. setChecked builds a new set before each transition it
        // plays.
        checkedAnimator = null;
        uncheckedAnimator = null;
        normalAnimator = null;
        if (tabItem != null) {
          NovelShelfTabItemView.accessApplyTabTextColor(NovelShelfTabItemView.this, tabItem, dark);
          if (tabItem.useCustom) {
            if (dark) {
              if (checkedIcon != null) {
                checkedIcon.get().setImageDrawable(tabItem.nightCheckedIcon);
              }
              if (normalIcon != null) {
                normalIcon.get().setImageDrawable(tabItem.nightNormalIcon);
              }
            } else {
              if (checkedIcon != null) {
                checkedIcon.get().setImageDrawable(tabItem.dayCheckedIcon);
              }
              if (normalIcon != null) {
                normalIcon.get().setImageDrawable(tabItem.dayNormalIcon);
              }
            }
          } else {
            if (checkedIcon != null) {
              checkedIcon.get().setImageDrawable(NovelUtils.getDrawableById(tabItem.checkedIconRes));
            }
            if (normalIcon != null) {
              normalIcon.get().setImageDrawable(NovelUtils.getDrawableById(tabItem.normalIconRes));
            }
            if (loadingIcon != null) {
              // The loading drawable is refreshed only in the resource-based branch, not for
              // custom icons.
              loadingIcon.get().setImageDrawable(hostContext.getResources().getDrawable(R.drawable.novel_home_tab_loading));
            }
          }
        }
      }
    });

  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    ReaderUtils.removeDismissListener(this);

  }

  /**
   * Coordinates are local to the view. For a width of 100 and a slop of 8, x from -8 up to but not
   * including 108 counts as inside.
   */
  public boolean isWithinBounds(float x, float y, float buffer) {
    return x >= -buffer && y >= -buffer
        && x < (getRight() - getLeft()) + buffer
        && y < (getBottom() - getTop() + buffer);
  }

  /**
   * Resolves through hostContext's resources with the one-argument getDrawable.
   */
  public Drawable getDrawableRes(int resId) {
    return hostContext.getResources().getDrawable(resId);
  }
  public void setTitle(String title) {
    if (titleText != null) {
      titleText.setText(title);
    }
  }

  public TabModel getTabItem() {
    return tabItem;
  }

  public void setTabSelected(boolean selected) {
    setChecked(selected);
  }

  public void setIconSelected(boolean selected) {
    updateTabState(selected);
  }

  /**
   * Clears whatever click listener is set. The listener argument is not read.
   */
  public void clearClickListener(TabClickListener listener) {
    super.setOnClickListener(null);
  }

  public static abstract class TabClickListener implements OnClickListener {
  }

  @Override
  public void setOnClickListener(OnClickListener l) {
    super.setOnClickListener(l);
  }

  /**
   * Badge holder. The night-mode listener calls bindResources only while visibility is
   * View.VISIBLE.
   */
  protected abstract class TabItemBase {
    public BadgeView badgeView;
    public boolean hasBadge;
    public int visibility;

    @SuppressLint("PrivateResource")
    public abstract void bindResources();
  }
}
