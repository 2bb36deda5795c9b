/*
 * Shows two five-column grids, one of recently played entries and one of collected entries, filled
 * by a presenter whose results come back through the LastPlayView callbacks. Tapping an item in
 * either grid opens it and reports the play, and a long press starts a drag. Dropping a played
 * item saves it as collected, dropping a collected item removes it, and each success reloads both
 * lists. The option label's text doubles as state: its click switches the parent pager only while
 * it shows the return text.
 */
package com.hz.wzsdk.nodes.common.ui.lastplay.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.OnRecyclerItemClickListener;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.lastplay.LastPlayView;
import com.hz.wzsdk.nodes.common.lastplay.presenter.LastPlayPresenter;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.CollectListBean;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.PlayListBean;
import com.hz.wzsdk.nodes.common.ui.lastplay.util.DragCallBack;
import com.hz.wzsdk.nodes.common.ui.lookaround.LookAroundPagerFragment;

import java.util.List;

/**
 * Implements LastPlayView so the presenter can hand both lists and the collect result back to this
 * fragment.
 */
public class LastPlayFragment extends BaseCoreFragment implements LastPlayView {

    private RecyclerView mRvListLast;
    private RecyclerView mRvListCollect;
    private LinearLayout mLlCollect;
    private TextView mTvOpt;
    /**
     * Drives drags that start in the played grid.
     */
    private ItemTouchHelper collectItemTouchHelper;
    /**
     * Drives drags that start in the collected grid.
     */
    private ItemTouchHelper deleteItemTouchHelper;
    private PlayAdapter playAdapter;
    private CollectAdapter collectAdapter;

    @AutoInstantiate
    LastPlayPresenter presenter;

    /**
     * Starts both loads independently; the results arrive later through getPlayList and
     * getCollectList, in whatever order the presenter delivers them.
     */
    private void getData() {
        presenter.loadPlayList();
        presenter.loadCollectList();
    }

