/*
 * Menu action that stores the current font size in the reader's preferences and marks an end page
 * with nesting level 2. It then clears the selection and applies the size to the reader.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.reader.menu.ReaderBridge;
import app.tasks.ControlTracker;
import app.ui.textstyle.TextStyleManager;

/**
 * 保存当前字号，关闭弹窗并刷新
 */
public class TextSizeSaveAction extends ReaderMenuAction {

    public TextSizeSaveAction(ReadingController controller, int viewId) {
        super(controller);
    }

    @Override
    public void execute(Object... args) {
        int textSize = TextStyleManager.getInstance().getFontSizeSp();

        // 本地保存一下
        Activity fbView = ReaderBridge.getFBReader();
        // Without a reader activity the size is not stored, but it is still applied below.
        if (fbView != null){
            SharedPreferences sp = fbView.getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("now_text_size_sp", textSize);
            editor.apply();
        }

        ControlTracker info = ReaderBridge.getCurrentPageState();
        // Only a page state flagged as the end changes here.
        if (info != null && info.isEnd){
            info.nestingLevel = 2;
        }

        // 关闭弹窗
        readingController.clearSelection();

        // 刷新一下
        readingController.setFontSize(textSize);
    }
}
