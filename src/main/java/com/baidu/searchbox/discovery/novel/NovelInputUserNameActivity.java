package com.baidu.searchbox.discovery.novel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.example.novelaarmerge.R;

import app.novel.model.NamedCount;
import app.novel.sync.AdTaskHolder;
import app.novel.sync.UserNameTask;
import app.novel.util.NovelUtils;
import app.toast.ui.ToastHelper;

/**
 * Asks the name the user comments under before the book's comments open ("gid" extra; the reader menu's comment
 * entry opens this page while no name is kept). The server checks the name (UserNameTask: errcode 0 accepts it, else
 * another reader has it); an accepted name is kept (NovelUtils.saveUserName) and the comment page opens.
 */
public class NovelInputUserNameActivity extends android.app.Activity {
    public EditText nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novel_input_user_name_activity);
        nameView = (EditText) findViewById(R.id.novel_input_user_name);
        findViewById(R.id.novel_input_user_name_ok).setOnClickListener(v -> submit());
    }

    /** Sends the typed name to the server; an empty one is refused with a toast. */
    public void submit() {
        String name = nameView.getText() == null ? "" : nameView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.makeText(this, getString(R.string.novel_input_user_name_empty)).show();
            return;
        }
        UserNameTask task = new UserNameTask();
        task.userName = name;
        task.listener = new AdTaskHolder.ResultListener() {
            @Override
            public void onResult(Object result) {
                runOnUiThread(() -> onChecked((NamedCount) result));
            }

            @Override
            public void execute() {
                runOnUiThread(() -> ToastHelper.makeText(NovelInputUserNameActivity.this,
                        getString(R.string.novel_net_error)).show());
            }
        };
        task.executeAsync();
    }

    /** The server's answer: an accepted name is kept and the book's comments open; a taken one is told. */
    public void onChecked(NamedCount answer) {
        if (answer == null || answer.getCount() != 0 || TextUtils.isEmpty(answer.getName())) {
            ToastHelper.makeText(this, getString(R.string.novel_input_user_name_taken)).show();
            return;
        }
        NovelUtils.saveUserName(this, answer.getName());
        Intent intent = new Intent(this, DiscoveryNovelCommentActivity.class);
        intent.putExtra("gid", getIntent().getLongExtra("gid", -1));
        startActivity(intent);
        finish();
    }
}