    /**
     * Must run after initView has created both adapters and looked up all four views, because the
     * callbacks and listeners built here capture them.
     */
    private void initDrag() {
        // The played-grid callback gets its adapter, the played grid and the collect area; the
        // collected-grid callback below gets its adapter, the collect area and the option label.
        DragCallBack playCallBack = new DragCallBack(playAdapter, mRvListLast, mLlCollect);
        collectItemTouchHelper = new ItemTouchHelper(playCallBack);
        collectItemTouchHelper.attachToRecyclerView(mRvListLast);

        DragCallBack collectCallBack = new DragCallBack(collectAdapter, mLlCollect, mTvOpt);
        deleteItemTouchHelper = new ItemTouchHelper(collectCallBack);
        deleteItemTouchHelper.attachToRecyclerView(mRvListCollect);

        // A long press passes the holder to the helper built above, which starts the drag that
        // later ends in the drop listeners set further down.
        mRvListLast.addOnItemTouchListener(new OnRecyclerItemClickListener(mRvListLast) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                PlayListBean.ListBean listBean = playAdapter.getData().get(vh.getAdapterPosition());
                //跳转到游戏
                if ("0".equals(listBean.getProductType())) {
                    // Product type "0" opens the product detail page by app id; any other type
                    // runs the item's function string instead.
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(listBean.getAppId()));
                    // Reports type 0 with app id and version; the version code string is parsed
                    // with Integer.parseInt, so it must hold only digits or a
                    // NumberFormatException is thrown.
                    DataApi.getInstance().reportPlayInfo(0, listBean.getAppId(), Integer.parseInt(listBean.getAppVersionCode()), listBean.getAppVersionName(), "", "", "");
                } else {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), listBean.getFuncOpt());
                    // Function entries report type 1 with empty app fields, followed by their
                    // function string, icon and name.
                    DataApi.getInstance().reportPlayInfo(1, "", 0, "", listBean.getFuncOpt(),
                            listBean.getFuncIcon(), listBean.getFuncName());
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                collectItemTouchHelper.startDrag(vh);
            }
        });

        mRvListCollect.addOnItemTouchListener(new OnRecyclerItemClickListener(mRvListCollect) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Same open-and-report logic as the played grid, but read from the collected
                // adapter's data.
                CollectListBean.ListBean listBean = collectAdapter.getData().get(vh.getAdapterPosition());
                //跳转到游戏
                if ("0".equals(listBean.getProductType())) {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(listBean.getAppId()));
                    DataApi.getInstance().reportPlayInfo(0, listBean.getAppId(), Integer.parseInt(listBean.getAppVersionCode()), listBean.getAppVersionName(), "", "", "");
                } else {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), listBean.getFuncOpt());
                    DataApi.getInstance().reportPlayInfo(1, "", 0, "", listBean.getFuncOpt(),
                            listBean.getFuncIcon(), listBean.getFuncName());
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                deleteItemTouchHelper.startDrag(vh);
            }
        });

        playCallBack.setDragListener(new DragCallBack.DragListener() {
            @Override
            public void onItemDrop(RecyclerView.ViewHolder vh) {
                // The holder's current adapter position picks the dropped entry, and every field
                // below is read from that one element.
                int adapterPosition = vh.getAdapterPosition();
                List<PlayListBean.ListBean> data = playAdapter.getData();
                if ("0".equals(data.get(adapterPosition).getProductType())) {
                    // App entries send their id, version, icon and name with operation "1" and an
                    // empty collect id; other types send their function fields in the same slots
                    // instead.
                    presenter.saveCollect("0",
                            data.get(adapterPosition).getAppId(),
                            data.get(adapterPosition).getAppVersionCode(),
                            data.get(adapterPosition).getAppVersionName(),
                            null,
                            "1",
                            data.get(adapterPosition).getAppIcon(),
                            data.get(adapterPosition).getAppName(),
                            "");
                } else {
                    presenter.saveCollect(data.get(adapterPosition).getProductType(),
                            null,
                            null,
                            null,
                            data.get(adapterPosition).getFuncOpt(),
                            "1",
                            data.get(adapterPosition).getFuncIcon(),
                            data.get(adapterPosition).getFuncName(),
                            "");
                }
            }

            // Shades the collect area while the drag reports hasDrop true and clears it to
            // transparent otherwise; onDragExit uses the same mapping.
            @Override
            public void onDragEnter(boolean hasDrop) {
                if (hasDrop) {
                    mLlCollect.setBackgroundColor(getResources().getColor(com.hz.wzsdk.nodes.common.R.color.hzwz_color_2c0b28));
                } else {
                    mLlCollect.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            @Override
            public void onDragExit(boolean hasDrop) {
                if (hasDrop) {
                    mLlCollect.setBackgroundColor(getResources().getColor(com.hz.wzsdk.nodes.common.R.color.hzwz_color_2c0b28));
                } else {
                    mLlCollect.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            @Override
            public void clearView() {

            }
        });

        collectCallBack.setDragListener(new DragCallBack.DragListener() {
            @Override
            public void onItemDrop(RecyclerView.ViewHolder vh) {
                int adapterPosition = vh.getAdapterPosition();
                List<CollectListBean.ListBean> data = collectAdapter.getData();
                if ("0".equals(data.get(adapterPosition).getProductType())) {
                    // Removal from the collected grid sends operation "2" with the entry's own
                    // collect id, using the same app-versus-function split of fields as the
                    // played-grid drop.
                    presenter.saveCollect("0",
                            data.get(adapterPosition).getAppId(),
                            data.get(adapterPosition).getAppVersionCode(),
                            data.get(adapterPosition).getAppVersionName(),
                            null,
                            "2",
                            data.get(adapterPosition).getAppIcon(),
                            data.get(adapterPosition).getAppName(),
                            data.get(adapterPosition).getCollectId());
                } else {
                    presenter.saveCollect(data.get(adapterPosition).getProductType(),
                            null,
                            null,
                            null,
                            data.get(adapterPosition).getFuncOpt(),
                            "2",
                            data.get(adapterPosition).getFuncIcon(),
                            data.get(adapterPosition).getFuncName(),
                            data.get(adapterPosition).getCollectId());
                }
            }

            // While dragging, the label keeps the delete prompt and only its color changes: one
            // color when hasDrop is true, another when it is false.
            @Override
            public void onDragEnter(boolean hasDrop) {
                if (hasDrop) {
                    mTvOpt.setBackgroundColor(getResources().getColor(com.hz.wzsdk.nodes.common.R.color.hzwz_color_ff304e));
                    mTvOpt.setText("拖拽到此处进行删除");
                } else {
                    mTvOpt.setBackgroundColor(getResources().getColor(com.hz.wzsdk.nodes.common.R.color.hzwz_color_ff7b7b));
                    mTvOpt.setText("拖拽到此处进行删除");
                }
            }

            // Only an exit with hasDrop false puts back the return text, and initListener compares
            // against that exact string, so changing either string breaks the pager switch.
            @Override
            public void onDragExit(boolean hasDrop) {
                if (hasDrop) {
                    mTvOpt.setBackgroundColor(getResources().getColor(com.hz.wzsdk.nodes.common.R.color.hzwz_color_ff7b7b));
                    mTvOpt.setText("拖拽到此处进行删除");
                } else {
                    mTvOpt.setBackgroundColor(getResources().getColor(com.hz.wzsdk.nodes.common.R.color.hzwz_color_692862));
                    mTvOpt.setText("返回逛一逛");
                }
            }

            @Override
            public void clearView() {

            }
        });
    }

    /**
     * An empty collect id is toasted as a successful save (收藏成功) and a non-empty one as a deletion
     * (删除成功); either way both lists reload. On failure nothing is shown or reloaded.
     */
    @Override
    public void collect(boolean success, String collectId) {
        if (success) {
            if (TextUtils.isEmpty(collectId)) {
                ToastUtils.toast("收藏成功");
            } else {
                ToastUtils.toast("删除成功");
            }
            getData();
        }
    }

    @Override
    public void getCollectList(CollectListBean collectListBean) {
        if (collectListBean != null
                && collectListBean.getList() != null) {
            List<CollectListBean.ListBean> list = collectListBean.getList();
            // Only the first 10 items are shown, and subList returns a view backed by the response
            // list. An empty response clears the list, while a null response skips replaceAll, so
            // the previous items stay on screen.
            if (list.size() > 10) {
                list = list.subList(0, 10);
            }
            collectAdapter.replaceAll(list);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_last_play;
    }

    @Override
    public void getPlayList(PlayListBean playListBean) {
        // Unlike getCollectList, an empty list is also ignored here, so the played grid keeps its
        // previous items when the response has none.
        if (playListBean != null
                && playListBean.getList() != null
                && playListBean.getList().size() > 0) {
            List<PlayListBean.ListBean> list = playListBean.getList();
            // Caps the grid at 10 entries with subList, a view on the response list; for example,
            // 14 entries show only indices 0 to 9.
            if (list.size() > 10) {
                list = list.subList(0, 10);
            }
            playAdapter.replaceAll(list);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch to the parent pager's first page happens only while the label reads
                // 返回逛一逛 (set by a drag exit with hasDrop false) and only when the parent is a
                // LookAroundPagerFragment.
                if (mTvOpt.getText().equals("返回逛一逛")) {
                    if (getParentFragment() instanceof LookAroundPagerFragment) {
                        ((LookAroundPagerFragment) getParentFragment()).setCurrentItem(0, true);
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Rotates the whole layout 180 degrees, so both grids appear upside down compared with how
        // they are laid out.
        rootView.setRotation(180);
        mRvListLast = (RecyclerView) findViewById(R.id.rv_list_last);
        mRvListCollect = (RecyclerView) findViewById(R.id.rv_list_collect);
        mLlCollect = (LinearLayout) findViewById(R.id.ll_collect);
        mTvOpt = (TextView) findViewById(R.id.tv_opt);

        // Five columns combined with the 10-item cap gives each grid at most two full rows.
        mRvListLast.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        mRvListCollect.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));

        playAdapter = new PlayAdapter();
        mRvListLast.setAdapter(playAdapter);
        collectAdapter = new CollectAdapter();
        mRvListCollect.setAdapter(collectAdapter);

        // Called last because initDrag needs both adapters and all four views assigned above.
        initDrag();
    }

    @Override
    public void onSupportVisible(boolean isVisible) {
        super.onSupportVisible(isVisible);
        // Reloads both lists on every call, whether isVisible is true or false.
        getData();
    }
}
