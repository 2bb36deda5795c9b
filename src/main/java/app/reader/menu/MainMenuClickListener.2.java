package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

public class MainMenuClickListener implements View.OnClickListener {
   public MainMenuClickListener(MainMenuView target) {
   }

   @Override
   public void onClick(View v) {
   }
}
