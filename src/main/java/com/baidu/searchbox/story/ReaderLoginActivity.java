package com.baidu.searchbox.story;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.novelaarmerge.R;

import app.novel.ad.view.tracking.event.EventTracker;
import app.novel.bookshelf.tasks.ShelfItemBase;
import app.novel.util.NovelUtils;
import app.novel.utils.NovelActivityUtils;

/**
 * Sign-in of the novel part (stand-in for the host's account login): "LOGIN_SOURCE" names the screen that asked,
 * "LOGIN_REQUEST_CODE" comes back as the result's extra. Signing in keeps this device's novel account id
 * (NovelUtils.getUserId), marks the session logged in and posts a {@link LoginEvent} that the waiting screens
 * (shelf, comment sender) listen for.
 */
public class ReaderLoginActivity extends FragmentActivity implements View.OnClickListener {
    public static final String EXTRA_REQUEST_CODE = "LOGIN_REQUEST_CODE";
    public static final String EXTRA_SOURCE = "LOGIN_SOURCE";

    public int requestCode;
    public String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_reader_login_activity);
        requestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);
        source = getIntent().getStringExtra(EXTRA_SOURCE);
        TextView sourceView = (TextView) findViewById(R.id.novel_reader_login_source);
        if (sourceView != null && source != null) {
            sourceView.setText(source);
        }
        findViewById(R.id.novel_reader_login_confirm).setOnClickListener(this);
        findViewById(R.id.novel_reader_login_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.novel_reader_login_confirm) {
            login();
            getIntent().putExtra(EXTRA_REQUEST_CODE, requestCode);
            setResult(Activity.RESULT_OK, getIntent());
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    /** Signs the device's novel account in and tells the waiting screens. */
    public void login() {
        String uid = NovelUtils.getUserId();
        if (uid == null || uid.length() == 0) {
            uid = "novel_" + NovelUtils.getCuid();
            NovelUtils.setUserId(uid);
        }
        NovelActivityUtils.loggedIn = true;
        EventTracker.post(new LoginEvent(uid, source));
    }

    /** The login result event posted on the novel bus. */
    public static class LoginEvent extends ShelfItemBase {
        public final String uid;
        public final String source;

        public LoginEvent(String uid, String source) {
            this.uid = uid;
            this.source = source;
        }
    }
}
