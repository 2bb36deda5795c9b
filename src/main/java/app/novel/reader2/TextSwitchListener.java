package app.novel.reader2;


import android.widget.TextView;public class TextSwitchListener {
    public NovelBottomBar novelBottomBar;
    public TextView textView;
    public TextView textView2;

    public TextSwitchListener(NovelBottomBar novelBottomBar, TextView textView, TextView textView2) {
        this.novelBottomBar = novelBottomBar;
        this.textView = textView;
        this.textView2 = textView2;
    }
}
