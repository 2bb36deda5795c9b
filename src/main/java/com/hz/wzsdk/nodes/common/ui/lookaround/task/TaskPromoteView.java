/*
 * A vertical promotion list with a highlighted tip line and two "more" entry points, all routed
 * through QuickManager. The constructor inflates the layout into this view and then calls
 * initViews, which finds the child views, builds the adapter and only then calls setListeners,
 * because the listeners are attached to that adapter. Callers fill the list through
 * setPromoteList. A tapped item either opens a product detail page or launches a function route
 * and reports the play.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.task;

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

public class TaskPromoteView extends LinearLayout {

  private TextView moreText;
  private RecyclerView recyclerView;
  private TextView tipsText;

  private ShapeTextView lookMoreView;

  /**
   * Created in initViews and used both by setListeners and setPromoteList, so it must exist before
   * either of them runs.
   */
  private PromoteListAdapter adapter;

  public TaskPromoteView(Context context) {
    this(context, null);
  }

  public TaskPromoteView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // Inflating with this as the root attaches the layout's children directly, so the findViewById
    // calls in initViews, which runs next, can find them.
    LayoutInflater.from(context).inflate(R.layout.layout_task_promote, this);
    initViews();
  }

  private void setListeners() {

    // An item's product type picks the action: type 0 opens the product detail page for that app
    // id, and any other value is treated as a function entry.
    adapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<PromoteBean>() {
      @Override
      public void onItemClick(View v, PromoteBean data, int position) {
        // 应用类型
        if (data.getProductType() == 0) {
          // The numeric app id is passed as a string argument to the detail route.
          QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(data.getAppId()));
        }
        // 功能
        else {
          QuickManager.INSTANCE.startWithAndroid(getContext(), data.getFuncOpt());
          // Only function entries are reported here, using the item's option, icon and name with
          // fixed placeholder values for the other fields.
          DataApi.getInstance().reportPlayInfo(1, "", 0, "", data.getFuncOpt(), data.getFuncIcon(), data.getFuncName());
        }
      }
    });

    // This text and lookMoreView open the same more-list route with the same argument, and both
    // skip taps that ClickUtils treats as a fast double click.
    moreText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
          return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "LOOK_AROUND_MORE_LIST", "2");
      }
    });

    lookMoreView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
          return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "LOOK_AROUND_MORE_LIST", "2");
      }
    });

  }

  private void initViews() {
    moreText = findViewById(R.id.tv_more);
    tipsText = findViewById(R.id.tv_tips);
    recyclerView = findViewById(R.id.recycler);
    lookMoreView = findViewById(R.id.tv_look_more);

    tipsText.setText(Html.fromHtml("以下产品中，点击<font color=\"#FF304E\">“做任务”</font>可赚钱，做的越多，收益越高"));

    // The adapter needs an Activity, so this view must be created with an Activity context, or the
    // cast throws ClassCastException.
    adapter = new PromoteListAdapter((Activity) getContext());
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    // With nested scrolling off, the list does not scroll on its own and scrolling is left to the
    // containing layout.
    recyclerView.setNestedScrollingEnabled(false);
    setListeners();
  }

  public void setPromoteList(List<PromoteBean> list) {
    // Replaces the whole current list instead of appending to it.
    adapter.replaceAll(list);
  }
}
