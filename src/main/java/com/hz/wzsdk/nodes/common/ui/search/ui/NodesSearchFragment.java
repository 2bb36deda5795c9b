/*
 * Drives a search screen with a query field, a results list and a grid of past queries. initData
 * reads the saved history as a JSON list stored under the SPUtils key "nodesSearch" and shows it.
 * startSearch hands the query to the presenter, and the fragment, as a SearchView, gets its
 * answers back through searchResult and addSearchHistory. searchResult asks the presenter to
 * record the current query in mHistories, then shows either the results or an error panel.
 * initData and initListener rely on the views bound in initView.
 */
package com.hz.wzsdk.nodes.common.ui.search.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.module.search.presenter.SearchPresenter;
import com.hz.wzsdk.nodes.common.search.SearchView;
import com.hz.wzsdk.nodes.common.ui.search.entry.NodesSearchBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NodesSearchFragment extends BaseCoreFragment
        implements SearchView {
    /**
     * The presenter takes search and history-saving requests; this fragment implements SearchView
     * so those results can come back through searchResult and addSearchHistory.
     */
    @AutoInstantiate
    SearchPresenter presenter;

    private ImageView mIvBack;
    private EditText mEtSearchContent;
    private ImageView mIvClearSearch;
    private TextView mTvSearch;
    private RecyclerView mRvSearch;
    private NodesSearchRVAdapter searchRVAdapter;
    private LinearLayout mLlSearchError;
    private MultipleTextView mMtvSearchError;
    private LinearLayout mLlSearchHistory;
    private RecyclerView mRvSearchHistory;
    private NodesHistoryRVAdapter historyRVAdapter;
    private ImageView mIvClear;

    /**
     * Starts as an empty list so that replaceAll in initData and clear() in the clear-all handler
     * work when nothing was saved; it is replaced by the parsed list when saved history exists.
     */
    private List<String> mHistories = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nodes_search;
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mEtSearchContent = (EditText) findViewById(R.id.et_search_content);
        mIvClearSearch = (ImageView) findViewById(R.id.iv_clear_search);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mRvSearch = (RecyclerView) findViewById(R.id.rv_search);
        mLlSearchError = (LinearLayout) findViewById(R.id.ll_search_error);
        mMtvSearchError = (MultipleTextView) findViewById(R.id.mtv_search_error);
        mLlSearchHistory = (LinearLayout) findViewById(R.id.ll_search_history);
        mRvSearchHistory = (RecyclerView) findViewById(R.id.rv_search_history);

        mRvSearch.setLayoutManager(new LinearLayoutManager(_mActivity));
        searchRVAdapter = new NodesSearchRVAdapter();
        mRvSearch.setAdapter(searchRVAdapter);

        // History entries are laid out four per row.
        mRvSearchHistory.setLayoutManager(new GridLayoutManager(_mActivity, 4));
        historyRVAdapter = new NodesHistoryRVAdapter();
        mRvSearchHistory.setAdapter(historyRVAdapter);

        mIvClear = (ImageView) findViewById(R.id.iv_clear);
    }

    @Override
    protected void initData() {
        // The empty-string default marks "no saved history", which hides the whole history
        // section.
        String nodesSearch = SPUtils.getString("nodesSearch", "");
        if (!TextUtils.isEmpty(nodesSearch)) {
            mLlSearchHistory.setVisibility(View.VISIBLE);
            mRvSearchHistory.setVisibility(View.VISIBLE);
            mHistories =
                    (List<String>) JsonUtils.parseJson2Obj(
                            nodesSearch,
                            new TypeToken<LinkedList<String>>() {
                            });
        } else {
            mLlSearchHistory.setVisibility(View.GONE);
        }
        // Runs on both branches, so with no saved history the grid is bound to the empty initial
        // list.
        historyRVAdapter.replaceAll(mHistories);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mIvBack.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the keyboard before popping so it does not stay open over the
                        // previous screen.
                        KeyboardUtils.hideSoftInput(mEtSearchContent);
                        pop();
                    }
                });

        mEtSearchContent.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        EditText editText = (EditText) v;
                        // Losing focus hides the keyboard; gaining focus while text is already
                        // present clears the hint.
                        if (!hasFocus) {
                            KeyboardUtils.hideSoftInput(mEtSearchContent);
                        } else {
                            if (!TextUtils.isEmpty(mEtSearchContent.getText())) {
                                editText.setHint("");
                            }
                        }
                    }
                });

        mEtSearchContent.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The clear icon is visible only while the field holds text, e.g. after
                        // typing "a" it appears, and it goes again once the field is emptied.
                        if (!TextUtils.isEmpty(mEtSearchContent.getText().toString())) {
                            mIvClearSearch.setVisibility(View.VISIBLE);
                        } else {
                            mIvClearSearch.setVisibility(View.GONE);
                        }
                    }
                });
        mIvClearSearch.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mEtSearchContent.setText("");
                        mLlSearchError.setVisibility(View.GONE);
                        mLlSearchHistory.setVisibility(View.GONE);
                        mRvSearch.setVisibility(View.GONE);
                        mRvSearch.setVisibility(View.GONE);

                        presenter.saveSearchHistory(mHistories, "");
                    }
                });

        mTvSearch.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startSearch();
                    }
                });

        mIvClear.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing all history stores "" (the value initData treats as none),
                        // empties the in-memory list and grid, and hides the section.
                        SPUtils.put("nodesSearch", "");
                        mHistories.clear();
                        historyRVAdapter.replaceAll(mHistories);
                        mLlSearchHistory.setVisibility(View.GONE);
                        mRvSearchHistory.setVisibility(View.GONE);
                    }
                });

        historyRVAdapter.setOnItemClickListener(
                new RVAdapter.OnItemClickListener2<String>() {
                    @Override
                    public void onItemClick(View view, String item, int position) {
                        // A tapped history entry becomes the query with the cursor at its end,
                        // then runs exactly as if the search button were pressed.
                        mEtSearchContent.setText(item);
                        mEtSearchContent.setSelection(item.length());
                        startSearch();
                    }
                });
    }

    /**
     * History is hidden before the empty check, so tapping search on an empty field still hides it
     * but starts no loading indicator and no request.
     */
    private void startSearch() {
        mLlSearchHistory.setVisibility(View.GONE);
        mRvSearchHistory.setVisibility(View.GONE);
        CharSequence cs = mEtSearchContent.getText();
        if (TextUtils.isEmpty(cs)) return;
        KeyboardUtils.hideSoftInput(mEtSearchContent);
        String text = cs.toString();
        showLoading();
        presenter.search(text);
    }

    @Override
    public void searchResult(NodesSearchBean searchBean) {
        hideLoading();
        String searchStr = mEtSearchContent.getText().toString();
        if (!TextUtils.isEmpty(searchStr)) {
            presenter.saveSearchHistory(mHistories, searchStr);
        }

        // A null bean, a null list or an empty list all count as "no results" and show the error
        // panel with the query text.
        if (searchBean == null || searchBean.getList() == null || searchBean.getList().size() < 1) {
            mMtvSearchError.setContentText(searchStr);
            mLlSearchError.setVisibility(View.VISIBLE);
            mRvSearch.setVisibility(View.GONE);
        } else {
            mLlSearchError.setVisibility(View.GONE);
            mRvSearch.setVisibility(View.VISIBLE);

            searchRVAdapter.replaceAll(searchBean.getList());
        }

        mLlSearchHistory.setVisibility(View.GONE);
        mRvSearchHistory.setVisibility(View.GONE);
    }

    @Override
    public void addSearchHistory(List<String> histories) {
        if (histories != null) {
            mLlSearchHistory.setVisibility(View.VISIBLE);
            mRvSearchHistory.setVisibility(View.VISIBLE);
            if (histories.size() > 12) {
                historyRVAdapter.replaceAll(histories.subList(0, 12));
            } else {
                historyRVAdapter.replaceAll(histories);
            }
        }
    }
}
