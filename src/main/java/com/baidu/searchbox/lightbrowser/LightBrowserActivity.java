package com.baidu.searchbox.lightbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.browser.container.presenter.webclient.LightBrowserPresenter;
import app.browser.container.presenter.webclient.listener.HostActivity;
import app.lifecycle.NovelSlideActivity;

/**
 * The novel part's web page screen: the light browser container (LightBrowserPresenter) shows the intent's
 * "url" (or "bdsb_light_start_url") in its web view, with the page's JS bridges, a title bar when
 * "showtitlebar" is "1" and the bottom tool bar.
 */
public class LightBrowserActivity extends NovelSlideActivity implements HostActivity {

    public LightBrowserPresenter presenter;

    /** Opens a web page (title: the bar's first title, shown when not empty). */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, LightBrowserActivity.class);
        intent.putExtra("url", url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
            intent.putExtra("showtitlebar", "1");
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The tool bar's close item. */
    public static void onToolbarClose(LightBrowserActivity activity) {
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the bar shows the activity's title (the page's own title comes from its script)
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        presenter = new LightBrowserPresenter(this, null, null, null);
        presenter.onCreate();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.handleNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onHostResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (presenter.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // the container finished the page itself
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return presenter.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        presenter.releaseBrowser();
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isHostActive() {
        return !isFinishing();
    }

    @Override
    public void detachHost() {
        finish();
    }
}
