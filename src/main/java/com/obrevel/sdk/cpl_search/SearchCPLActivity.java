/*
 * Lets the user search a task list handed in through the launch intent by app name, with a
 * recommendation grid and up to five recent-keyword chips. onCreate binds the views, reads both
 * lists from the extras, and loads keyword history from preferences as one comma-joined string. A
 * search moves the keyword to the front of the history and rebuilds searchResults with exact name
 * matches first, then substring matches, without repeating a task_id. It then shows either the
 * results or an empty view naming the keyword. finish writes the first five keywords back, and
 * tapping a chip re-runs the search for that keyword.
 */
package com.obrevel.sdk.cpl_search;

import app.task.list.adapter.TaskListAdapter;
import app.task.AppUtils2;
import app.task.DisplayInfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;

import belsalio.text.util.TextBuilder;
import app.sdk.core.module.BaseActivity2;
import app.sdk.config.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SearchCPLActivity extends BaseActivity2 implements View.OnClickListener {

    public EditText searchInput;
    public View clearButton;
    public View searchButton;
    public RecyclerView resultRecycler;
    public RecyclerView recommendRecycler;
    public View emptyView;
    public TextView emptyTitle;
    public ViewGroup keyHistoryContainer;
    public ArrayList<TaskBean> taskList;
    public ArrayList<TaskBean> recommendList;
    public ArrayList<TaskBean> searchResults = new ArrayList<>();
    public List<String> keyHistory = new ArrayList<>();
    public TaskListAdapter adapter = new TaskListAdapter();

    /**
     * A null or empty taskList opens nothing, so filterTasks always has a list to iterate;
     * recommendList is passed even when null.
     */
    public static void start(Context context, ArrayList<TaskBean> taskList, ArrayList<TaskBean> recommendList) {
        if (taskList != null && !taskList.isEmpty()) {
            Intent intent = new Intent(context, SearchCPLActivity.class);
            intent.putExtra("task_list", taskList);
            intent.putExtra("recommend_list", recommendList);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_search_c_p_l);
        AppUtils2.setStatusBarColor(this, R.color.pure_white);
        AppUtils2.setLightStatusBar(this, true);
        this.searchInput = findViewById(R.id.et);
        this.clearButton = findViewById(R.id.btn_clear);
        this.searchButton = findViewById(R.id.btn_search);
        this.resultRecycler = findViewById(R.id.obrevel_rv_result);
        this.recommendRecycler = findViewById(R.id.rv_recommend);
        this.emptyView = findViewById(R.id.empty_view);
        this.emptyTitle = findViewById(R.id.tv_empty_title);
        this.keyHistoryContainer = findViewById(R.id.container_key_history);
        // The casts read back the same keys that start writes, as raw ArrayLists.
        this.taskList = (ArrayList) getIntent().getSerializableExtra("task_list");
        this.recommendList = (ArrayList) getIntent().getSerializableExtra("recommend_list");
        this.resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.resultRecycler.setAdapter(this.adapter);
        this.searchInput.addTextChangedListener(new TextWatcher() {
            // The clear button is visible only while the input holds at least one character.
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    SearchCPLActivity.this.clearButton.setVisibility(View.VISIBLE);
                } else {
                    SearchCPLActivity.this.clearButton.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.recommendRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        // The recommendation grid has four columns and its own adapter instance, separate from the
        // result list's adapter.
        this.recommendRecycler.setAdapter(new TaskListAdapter().setTasks(this.recommendList));
        String hisStr = PreferenceManager.getDefaultSharedPreferences(this).getString("cpl_search_key_history", "");
        if (!AppUtils2.isEmpty(hisStr)) {
            // A fresh ArrayList wraps the split result because Arrays.asList is fixed-size, and
            // the later remove and add(0, ...) on keyHistory would throw on it. For example, "a,b"
            // becomes ["a","b"].
            this.keyHistory = new ArrayList(Arrays.asList(hisStr.split(",")));
        }
        refreshKeyHistory();
    }

    public void finish() {
        // History is saved after super.finish, on every path that finishes the activity, including
        // the btn_finish click.
        super.finish();
        String himStr = "";
        int i = 0;
        // At most the first five keywords are written. For example, ["x","y"] builds "x,y,", and
        // the trailing comma is cut below to store "x,y".
        while (i < this.keyHistory.size() && i < 5) {
            himStr = TextBuilder.create(himStr).append(this.keyHistory.get(i)).append(",").toString();
            i++;
        }
        // An empty history writes nothing, so any previously stored value is left as it was.
        if (!AppUtils2.isEmpty(himStr)) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("cpl_search_key_history", himStr.substring(0, himStr.length() - 1)).apply();
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_finish) {
            finish();
        } else if (id == R.id.btn_clear) {
            // Clearing returns to the history view and hides both the result list and the empty
            // view.
            this.searchInput.setText(null);
            this.keyHistoryContainer.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.resultRecycler.setVisibility(View.GONE);
        } else if (id == R.id.btn_search) {
            String key = this.searchInput.getText().toString();
            if (AppUtils2.isEmpty(key)) {
                ApiClient.showToast("请输入搜索关键词");
                return;
            }
            this.keyHistoryContainer.setVisibility(View.GONE);
            // Removing and then inserting at 0 moves a repeated keyword to the front instead of
            // duplicating it. For example, ["a","b","c"] searched for "b" becomes ["b","a","c"].
            this.keyHistory.remove(key);
            this.keyHistory.add(0, key);
            refreshKeyHistory();
            filterTasks(key);
            if (this.searchResults == null || this.searchResults.isEmpty()) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.resultRecycler.setVisibility(View.GONE);
                // The empty-state text embeds the keyword the user typed.
                this.emptyTitle.setText("未找到“" + key + "”相关的高额任务哦");
                return;
            }
            this.emptyView.setVisibility(View.GONE);
            this.resultRecycler.setVisibility(View.VISIBLE);
            this.adapter.setTasks(this.searchResults);
        }
    }

    /**
     * Two passes give exact name matches priority. For key "Go" with tasks "Go Fast" and "Go", the
     * first pass adds "Go" and the second adds "Go Fast". The second pass also matches "Go", but
     * addSearchResult drops it. Both comparisons are case-sensitive.
     */
    public void filterTasks(String key) {
        // Results are cleared first, so each search starts from an empty list.
        this.searchResults.clear();
        Iterator it = this.taskList.iterator();
        while (it.hasNext()) {
            TaskBean task = (TaskBean) it.next();
            if (task.app_name.equals(key)) {
                addSearchResult(task);
            }
        }
        it = this.taskList.iterator();
        while (it.hasNext()) {
            TaskBean task = (TaskBean) it.next();
            if (task.app_name.contains(key)) {
                addSearchResult(task);
            }
        }
    }

    /**
     * A task is added only if no task already in searchResults has an equal task_id, found by
     * linear scan; insertion order is preserved.
     */
    public void addSearchResult(TaskBean task) {
        boolean exists = false;
        Iterator it = this.searchResults.iterator();
        while (it.hasNext()) {
            if (((TaskBean) it.next()).task_id.equals(task.task_id)) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            this.searchResults.add(task);
        }
    }

    public void refreshKeyHistory() {
        // Chips are rebuilt from scratch on each call, so the container always mirrors the current
        // keyHistory order.
        this.keyHistoryContainer.removeAllViews();
        Iterator it = this.keyHistory.iterator();
        int i = 0;
        while (it.hasNext()) {
            String key = (String) it.next();
            i++;
            // Only the first five keywords get chips, and the method returns on the sixth. This
            // matches the five that finish persists.
            if (i <= 5) {
                TextView keyTv = new TextView(this);
                keyTv.setPadding(DisplayInfo.getInstance().dp(13.0f), DisplayInfo.getInstance().dp(4.0f), DisplayInfo.getInstance().dp(13.0f), DisplayInfo.getInstance().dp(4.0f));
                keyTv.setTextColor(Color.parseColor("#555555"));
                keyTv.setBackgroundResource(R.drawable.round_f6f6f6);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DisplayInfo.getInstance().dp(4.0f);
                params.topMargin = DisplayInfo.getInstance().dp(15.0f);
                params.rightMargin = DisplayInfo.getInstance().dp(4.0f);
                params.bottomMargin = DisplayInfo.getInstance().dp(15.0f);
                keyTv.setLayoutParams(params);
                keyTv.setText(key);
                keyTv.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The chip fills the input and then presses searchButton, so the history
                        // reorder, filtering and result display all run again for that keyword.
                        SearchCPLActivity.this.searchInput.setText(key);
                        SearchCPLActivity.this.searchButton.performClick();
                    }
                });
                this.keyHistoryContainer.addView(keyTv);
            } else {
                return;
            }
        }
    }
}
