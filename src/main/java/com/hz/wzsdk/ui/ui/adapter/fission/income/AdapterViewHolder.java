/*
 * Reusable list-row holder that inflates a layout once and caches its child views by id. It stores
 * itself as the row view's tag, so `get` can hand the same holder back when a row view is passed
 * in again. Lookups go through a lazy `SparseArray` cache. The setter helpers chain by returning
 * the holder.
 */
package com.hz.wzsdk.ui.ui.adapter.fission.income;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 公用的ViewHolder
 */

public class AdapterViewHolder {

    /**
     * Set only when the holder is built; `get` returns an existing holder without updating it, so
     * this keeps the position the row was first inflated for.
     */
    private int position;
    /**
     * Lazily filled map from view id to found view, so each `findViewById` runs at most once per
     * id per holder.
     */
    private final SparseArray<View> views;
    private View convertView;

    /**
     * Inflates with attachToRoot false so the parent's layout params apply but the adapter adds
     * the view. The tag lets `get` recover this holder later.
     */
    private AdapterViewHolder(Context context, ViewGroup parent, int layoutId,
                              int position) {
        this.position = position;
        this.views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     */
    public static AdapterViewHolder get(Context context, View convertView, ViewGroup parent,
                                        int layoutId, int position) {
        // A null row view means a new holder is inflated; any non-null row view must carry an
        // `AdapterViewHolder` tag, or the cast below fails.
        if (convertView == null) {
            synchronized (AdapterViewHolder.class) {
                if (convertView == null) {
                    return new AdapterViewHolder(context, parent, layoutId,
                            position);
                }
            }
        }
        return (AdapterViewHolder) convertView.getTag();
    }

    /**
     * 通过viewId获取控件，isStrike为true时给文本加删除线
     */
    public <T extends View> T getView(int viewId,
                                      boolean isStrike) {
        // Strike-through is applied only on the first lookup of an id; later calls hit the cache
        // and skip the `isStrike` branch.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            if (isStrike && view instanceof TextView) {
                applyStrikeThrough(((TextView) view));
            }
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Returns the holder so calls can be chained, for example
     * `setText2(...).setImageResource(...)`.
     */
    public AdapterViewHolder setText2(int viewId, String text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    //设置图片资源
    public AdapterViewHolder setImageResource(int viewId, int resId) {
        return setImageResourceWithParams(viewId, resId, null);
    }

    //查找控件
    public <T extends View> T findView(int viewId) {
        return getViewWithParams(viewId, null);
    }

    //代码设置bitmap
    public AdapterViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        return setImageBitmapWithParams(viewId, bitmap, null);
    }

    public View getConvertView() {
        return convertView;
    }

    //给文本加删除线
    public void applyStrikeThrough(TextView textView) {
        // `setFlags` replaces every paint flag with just strike-through, clearing anti-aliasing.
        // The next line turns anti-aliasing back on.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    //获取控件
    public <T extends View> T getViewWithParams(int viewId, ViewGroup.LayoutParams params) {
        // Layout params are applied only when the view is first found. On a cache hit, `params` is
        // ignored. `findView` passes null, so it never changes params.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            if (params != null) {
                view.setLayoutParams(params);
            }
            views.put(viewId, view);
        }
        return (T) view;
    }

    public AdapterViewHolder setImageBitmapWithParams(int viewId, Bitmap bitmap, ViewGroup.LayoutParams params) {
        ImageView view = getViewWithParams(viewId, params);
        view.setImageBitmap(bitmap);
        return this;
    }

    public AdapterViewHolder setImageResourceWithParams(int viewId, int resId, ViewGroup.LayoutParams params) {
        ImageView view = getViewWithParams(viewId, params);
        view.setImageResource(resId);
        return this;
    }

    public int getPosition() {
        return position;
    }
}
