package com.baidu.searchbox.reader.litereader.view.litemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.book.text.Volume;

import app.reader.litereader.callback.menu.ChapterListAdapter;

/**
 * The lite reader's catalog menu: the chapter list (ascending or reversed), a progress seek bar, an order switch
 * and a "loading more" footer while further catalog pages load. A tapped chapter goes to the item listener
 * (its position in ascending order).
 */
public class NADefaultMenuView extends NABaseMenuView {

    /** A chapter was picked (position in ascending order). */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /** The chapter titles were picked (multi-select). */
    public interface OnItemsSelectedListener {
        void onItemsSelected(List<String> items);
    }

    public interface OnMenuSelectListener {
        void onSelected(List<String> items);
    }

    /** The seek bar moved to a chapter. */
    public interface OnProgressListener {
        void onProgressChanged(int progress);
    }

    /** The menu's actions (marker: the implementations are reached by cast). */
    public interface MenuActionListener {
    }

    public interface ActionListener {
    }

    /** Where the menu's chapters come from (marker). */
    public interface MenuSource {
    }

    public OnItemSelectedListener itemSelectedListener;
    public OnItemsSelectedListener itemsSelectedListener;
    public OnMenuSelectListener menuSelectListener;
    public OnProgressListener progressListener;
    public ActionListener actionListener;
    public MenuActionListener menuActionListener;
    public MenuSource menuSource;

    public final LinearLayout container;
    public final ListView listView;
    public final SeekBar seekBar;
    public final ImageView switchButton;
    public final ImageView iconView;
    public final View overlayView;
    public View footerView;
    public ChapterListAdapter adapter;
    public final List<String> items = new ArrayList<>();
    public boolean ascending = true;
    public boolean loadingMore;
    public long lastToastTime;
    public int selectedPosition;
    /** The catalog window shown: first visible, visible count, the chapter it stands for, batch size. */
    public int firstVisible;
    public int visibleCount;
    public int catalogPosition;
    public int batchSize;

    public NADefaultMenuView(Context context) {
        this(context, null);
    }

    public NADefaultMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0xFFF5F0E6);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        iconView = new ImageView(context);
        seekBar = new SeekBar(context);
        switchButton = new ImageView(context);
        bar.addView(iconView);
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(switchButton);
        listView = new ListView(context);
        container.addView(bar);
        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (360 * context.getResources().getDisplayMetrics().density)));
        overlayView = new View(context);
        overlayView.setBackgroundColor(0x66000000);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            int p = ascending ? position : items.size() - 1 - position;
            selectedPosition = position;
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemSelected(p);
            }
            dismissMenu();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                if (fromUser && progressListener != null) {
                    progressListener.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar s) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
            }
        });
        switchButton.setOnClickListener(v -> setAscending(!ascending));
    }

    @Override
    protected View onCreateContent() {
        return container;
    }

    /** Shows the chapter titles (in ascending order; the list shows them reversed when not ascending). */
    public void setItems(List<String> titles, int current) {
        items.clear();
        if (titles != null) {
            items.addAll(titles);
        }
        seekBar.setMax(Math.max(0, items.size() - 1));
        seekBar.setProgress(Math.max(0, current));
        refreshList(current);
    }

    public void setAscending(boolean asc) {
        int current = ascending ? selectedPosition : items.size() - 1 - selectedPosition;
        ascending = asc;
        refreshList(current);
    }

    private void refreshList(int current) {
        List<String> shown = new ArrayList<>(items);
        if (!ascending) {
            java.util.Collections.reverse(shown);
        }
        adapter = new ChapterListAdapter(getContext(), shown);
        listView.setAdapter(adapter);
        selectedPosition = ascending ? current : items.size() - 1 - current;
        if (selectedPosition >= 0 && selectedPosition < shown.size()) {
            listView.setSelection(selectedPosition);
        }
    }

    public void dismissMenu() {
        hideMenu();
    }

    // ---- accessors the listeners use ----

    public static ListView getListView(NADefaultMenuView v) {
        return v.listView;
    }

    public static boolean isLoadingMore(NADefaultMenuView v) {
        return v.loadingMore;
    }

    public static void setLoadingMore(NADefaultMenuView v, boolean b) {
        v.loadingMore = b;
    }

    public static View getFooterView(NADefaultMenuView v) {
        return v.footerView;
    }

    public static void setFooterView(NADefaultMenuView v, View footer) {
        v.footerView = footer;
    }

    /** A "loading more chapters" row for the list's end. */
    public static View createFooterView(NADefaultMenuView v) {
        TextView t = new TextView(v.getContext());
        t.setText("…");
        t.setPadding(0, 24, 0, 24);
        t.setGravity(android.view.Gravity.CENTER);
        return t;
    }

    public static void setFooterVisible(NADefaultMenuView v, boolean visible) {
        if (v.footerView != null) {
            v.footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static ChapterListAdapter getAdapter(NADefaultMenuView v) {
        return v.adapter;
    }

    public static Context getContext(NADefaultMenuView v) {
        return v.getContext();
    }

    public static Context getHostContext(NADefaultMenuView v) {
        return v.getContext();
    }

    public static Context getReaderContext(NADefaultMenuView v) {
        return v.getContext();
    }

    public static boolean isAscending(NADefaultMenuView v) {
        return v.ascending;
    }

    public static boolean isAscendingOrder(NADefaultMenuView v) {
        return v.ascending;
    }

    public static int getItemCount(NADefaultMenuView v) {
        return v.items.size();
    }

    public static List<String> getItems(NADefaultMenuView v) {
        return v.items;
    }

    public static int getSelectedPosition(NADefaultMenuView v) {
        return v.selectedPosition;
    }

    public static void setListSelection(NADefaultMenuView v, int position) {
        v.listView.setSelection(position);
    }

    public static void updateCatalogPosition(NADefaultMenuView v, View view, int first, int visible, int position,
            int batch) {
        v.firstVisible = first;
        v.visibleCount = visible;
        v.catalogPosition = position;
        v.batchSize = batch;
        v.seekBar.setProgress(Math.max(0, position));
    }

    public static ViewGroup getContainer(NADefaultMenuView v) {
        return v;
    }

    public static View getOverlayView(NADefaultMenuView v) {
        return v.overlayView;
    }

    public static View getMenuContainer(NADefaultMenuView v) {
        return v.container;
    }

    public static ImageView getIconView(NADefaultMenuView v) {
        return v.iconView;
    }

    public static ImageView getSwitchButton(NADefaultMenuView v) {
        return v.switchButton;
    }

    public static SeekBar getSeekBar(NADefaultMenuView v) {
        return v.seekBar;
    }

    public static long getLastToastTime(NADefaultMenuView v) {
        return v.lastToastTime;
    }

    public static void setLastToastTime(NADefaultMenuView v, long t) {
        v.lastToastTime = t;
    }

    /** The catalog menu's list callback (its menu view): group counts and volume clicks of the chapter list. */
    public static class CatalogListCallback implements app.reader.litereader.callback.menu.MenuItemCallback {
        public final NADefaultMenuView menuView;
        public int groupCount;
        public Volume lastVolume;

        public CatalogListCallback(NADefaultMenuView menu) {
            menuView = menu;
        }

        /** The list now has count groups (volumes). */
        public void setGroupCount(int count) {
            groupCount = count;
        }

        public void onVolumeClick(Volume volume) {
            lastVolume = volume;
        }
    }
}
