/*
 * Game search screen with three panels (history, results and a no-result view), of which one is
 * shown at a time. Typed text, the search button, the keyboard search action or a tapped history
 * entry all lead to startSearch, which calls the presenter and records the term. The presenter
 * answers through onSearchResult or onSearchNull, and each switches the visible panel. History is
 * a JSON list of strings in shared preferences, most recent first and capped at SEARCH_MAX, and it
 * is reloaded into the history adapter after each change. Each time the fragment becomes visible
 * it runs one automatic search.
 */
package com.hz.mobile.game.sdk.ui.fragments.search;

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

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.callback.search.SearchCallback;
import com.hz.mobile.game.sdk.entity.search.GameSearchListBean;
import com.hz.mobile.game.sdk.presenter.search.SearchPresenter;
import com.hz.mobile.game.sdk.ui.adapter.search.GameSearchHistoryAdapter;
import com.hz.mobile.game.sdk.ui.adapter.search.GameSearchResultAdapter;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏搜索
 */
public class GameSearchFragment extends BaseCoreFragment implements SearchCallback {

    private RelativeLayout mRlBack;
    private EditText mEdSearch;
    private TextView mTvSearch;
    private RecyclerView mRcvHistory, mRcvResult;
    private ImageView mIvTrash, mIvClear;

    private RelativeLayout rlHistory, rlResult, rlNull;
    @AutoInstantiate
    private SearchPresenter mPresenter;
    private GameSearchResultAdapter mResultAdapter;
    private GameSearchHistoryAdapter mSHistoryAdapter;

    private LinearLayoutManager mResultManager;
    private FlexboxLayoutManager mHistoryManager;
    /**
     * In-memory copy of the saved history; getSearchHistory replaces it with whatever it parses,
     * so later code checks it for null.
     */
    private List<String> searchHistory = new ArrayList<>();
    /**
     * Upper bound on stored history entries, applied only when a new term is inserted.
     */
    private final int SEARCH_MAX = 12;

