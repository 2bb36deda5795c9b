/*
 * View callback with separate paths for a search result list and for onSearchNull, which carries
 * no data.
 */
package com.hz.mobile.game.sdk.callback.search;

import com.hz.mobile.game.sdk.entity.search.GameSearchListBean;
import com.hz.wzsdk.common.base.BaseView;

public interface SearchCallback extends BaseView {
    void onSearchResult(GameSearchListBean gameGuessViewBean);
    void onSearchNull();

}
