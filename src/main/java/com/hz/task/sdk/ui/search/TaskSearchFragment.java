/*
 * Task search screen with a text box capped at 20 characters and three panels (history, results,
 * nothing found), with one panel shown at a time. startSearch runs from the search button, the
 * keyboard search action, pull-to-refresh or a history tap. It records the key as lastSearchKey,
 * asks TaskSearchPresenter to search, and moves the key to the front of a history list of at most
 * 12 entries, which is stored as JSON in KeyValueStore. The presenter answers through
 * onSearchResult or onSearchNull, which stop both progress indicators and switch panels.
 * Pull-to-refresh stays enabled only while the box still holds the last searched key.
 */
package com.hz.task.sdk.ui.search;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.KeyValueStore;
import com.hz.task.sdk.R;
import com.hz.task.sdk.adapter.search.TaskSearchHistoryAdapter;
import com.hz.task.sdk.adapter.search.TaskSearchResultAdapter;
import com.hz.task.sdk.bean.search.TaskSearchListBean;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TaskSearchFragment extends BaseCoreFragment implements TaskSearchView {

    @AutoInstantiate
    private TaskSearchPresenter mPresenter;

    private EditText mEdSearch;
    private TextView mTvSearch;
    private RelativeLayout mRlBack;
    private ImageView mIvTrash;
    private ImageView mIvClear;
    private RecyclerView mRcvHistory;
    private RecyclerView mRcvResult;
    private SwipeRefreshLayout mRefreshLayout;
    private TaskSearchHistoryAdapter mSHistoryAdapter;
    private TaskSearchResultAdapter mResultAdapter;
    private FlexboxLayoutManager mHistoryManager;
    private LinearLayoutManager mResultManager;

    private RelativeLayout rlHistory;
    private RelativeLayout rlResult;
    private RelativeLayout rlNull;

    /**
     * The newest key is at index 0. getSearchHistory replaces this list with the stored copy each
     * time history changes.
     */
    private List<String> searchHistory = new ArrayList<>();

    //搜索记录最大个数
    private final int SEARCH_MAX = 12;
    //最近一次搜索的关键字
    private String lastSearchKey;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_search;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        mRlBack.setOnClickListener(this::onBackClick);
        mIvClear.setOnClickListener(this::onClearClick);
        mEdSearch.setOnFocusChangeListener(this::onFocusChange);
        mTvSearch.setOnClickListener(this::onSearchClick);
        mEdSearch.setOnEditorActionListener(this::onEditorAction);
        // Pulling with an empty box turns the spinner straight back off, because there is no key
        // to repeat.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                String key = mEdSearch.getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    mRefreshLayout.setRefreshing(true);
                    startSearch();
                } else {
                    mRefreshLayout.setRefreshing(false);
                }

            }
        });
        mEdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refresh stays allowed only while the text equals lastSearchKey. For example,
                // after searching "abc", typing "abcd" disables pull-to-refresh until a new search
                // is started. The clear icon is shown whenever the box has text.
                String key = mEdSearch.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    mRefreshLayout.setEnabled(false);
                    mIvClear.setVisibility(View.INVISIBLE);
                } else {
                    if (key.equals(lastSearchKey)) {
                        mRefreshLayout.setEnabled(true);
                    } else {
                        mRefreshLayout.setEnabled(false);
                    }

                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });

        mEdSearch.setFocusable(true);
        mEdSearch.setFocusableInTouchMode(true);
        // Focus is taken at once, and the soft keyboard is opened 300 ms later through
        // postDelayed.
        mEdSearch.requestFocus();
        postDelayed(this::showSoftKeyboard, 300);
        mIvTrash.setOnClickListener(this::onTrashClick);
        // Both adapters are created in initView, so initView must have run before these listeners
        // are attached.
        mSHistoryAdapter.setOnItemClickListener(this::onHistoryItemClick);
        mResultAdapter.setOnItemClickListener(this::onResultItemClick);
    }

    @Override
    protected void initView() {
        mEdSearch = findViewById(R.id.ed_search);
        mTvSearch = findViewById(R.id.tv_fragment_task_search);
        mRlBack = findViewById(R.id.rl_back);
        mIvTrash = findViewById(R.id.iv_trash);
        mIvClear = findViewById(R.id.iv_clear);
        mRefreshLayout = findViewById(R.id.sw_refresh);
        mRcvHistory = findViewById(R.id.rcv_history);
        mRcvResult = findViewById(R.id.rcv_search_result);
        rlHistory = findViewById(R.id.rl_search_history);
        rlResult = findViewById(R.id.rl_search_result);
        rlNull = findViewById(R.id.rl_search_null);
        mSHistoryAdapter = new TaskSearchHistoryAdapter();
        mHistoryManager = new FlexboxLayoutManager(getActivity());
        mHistoryManager.setFlexDirection(FlexDirection.ROW);
        mHistoryManager.setFlexWrap(FlexWrap.WRAP);
        mHistoryManager.setJustifyContent(JustifyContent.FLEX_START);
        mRcvHistory.setLayoutManager(mHistoryManager);
        mRcvHistory.setAdapter(mSHistoryAdapter);
        mResultAdapter = new TaskSearchResultAdapter(getActivity());
        mResultManager = new LinearLayoutManager(getActivity());
        mRcvResult.setLayoutManager(mResultManager);
        mRcvResult.setAdapter(mResultAdapter);
        setAdaptation();
        // LengthFilter limits the key to 20 characters, including text put in by setText from a
        // history tap.
        mEdSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mResultAdapter != null) {
            mResultAdapter.destroyAd();
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The first load starts on the history panel and fills it from the stored list.
        rlHistory.setVisibility(View.VISIBLE);
        rlResult.setVisibility(View.GONE);
        rlNull.setVisibility(View.GONE);
        getSearchHistory();
    }

    @Override
    public void onSearchNull() {
        hideLoading();
        // Stops the pull-to-refresh spinner when the search came from a pull; otherwise the
        // spinner from showLoading is the one that hideLoading clears.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        rlHistory.setVisibility(View.GONE);
        rlResult.setVisibility(View.GONE);
        rlNull.setVisibility(View.VISIBLE);

    }

    @Override
    public void onSearchResult(TaskSearchListBean data) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        hideLoading();
        // The presenter calls this only with a non-empty xadList, so the results panel never shows
        // an empty list from this path.
        mResultAdapter.replaceAll(data.getXadList());
        rlHistory.setVisibility(View.GONE);
        rlResult.setVisibility(View.VISIBLE);
        rlNull.setVisibility(View.GONE);


    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);

        // The stat key is recorded on every visibility change, whether visible is true or false.
        DelayPutStatHelper.getInstance().putKey(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_SEARCH.key);
    }

    public void setAdaptation() {
        View view = findViewById(R.id.ic_space);
        // An SDK type of 2 hides the ic_space view; every other value shows it.
        if (ContentConfig.getWz_sdk_type() == 2) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void startSearch() {
        String key = mEdSearch.getText().toString();
        // An empty box only shows a toast. lastSearchKey, the refresh state and the history are
        // left unchanged.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.toast("您没有输入搜索内容呢！");
            return;
        }

        // During a pull the refresh spinner already shows progress, so the loading view is added
        // only for searches started another way.
        if (!mRefreshLayout.isRefreshing()) {
            showLoading();
        }

        lastSearchKey = key;
        // Enabling refresh here lets a later pull repeat this key. This also restores refresh
        // after setText in a history tap has disabled it.
        mRefreshLayout.setEnabled(true);
        mPresenter.search(key);
        // The key goes into history as soon as the request is sent, whether or not the search
        // later succeeds.
        addSearchHistory(key);
    }

    private void showSoftKeyboard() {
        KeyboardUtils.showSoftInput(mEdSearch);
    }

    //历史记录item点击事件
    private void onHistoryItemClick(View view, String item, int position) {
        // setText fires afterTextChanged first. The selection then puts the cursor after the
        // inserted text, and callOnClick sends the tap through onSearchClick to startSearch.
        mEdSearch.setText(item);
        mEdSearch.setSelection(item.length());
        showKeyboard(true);
        mTvSearch.callOnClick();
    }

    //搜索结果item点击事件
    private void onResultItemClick(View view, TaskSearchListBean.XadBean item, int position) {
        // Records the task id's entry source as search before opening the details page for that
        // id.
        PutStatHelper.getInstance().setEntrySource(item.getXadId() + "", PutStatHelper.PutStatTaskMenu.WZTASK_SEARCH
                .index);
        QuickManager.INSTANCE.startWithAndroid(mContext, "TASK_DETAILS", item.getXadId());

    }

    //输入框焦点变化监听
    private void onFocusChange(View view, boolean hasFocus) {
        // This listener is only set on mEdSearch, so view is always that EditText.
        EditText et = (EditText) view;
        if (!hasFocus) {
            //如果失去焦点则关闭键盘
            KeyboardUtils.hideSoftInput(mEdSearch);
        } else {
            //获得焦点时输入框为空则显示hint，否则清空hint
            if (TextUtils.isEmpty(mEdSearch.getText().toString())) {
                et.setHint("搜索任务名称");
            } else {
                et.setHint("");
            }
        }
    }

    private void onBackClick(View v) {

        //如果输入框有内容，清空搜索框内容并显示历史记录，否则，关闭Fragment
        if (!TextUtils.isEmpty(mEdSearch.getText().toString())) {

            // Clearing the text fires afterTextChanged, which disables refresh and hides the clear
            // icon.
            mEdSearch.setText("");
            rlHistory.setVisibility(View.VISIBLE);
            rlResult.setVisibility(View.GONE);
            rlNull.setVisibility(View.GONE);
        } else {
            KeyboardUtils.hideSoftInput(mEdSearch);
            pop();
        }
    }

    //搜索按钮响应事件
    private void onSearchClick(View view) {
        startSearch();
    }

    //清空搜索框事件
    private void onClearClick(View view) {

        // Same panel reset as the back button, but without closing the fragment.
        mEdSearch.setText("");
        rlHistory.setVisibility(View.VISIBLE);
        rlResult.setVisibility(View.GONE);
        rlNull.setVisibility(View.GONE);
    }

    //EditText键盘点击事件监听
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            startSearch();
        }
        // Returning false does not consume the action, so the default editor handling still runs
        // after the search.
        return false;
    }

    //清空历史记录事件
    private void onTrashClick(View v) {

        clearSearchHistory();

    }

    public void addSearchHistory(String text) {

        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        // Example with [a, b, c] and adding c: i is 2, so the loop copies b to index 2 and a to
        // index 1, then index 0 becomes c, giving [c, a, b] with no change in size.
        int i = searchHistory.indexOf(text);
        //去重
        if (i == -1) {
            //不重复直接添加进集合
            searchHistory.add(0, text);
            // Adding a new key to a full list of 12 makes 13 entries; subList keeps the first 12,
            // which drops the oldest key at the end.
            if (searchHistory.size() > SEARCH_MAX) {
                //超过最上限就裁剪集合
                searchHistory = searchHistory.subList(0, SEARCH_MAX);
            }
        } else {
            //重复的话把该记录移到最前面
            for (; i > 0; i--) {
                searchHistory.set(i, searchHistory.get(i - 1));
            }
            searchHistory.set(0, text);
        }

        // The whole list is saved as JSON under "history" in the "TaskSearchHistory" store. It is
        // then reloaded, so searchHistory and the adapter both show the stored copy.
        String json = JsonUtils.parseObj2Json(searchHistory);
        KeyValueStore.getStore("TaskSearchHistory").put("history", json);
        getSearchHistory();
    }

    public void getSearchHistory() {
        String json = KeyValueStore.getStore("TaskSearchHistory").getString("history");
        // The parsed list replaces the field, and the adapter receives that same list.
        searchHistory = JsonUtils.parseJson2Obj(json, new
                TypeToken<List<String>>() {
                });
        mSHistoryAdapter.replaceAll(searchHistory);
    }

    public void clearSearchHistory() {

        // Empties the stored value, the in-memory list and the adapter, so the cleared state
        // survives a reload.
        KeyValueStore.getStore("TaskSearchHistory").put("history", "");
        searchHistory.clear();
        mSHistoryAdapter.replaceAll(null);
    }
}