    /**
     * Set only around the automatic search in onSupportVisible, so startSearch can tell it apart
     * from a user action.
     */
    private boolean isAutoSearch = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_search;
    }

    @Override
    protected void initView() {
        mEdSearch = findViewById(R.id.ed_search);
        mTvSearch = findViewById(R.id.ctv_search);
        mRlBack = findViewById(R.id.rl_back);
        mIvTrash = findViewById(R.id.iv_trash);
        mIvClear = findViewById(R.id.iv_clear);
        mRcvHistory = findViewById(R.id.rcv_history);
        mRcvResult = findViewById(R.id.rcv_search_result);

        rlHistory = findViewById(R.id.rl_search_history);
        rlResult = findViewById(R.id.rl_search_result);
        rlNull = findViewById(R.id.rl_search_null);

        mSHistoryAdapter = new GameSearchHistoryAdapter();
        mHistoryManager = new FlexboxLayoutManager(getActivity());
        // History entries are laid out left-aligned in rows that wrap, like chips.
        mHistoryManager.setFlexDirection(FlexDirection.ROW);
        mHistoryManager.setFlexWrap(FlexWrap.WRAP);
        mHistoryManager.setJustifyContent(JustifyContent.FLEX_START);
        mRcvHistory.setLayoutManager(mHistoryManager);
        mRcvHistory.setAdapter(mSHistoryAdapter);

        mResultAdapter = new GameSearchResultAdapter(getActivity());
        mResultManager = new LinearLayoutManager(getActivity());
        mRcvResult.setLayoutManager(mResultManager);
        mRcvResult.setAdapter(mResultAdapter);

        setAdaptation();

        // Caps input at 20 characters, which also bounds the length of stored history terms.
        mEdSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRlBack.setOnClickListener(this::onBackClick);
        mIvClear.setOnClickListener(this::onClearClick);
        mEdSearch.setOnFocusChangeListener(this::onSearchFocusChange);
        mTvSearch.setOnClickListener(this::onSearchClick);
        mEdSearch.setOnEditorActionListener(this::onEditorAction);
        mEdSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(mEdSearch.getText().toString())) {
                    // INVISIBLE rather than GONE keeps the clear icon's space, so the layout does
                    // not shift as text appears.
                    mIvClear.setVisibility(View.INVISIBLE);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });
        mEdSearch.setFocusable(true);
        mEdSearch.setFocusableInTouchMode(true);
        // Focus is requested right away, but the keyboard is shown 300 ms later through a posted
        // task.
        mEdSearch.requestFocus();
        postDelayed(this::showSoftKeyboard, 300);
        mIvTrash.setOnClickListener(this::onTrashClick);

        mSHistoryAdapter.setOnItemClickListener(this::onHistoryItemClick);
        mResultAdapter.setOnItemClickListener(this::openGameDetails);
    }

    @Override
    protected void initData() {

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
        rlHistory.setVisibility(View.VISIBLE);
        rlResult.setVisibility(View.GONE);
        rlNull.setVisibility(View.GONE);
        getSearchHistory();
    }

    /**
     * 根据 SDK 类型显示或隐藏间隔视图
     */
    public void setAdaptation() {
        View view = findViewById(R.id.ic_space);
        // SDK type 2 hides the spacer; every other type shows it.
        if (ContentConfig.getWz_sdk_type() == 2) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void onBackClick(View view) {
        KeyboardUtils.hideSoftInput(mEdSearch);
        pop();
    }

    private void onSearchFocusChange(View view, boolean hasFocus) {
        // The listener is attached to mEdSearch, so the view passed in is that same field.
        EditText mEditText = (EditText) view;
        if (!hasFocus) {
            KeyboardUtils.hideSoftInput(mEdSearch);
        } else {
            if (TextUtils.isEmpty(mEdSearch.getText().toString())) {
                // The hint is shown only while the field is empty and focused.
                mEditText.setHint(ResUtils.getString(R.string.wz_mobile_search_game));
            } else {
                mEditText.setHint("");
            }

        }
    }

    private void onClearClick(View view) {
        // Clearing the text also returns to the history panel and reloads history from storage.
        mEdSearch.setText("");
        rlHistory.setVisibility(View.VISIBLE);
        rlResult.setVisibility(View.GONE);
        rlNull.setVisibility(View.GONE);
        getSearchHistory();
    }

    private void onTrashClick(View view) {
        clearSearchHistory();
    }

    private void onSearchClick(View view) {
        startSearch();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            startSearch();
        }
        // Returning false does not consume the action, so default editor handling still runs after
        // the search.
        return false;
    }

    private void showSoftKeyboard() {
        KeyboardUtils.showSoftInput(mEdSearch);
    }

    private void onHistoryItemClick(View itemView, String item, int position) {
        mEdSearch.setText(item);
        // Places the cursor after the filled-in term.
        mEdSearch.setSelection(item.length());
        startSearch();
    }

    private void openGameDetails(View view, GameSearchListBean.XadBean bean, int position) {
        // The ad entry is reported under the search menu index before the details screen is opened
        // with the ad id.
        PutStatHelper.getInstance().reportAdEnter(bean.getXadId(), PutStatHelper.PutStatGameMenu.WZGAME_SEARCH.index);
        QuickManager.INSTANCE.startWithAndroid(mContext,
                "GAME_GAME_DETAILS",
                bean.getXadId());
    }
    public void getSearchHistory() {
        // An empty string is the default when nothing is stored; this is also what
        // clearSearchHistory writes.
        String history = SPUtils.getString("GameSearchHistory", "history", "");
        searchHistory = JsonUtils.parseJson2Obj(history, new TypeToken<List<String>>() {
        });
        mSHistoryAdapter.replaceAll(searchHistory);
    }

    /**
     * Moves a term to the front, or inserts it there. Example: with [a, b, c] and term c, position
     * is 2; the loop sets index 2 to b and index 1 to a, then index 0 to c, giving [c, a, b] with
     * the size unchanged. A new term is added at index 0, and if that makes 13 entries only the
     * first 12 are kept, dropping the oldest.
     */
    public void addSearchHistory(String searchItem) {
        int position;
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
            position = -1;
        } else {
            position = searchHistory.indexOf(searchItem);
        }
        if (position != -1) {
            // Shifts every entry before the old position back one slot, overwriting the duplicate,
            // so the term is never listed twice.
            for (int i = position; i > 0; i--) {
                searchHistory.set(i, searchHistory.get(i - 1));
            }
            searchHistory.set(0, searchItem);
        } else {
            searchHistory.add(0, searchItem);
            if (searchHistory.size() > SEARCH_MAX) {
                // subList returns a view of the longer list; the reload below replaces it with a
                // freshly parsed list.
                searchHistory = searchHistory.subList(0, SEARCH_MAX);
            }
        }
        SPUtils.put("GameSearchHistory",
                "history",
                JsonUtils.parseObj2Json(searchHistory));
        // Reloading replaces searchHistory with the stored list and refreshes the adapter, so
        // memory and storage match.
        getSearchHistory();
    }

    public void clearSearchHistory() {
        SPUtils.put("GameSearchHistory", "history", "");
        if (searchHistory != null) {
            searchHistory.clear();
        }
        mSHistoryAdapter.replaceAll(null);
    }

    public void startSearch() {
        // The keyboard is hidden before the empty check, so even an empty search closes it.
        KeyboardUtils.hideSoftInput(mEdSearch);
        String searchStr = mEdSearch.getText().toString();
        if (TextUtils.isEmpty(searchStr)) {
            // isAutoSearch lets the automatic search from onSupportVisible return silently on an
            // empty field instead of showing the toast. The flag is cleared again once the
            // automatic search returns.
            if(isAutoSearch) {
                isAutoSearch = false;
                return;
            }
            // This toast appears only for a search the user started.
            ToastUtils.toast("您没有输入搜索内容呢!");
            return;
        }
        //---游戏搜索
        showLoading();
        // The term is added to history right after the request is issued, whether results or the
        // no-result view follow.
        mPresenter.searchGames(searchStr);

        addSearchHistory(searchStr);
    }

    @Override
    public void onSearchResult(GameSearchListBean result) {
        hideLoading();
        hideErrorView();
        // The new result list replaces any earlier results.
        mResultAdapter.replaceAll(result.getXadList());
        rlHistory.setVisibility(View.GONE);
        rlResult.setVisibility(View.VISIBLE);
        rlNull.setVisibility(View.GONE);
    }

    @Override
    public void onSearchNull() {
        hideLoading();
        hideErrorView();
        rlHistory.setVisibility(View.GONE);
        rlResult.setVisibility(View.GONE);
        rlNull.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
        //自动搜索一次
        isAutoSearch = true;
        // The visible parameter is not checked, so this runs on every call; if the field still
        // holds text, the search is repeated and the term moves to the front of history again.
        startSearch();
        // startSearch clears the flag only on the empty-field path, so this resets it after a
        // search has actually run.
        isAutoSearch = false;
        //游戏搜索页面启动
        DelayPutStatHelper.getInstance().putKey(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_SEARCH.key);
    }
}
