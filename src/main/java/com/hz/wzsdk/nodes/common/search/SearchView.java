/*
 * Callbacks that deliver search results and the list of search history strings to the view.
 */
package com.hz.wzsdk.nodes.common.search;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.nodes.common.ui.search.entry.NodesSearchBean;

import java.util.List;

/**
 * 搜索 相关接口回调
 */
public interface SearchView extends BaseView {

    void searchResult(NodesSearchBean searchResultList);
    void addSearchHistory(List<String> searchHistoryLIst);
}
