package app.discovery.novel.listener;

public class NovelActivity {

    public android.app.Activity activity;
}
