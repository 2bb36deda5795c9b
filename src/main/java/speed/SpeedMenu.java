/*
 * Lazily created singleton that builds a speed menu view on the SDK context and keeps the last one
 * built.
 */
package speed;

import bridge.impl.NovelSdk;

import com.baidu.searchbox.novel.reader.tts.widget.speed.SpeedMenuView;

public class SpeedMenu {
    public static SpeedMenu instance;

    public SpeedMenuView menuView ;

    public static SpeedMenu getInstance(){
        if(instance == null){
            instance = new SpeedMenu();
        }
        return instance;
    }

    public SpeedMenuView createMenuView(){
        // Each call builds a fresh view and replaces the stored one.
        menuView = new SpeedMenuView(NovelSdk.getContext());
        return menuView;
    }

}
