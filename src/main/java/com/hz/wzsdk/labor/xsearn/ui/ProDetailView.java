/*
 * Callback through which a view receives loaded product-detail node information.
 */
package com.hz.wzsdk.labor.xsearn.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;

public interface ProDetailView extends BaseView {
    void onProDetail(NodesInfo result);
}
