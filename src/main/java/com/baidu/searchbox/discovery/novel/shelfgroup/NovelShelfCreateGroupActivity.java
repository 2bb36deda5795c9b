package com.baidu.searchbox.discovery.novel.shelfgroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.example.novelaarmerge.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import app.novel.shelf.group.LoadContext;
import app.novel.shelf.group.ShelfGroupManager2;
import app.toast.ui.ToastHelper;

/**
 * Creates a bookshelf group (mode 0, optionally with the picked books) or renames one (mode 1).
 * An empty name or the name of another group of the user is refused and the screen stays open.
 */
public class NovelShelfCreateGroupActivity extends FragmentActivity {
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_GROUP_NAME = "group_name";
    public static final String EXTRA_BOOK_IDS = "book_ids";

    private int mode;
    private String groupId;
    private ArrayList<String> bookIds;
    private TextInputLayout nameLayout;

    public static int getMode(NovelShelfCreateGroupActivity activity) {
        return activity.mode;
    }

    public static TextInputLayout getNameLayout(NovelShelfCreateGroupActivity activity) {
        return activity.nameLayout;
    }

    public static Context getContext(NovelShelfCreateGroupActivity activity) {
        return activity;
    }

    /** Opens the screen; bookIds are filed in the new group. */
    public static void start(Context context, int mode, String groupId, String groupName, ArrayList<String> bookIds) {
        Intent intent = new Intent(context, NovelShelfCreateGroupActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        intent.putStringArrayListExtra(EXTRA_BOOK_IDS, bookIds);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // the opener takes the saved name (EXTRA_GROUP_NAME) from the result
            ((Activity) context).startActivityForResult(intent, mode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mode = intent.getIntExtra(EXTRA_MODE, 0);
        groupId = intent.getStringExtra(EXTRA_GROUP_ID);
        bookIds = intent.getStringArrayListExtra(EXTRA_BOOK_IDS);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        nameLayout = new TextInputLayout(this);
        nameLayout.setHint("分组名称");
        EditText name = new EditText(this);
        name.setId(R.id.shelf_group_name);
        name.setSingleLine(true);
        String oldName = intent.getStringExtra(EXTRA_GROUP_NAME);
        if (oldName != null) {
            name.setText(oldName);
        }
        nameLayout.addView(name);
        root.addView(nameLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Button save = new Button(this);
        save.setText("完成");
        save.setOnClickListener(v -> save());
        root.addView(save);
        setContentView(root);
        root.post(new LoadContext(this));
    }

    /** Writes the group; returns false (and says why) when the name is refused. */
    public boolean save() {
        EditText edit = nameLayout.getEditText();
        String name = edit == null ? "" : edit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.makeText(this, "分组名称不能为空").show();
            return false;
        }
        ShelfGroupManager2 groups = ShelfGroupManager2.getInstance();
        boolean saved = mode == 0 ? groups.createGroup(name, "", bookIds) : groups.updateGroup(groupId, name, "");
        if (!saved) {
            ToastHelper.makeText(this, "分组名称已存在").show();
            return false;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_GROUP_NAME, name));
        finish();
        return true;
    }
}
