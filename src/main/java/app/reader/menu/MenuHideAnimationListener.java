package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

public class MenuHideAnimationListener implements Animation.AnimationListener {
   public final BMenuView menuView;

   public MenuHideAnimationListener(BMenuView view) {
      this.menuView = view;
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // A null topBarView view is skipped. Otherwise, at the end of the animation it is set to
      // GONE and its animation is cleared.
      if (this.menuView.topBarView != null) {
         this.menuView.topBarView.setVisibility(View.GONE);
         this.menuView.topBarView.clearAnimation();
      }

   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }
}
