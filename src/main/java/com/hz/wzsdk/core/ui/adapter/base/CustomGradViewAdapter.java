/*
 * A BaseAdapter for grids and spinners that shows a list of items with one item layout, an
 * optional separate drop-down layout and an optional drop-down theme. getView and getDropDownView
 * both go through createViewFromResource, which reuses or inflates a view, attaches click handlers
 * and calls the subclass's bindView. Listeners are attached at bind time, so they should be set
 * before views are created. The ViewBinder and setViewImage/setViewText helpers are left for
 * subclasses; nothing here calls them.
 */
package com.hz.wzsdk.core.ui.adapter.base;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.ThemedSpinnerAdapter;

import com.hz.wzsdk.common.base.RVAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomGradViewAdapter<T> extends BaseAdapter implements ThemedSpinnerAdapter {
    /**
     * The first constructor replaces this with the caller's list itself, not a copy, so later
     * edits to that list show up after notifyDataSetChanged.
     */
    private ArrayList<T> mData = new ArrayList<T>();
    private int mResource; //item布局
    private int mDropDownResource; //下拉布局
    private LayoutInflater mDropDownInflater;
    private final LayoutInflater mInflater;
    protected Context mContext;
    //点击
    protected RVAdapter.OnItemClickListener2<T> mOnItemClickListener;
    //长按
    private RVAdapter.OnItemLongClickListener<T> mOnItemLongClickListener;
    private ViewBinder mViewBinder;

    public CustomGradViewAdapter(Context context, ArrayList<T> data, @LayoutRes int resource) {
        mContext = context;
        mData = data;
        // Both layouts start out the same; setDropDownViewResource changes only the drop-down one.
        mDropDownResource = resource;
        mResource = mDropDownResource;
        // Bound to the constructor's context, whose theme setDropDownViewTheme compares against.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public CustomGradViewAdapter(Context context, @LayoutRes int resource) {
        mContext = context;
        mDropDownResource = resource;
        mResource = mDropDownResource;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public ArrayList<T> getDatas() {
        return mData;
    }

    /**
     * Out-of-range positions give null instead of throwing, unlike getItem: with 3 items, position
     * 3 returns null.
     */
    public T getData(int position) {
        if (position < 0) return null;
        T t = null;
        if (mData.size() > position) {
            t = mData.get(position);
        }
        return t;
    }

    /**
     * 设置布局数据
     *
     * @param convertView
     * @param bean
     * @param position
     */
    protected abstract void bindView(View convertView, T bean, int position);

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids move when replaceAll reorders items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(mInflater, position, convertView, parent, mResource);
    }

    private View createViewFromResource(LayoutInflater inflater, int position, View convertView, ViewGroup parent, int resource) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }
        // Run on every bind, so a recycled view's handlers capture the position it is now showing.
        initItemClickListener(view, position);
        bindView(view, mData.get(position), position);
        return view;
    }

    public void setDropDownViewResource(int resource) {
        this.mDropDownResource = resource;
    }

    @Override
    public void setDropDownViewTheme(Resources.Theme theme) {
        // A null theme makes getDropDownView fall back to the main inflater; the same theme reuses
        // it; any other theme gets a wrapped context.
        if (theme == null) {
            mDropDownInflater = null;
        } else if (theme == mInflater.getContext().getTheme()) {
            mDropDownInflater = mInflater;
        } else {
            final Context context = new ContextThemeWrapper(mInflater.getContext(), theme);
            mDropDownInflater = LayoutInflater.from(context);
        }
    }

    @Override
    public Resources.Theme getDropDownViewTheme() {
        // Returns null when no drop-down theme is set, even though the main inflater is then used.
        return mDropDownInflater == null ? null : mDropDownInflater.getContext().getTheme();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = mDropDownInflater == null ? mInflater : mDropDownInflater;
        return createViewFromResource(inflater, position, convertView, parent, mDropDownResource);
    }

    /**
     * 设置数据源
     *
     * @param data
     */
    public void replaceAll(List<T> data) {
        // The incoming items are copied before clearing, so the list returned by getDatas() can
        // be passed back in.
        if (data != null) {
            data = new ArrayList<>(data);
        }
        mData.clear();
        // Null is treated as an empty list, which clears the grid.
        if (data == null) {
            data = new ArrayList<>();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Data is looked up through getData when the click happens, so a list changed without
     * rebinding yields the current item at that position, or null if the list has shrunk.
     */
    protected void initItemClickListener(final View convert, final int position) {
        if (mOnItemClickListener != null) {
            convert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(convert, getData(position), position);
                }
            });
        }

        if (mOnItemLongClickListener != null) {
            convert.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(convert, getData(position), position);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }

    public void setOnItemClickListener(RVAdapter.OnItemClickListener2<T> listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(RVAdapter.OnItemLongClickListener<T> listener) {
        this.mOnItemLongClickListener = listener;
    }

    //--------------------------------------------------------------------------------------------//
    public interface ViewBinder {
        boolean bindViewValue(View view, Object data, String textRepresentation);
    }

    public void setViewBinder(ViewBinder viewBinder) {
        mViewBinder = viewBinder;
    }

    public ViewBinder getViewBinder() {
        return mViewBinder;
    }

    /**
     * The value is tried as an integer resource id first; any string that is not an integer is
     * parsed as a URI instead.
     */
    public void setViewImage(ImageView v, String value) {
        try {
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }
    }

    public void setViewImage(ImageView v, int value) {
        v.setImageResource(value);
    }

    public void setViewText(TextView v, String text) {
        v.setText(text);
    }
}
