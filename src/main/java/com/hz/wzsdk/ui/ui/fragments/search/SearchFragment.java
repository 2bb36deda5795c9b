package com.hz.wzsdk.ui.ui.fragments.search;

import com.hz.wzsdk.common.base.AutoInstantiate;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.google.gson.reflect.TypeToken;
import com.hz.wzsdk.common.utils.JsonUtils;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.TagListView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.search.HotSearchBean;
import com.hz.wzsdk.ui.entity.search.SearchHotProductBean;
import com.hz.wzsdk.ui.entity.search.SearchListBean;
import com.hz.wzsdk.ui.iview.search.SearchView;
import com.hz.wzsdk.ui.search.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Search ("SEARCH"): hot keywords and the search history, and the apps that match the keyword.
 */
public class SearchFragment extends BaseCoreFragment implements SearchView {

    @AutoInstantiate
    private SearchPresenter presenter;
    private EditText mEtKeyword;
    private TagListView mHotKeys;
    private TagListView mHistory;
    private TextView mTvNoResult;
    private RVAdapter<ProductBean> mResultAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView() {
        CustomToolBar toolBar = findViewById(R.id.tool_bar);
        toolBar.setTitle(R.string.hzwz_text_search);
        toolBar.setOnBackClickListener(v -> pop());
        mEtKeyword = findViewById(R.id.et_search_keyword);
        mHotKeys = findViewById(R.id.tlv_hot_keys);
        mHistory = findViewById(R.id.tlv_search_history);
        mTvNoResult = findViewById(R.id.tv_search_no_result);
        RecyclerView result = findViewById(R.id.rv_search_result);
        result.setLayoutManager(new LinearLayoutManager(getContext()));
        mResultAdapter = new RVAdapter<ProductBean>(R.layout.item_search_result) {
            @Override
            protected void convert(ViewHolder holder, ProductBean item, int position) {
                GlideUtils.with(mContext, item.getAppIcon(), (ImageView) holder.getView(R.id.iv_app_icon));
                holder.setText(R.id.tv_app_name, item.getAppName());
            }
        };
        result.setAdapter(mResultAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mEtKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search(mEtKeyword.getText().toString().trim());
                return true;
            }
            return false;
        });
        findViewById(R.id.tv_search_go).setOnClickListener(v -> search(mEtKeyword.getText().toString().trim()));
        // A function of the app found by name opens its page; an app or a game its product page.
        mResultAdapter.setOnItemClickListener((v, data, position) -> {
            if (!TextUtils.isEmpty(data.getFuncOpt())) {
                QuickManager.INSTANCE.startWithAndroid(getActivity(), data.getFuncOpt());
            } else {
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRODUCT_DETAIL", String.valueOf(data.getAppId()));
            }
        });
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        hideSoftInput();
        presenter.saveSearchHistory(readHistory(), keyword);
        presenter.reportSearchClick(keyword);
        presenter.searchApp(keyword, 0);
    }

    private List<String> readHistory() {
        String json = SPUtils.getString(ContentConfig.mBaseFinalBean.getSpConstants().getTask_search_history(), "");
        List<String> list = TextUtils.isEmpty(json) ? null : JsonUtils.parseJson2Obj(json, new TypeToken<List<String>>() {
        });
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    protected void initData() {
        mHistory.setData(readHistory());
        presenter.loadHotKeywords();
    }

    @Override
    public void addSearchHistory(List<String> histories) {
        mHistory.setData(histories);
    }

    @Override
    public void getHotListResult(HotSearchBean hotSearchBean) {
        List<String> keys = new ArrayList<>();
        if (hotSearchBean != null) {
            for (HotSearchBean.HotBean bean : hotSearchBean.getHotKeys()) {
                keys.add(bean.getName());
            }
        }
        mHotKeys.setData(keys);
    }

    @Override
    public void getHotProductResult(int type, SearchHotProductBean hotProductBean) {
    }

    @Override
    public void searchResult(SearchListBean searchListBean) {
        boolean empty = searchListBean == null || searchListBean.getAppList() == null || searchListBean.getAppList().isEmpty();
        mTvNoResult.setVisibility(empty ? android.view.View.VISIBLE : android.view.View.GONE);
        mResultAdapter.replaceAll(empty ? null : searchListBean.getAppList());
    }
}
