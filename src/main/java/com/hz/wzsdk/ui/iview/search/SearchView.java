package com.hz.wzsdk.ui.iview.search;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.nodes.common.ui.search.entry.NodesSearchBean;
import com.hz.wzsdk.ui.entity.search.HotSearchBean;
import com.hz.wzsdk.ui.entity.search.SearchHotProductBean;
import java.util.List;

public interface SearchView extends BaseView {
    void addSearchHistory(List<String> histories);
    void getHotListResult(HotSearchBean arg0);
    void getHotProductResult(int arg0, SearchHotProductBean arg1);
    void searchResult(NodesSearchBean searchBean);
}
