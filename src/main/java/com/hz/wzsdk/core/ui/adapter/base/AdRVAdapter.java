/*
 * A RecyclerView adapter base that splices placeholder ad entries into incoming lists every N
 * items and shows native info-flow ads in those rows. Lists passed to addAll or replaceAll go
 * through insertAd, which creates empty beans of the subclass's type argument with hasAd set.
 * getItemViewType then routes those rows to the ad container layout and all other rows to the
 * normal item layout. Binding an ad row hands its container to QuickManager, while the listener
 * setters wrap the caller's listeners so placeholder rows never reach them.
 */
package com.hz.wzsdk.core.ui.adapter.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.AdAdapterBean;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public abstract class AdRVAdapter<T extends AdAdapterBean> extends RVAdapter<T> {
    protected OnItemClickListener2<T> mOnTempItemClickListener;
    protected OnItemChildClickListener<T> mOnTempItemChildClickListener;
    protected OnItemLongClickListener<T> mOnTempItemLongClickListener;
    /**
     * Inflated for every ad row; its root must be a LinearLayout because AdViewHolder casts
     * itemView to one.
     */
    private final int mLayoutAdContainer = R.layout.layout_ad_native_container;
    /**
     * Held weakly so the adapter does not keep the Activity alive; get() can return null once it
     * is collected, and that value is passed straight to QuickManager.
     */
    protected WeakReference<Activity> adActivity;
    /**
     * -1 means no local setting; only a positive value here overrides the dynamic-config interval
     * in insertAd.
     */
    protected int itemIntervalNum = -1;
    /**
     * When null or empty, ad rows use the item_centre_text location from ContentConfig instead.
     */
    private String adKey = null;

    public AdRVAdapter(Activity activity) {
        this(activity, 0);
    }

    public AdRVAdapter(Activity activity, int layoutId) {
        this(activity, layoutId, null);
    }

    public AdRVAdapter(Activity activity, int layoutId, String adKey) {
        super(layoutId);
        adActivity = new WeakReference<>(activity);
        this.adKey = adKey;
    }

    /**
     * Reads T from the direct superclass's generic arguments, so the concrete class must extend
     * AdRVAdapter<SomeBean> directly, and SomeBean needs an accessible no-arg constructor; on
     * reflection failure it returns null, which getItemViewType still classes as an ad row.
     */
    private T getEmptyAdBean() {
        try {
            ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
            Class tClass = (Class) parameterizedType.getActualTypeArguments()[0];
            T baseBean = (T) tClass.newInstance();
            baseBean.setHasAd(true);
            return baseBean;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置广告位间隔数量
     *
     * @param itemIntervalNum
     */
    public void setItemIntervalNum(int itemIntervalNum) {
        this.itemIntervalNum = itemIntervalNum;
    }

    /**
     * Example with interval 3 and items a..g: a b c AD d e f AD g, so an ad never leads or trails;
     * interval 0 returns the input unchanged. Counting restarts per call, so each page passed to
     * addAll is spaced on its own.
     */
    private List<T> insertAd(List<T> data) {
        int intervalNum = DynamicConfigManager.getInstance().getItemIntervalNum();

        int local = itemIntervalNum;
        if (local > 0) {
            intervalNum = local;
        }
        if (intervalNum == 0) {
            return data;
        }

        List<T> resData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (i != 0 && i % intervalNum == 0) {
                resData.add(getEmptyAdBean());
            }
            resData.add(data.get(i));
        }
        return resData;
    }

    @Override
    public void addAll(List<T> data) {
        super.addAll(insertAd(data));
    }

    @Override
    public void replaceAll(List<T> data) {
        super.replaceAll(insertAd(data));
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is treated as an ad row, matching the null getEmptyAdBean can yield.
        T bean = mData.get(position);
        if (bean == null || bean.isHasAd()) {
            return ItemViewType.VIEW_TYPE_AD;
        }
        return ItemViewType.VIEW_TYPE_NORMAL;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Refreshed from the parent so inflation and subclass binding use the RecyclerView's
        // context.
        mContext = parent.getContext();
        switch (viewType) {
            case ItemViewType.VIEW_TYPE_AD:
                View view = LayoutInflater.from(mContext).inflate(mLayoutAdContainer, parent, false);
                AdViewHolder viewHolder = new AdViewHolder(view);
                return viewHolder;
            case ItemViewType.VIEW_TYPE_NORMAL:
                // Layout id 0, as set by the one-argument constructor, means the subclass supplies
                // the view through getItemView instead.
                if (mItemLayoutId == 0) {
                    return getViewHolder(parent, getItemView());
                }
                return getViewHolder(parent, mItemLayoutId);
        }
        // Only reached for a view type other than the two in ItemViewType.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            AdViewHolder viewHolder = (AdViewHolder) holder;
            // A container that already holds one child is left as it is, so rebinding that row
            // does not request a second ad.
            if (viewHolder.mAdContainer.getChildCount() == 1) {
                return;
            }
            // Hidden before the subclass hook and the ad request; nothing in this class sets it
            // visible again.
            viewHolder.mAdContainer.setVisibility(View.GONE);
            AdAdapterBean baseFinalBean = getData(position);
            convertAd(holder, (T) baseFinalBean, position);

            // An empty adKey selects the shared default location; otherwise the adapter's own key
            // is used.
            if (TextUtils.isEmpty(adKey)) {
                //显示item模块广告
                QuickManager.INSTANCE.showRealTimeInfoFlow(adActivity.get(), viewHolder.mAdContainer,
                        ContentConfig.mBaseFinalBean.getHzAdLocation().getItem_centre_text(),
                        Integer.MAX_VALUE, null, 0, null);
            } else {
                //显示item模块广告
                QuickManager.INSTANCE.showRealTimeInfoFlow(adActivity.get(), viewHolder.mAdContainer,
                        adKey, Integer.MAX_VALUE, null, 0, null);
            }
        } else {
            // Only normal rows get click handling attached here; ad rows get none.
            convert(holder, getData(position), position);
            initItemClickListener(holder, position);
        }
    }

    /**
     * 销毁广告
     */
    public void destroyAd() {
        // Takes no argument, so it is not tied to this adapter's rows.
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener2<T> listener) {
        // The caller's listener is kept in a field, and the base class receives a wrapper. Because
        // T extends AdAdapterBean, the instanceof test fails only for null data, which is
        // forwarded; placeholder rows are dropped.
        this.mOnTempItemClickListener = listener;
        super.setOnItemClickListener(new OnItemClickListener2<T>() {

            @Override
            public void onItemClick(View v, T data, int position) {
                if (data instanceof AdAdapterBean) {
                    if (!data.isHasAd()) {
                        mOnTempItemClickListener.onItemClick(v, data, position);
                    }
                } else {
                    mOnTempItemClickListener.onItemClick(v, data, position);
                }
            }
        });
    }

    @Override
    public void setOnItemChildClickListener(int viewId, OnItemChildClickListener<T> listener) {
        // Same filtering as the click wrapper: placeholder rows are swallowed and null data is
        // forwarded.
        this.mOnTempItemChildClickListener = listener;
        super.setOnItemChildClickListener(viewId, new OnItemChildClickListener<T>() {
            @Override
            public void onItemChildClick(View v, T data, int position) {
                if (data instanceof AdAdapterBean) {
                    if (!data.isHasAd()) {
                        mOnTempItemChildClickListener.onItemChildClick(v, data, position);
                    }
                } else {
                    mOnTempItemChildClickListener.onItemChildClick(v, data, position);
                }
            }
        });
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        // Same filtering as the click wrapper, applied to long presses.
        this.mOnTempItemLongClickListener = listener;
        super.setOnItemLongClickListener(new OnItemLongClickListener<T>() {
            @Override
            public void onItemLongClick(View v, T data, int position) {
                if (data instanceof AdAdapterBean) {
                    if (!data.isHasAd()) {
                        mOnTempItemLongClickListener.onItemLongClick(v, data, position);
                    }
                } else {
                    mOnTempItemLongClickListener.onItemLongClick(v, data, position);
                }
            }
        });
    }

    public static class AdViewHolder extends ViewHolder {
        private LinearLayout mAdContainer;

        AdViewHolder(View itemView) {
            super(itemView);
            // The inflated root is the ad container itself, so the info-flow ad is added directly
            // into itemView.
            mAdContainer = (LinearLayout) itemView;
        }
    }

    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public interface ItemViewType {
        int VIEW_TYPE_NORMAL = 0; //正常的item类型
        int VIEW_TYPE_AD = 1; //广告item类型
    }
}
