/*
 * Holds one menu entry's id and title, plus resource ids for its text color, highlight color and
 * title text size, which the constructor fills with fixed defaults.
 */
package app.novel.shelf.view;

import android.content.Context;

import com.example.novelaarmerge.R;

/**
 * 菜单项
 */
public class ShelfMenuItem {
    public int id;                   // 菜单项索引ID
    public CharSequence title;       // 菜单项标题
    public int highlightColor;       // 菜单高亮颜色资源
    public int textColor;            // 菜单标题文字颜色资源
    public int titleTextSize;

    public ShelfMenuItem(int id, CharSequence title, Context context) {
        this.title = title;
        this.id = id;
        this.initDefaults();
    }

    /**
     * These fields hold R resource ids, not resolved colors or pixel sizes.
     */
    public final void initDefaults() {
        this.textColor = R.color.novel_color_1f1f1f;
        this.highlightColor = R.color.novel_color_ff824a;
        this.titleTextSize = R.dimen.bdreader_interface_chapter_title_text_size;
    }
}
