package com.hz.wzsdk.ui.iview.search;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.search.HotSearchBean;
import com.hz.wzsdk.ui.entity.search.SearchHotProductBean;
import com.hz.wzsdk.ui.entity.search.SearchListBean;

import java.util.List;

public interface SearchView extends BaseView {
    void addSearchHistory(List<String> histories);

    void getHotListResult(HotSearchBean hotSearchBean);

    void getHotProductResult(int type, SearchHotProductBean hotProductBean);

    void searchResult(SearchListBean searchListBean);
}
