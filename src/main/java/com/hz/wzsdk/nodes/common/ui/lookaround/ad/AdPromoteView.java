/*
 * Shows a vertical list of promoted items, a highlighted tip line and two entry points to a longer
 * list, all inside one inflated layout. The constructor inflates the layout into this view, then
 * initViews finds the children, builds the adapter and installs the click handlers. Callers supply
 * data through setItems, which swaps the adapter contents. An item click opens either a product
 * detail route keyed by app id or the item's own function route, and only the second kind is also
 * reported through DataApi.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.ad;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.PromoteListAdapter;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;

import java.util.List;

public class AdPromoteView extends LinearLayout {

    private TextView moreText, tipsText;
    private RecyclerView recyclerView;
    private PromoteListAdapter adapter;
    private ShapeTextView lookMoreButton;

    public AdPromoteView(Context context) {
        this(context, null);
    }

    public AdPromoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as root and attaches the children, so they exist before
        // initViews looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.layout_ad_promote, this);

        initViews();
    }

    private void setListeners() {
        adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<PromoteBean>() {
            @Override
            public void onItemClick(View view, PromoteBean item, int position) {
                // A productType of 0 opens the detail route with the numeric app id as a string;
                // any other value runs the item's funcOpt and reports the click.
                if (item.getProductType() == 0) {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
                } else {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), item.getFuncOpt());
                    // 上报链接点击
                    DataApi.getInstance().reportPlayInfo(1, "", 0, "", item.getFuncOpt(), item.getFuncIcon(), item.getFuncName());
                }
            }
        });
        moreText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped; the text and the button below open the same list
                // route with argument "1".
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(getContext(), "LOOK_AROUND_MORE_LIST", "1");
            }
        });
        lookMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(getContext(), "LOOK_AROUND_MORE_LIST", "1");
            }
        });
    }

    private void initViews() {
        moreText = findViewById(R.id.tv_more);
        tipsText = findViewById(R.id.tv_tips);
        recyclerView = findViewById(R.id.recycler);
        lookMoreButton = findViewById(R.id.tv_look_more);

        tipsText.setText(Html.fromHtml("以下产品中，点击<font color=\"#FF304E\">“观看广告”</font>可赚钱，看的越多收益越高"));
        // The adapter is given the context cast to Activity, so this view has to be created with
        // an Activity context.
        adapter = new PromoteListAdapter((Activity) getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the list does not join nested scrolling with an enclosing
        // scroll container.
        recyclerView.setNestedScrollingEnabled(false);
        setListeners();
    }

    /**
     * Replaces every row at once rather than appending.
     */
    public void setItems(List<PromoteBean> data) {
        adapter.replaceAll(data);
    }
}
