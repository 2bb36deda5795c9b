package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.reader.menu.ChangeSrcClickListener;
import app.reader.menu.ChangeSrcRetryClickListener;
import app.reader.menu.CopyLinkLongClickListener;

/**
 * The change-source menu: the chapter's name, then the sources found for it (a row each, picked
 * through the event listener with its index), or "loading", or "nothing found" with a retry. The
 * source list comes from the manager's source loader (PageLoader).
 */
public class ChangeSrcMenuView extends BMenuView {

    private TextView titleView;
    private TextView stateView;
    private TextView retryView;
    private ListView listView;
    private ChangeSrcAdapter adapter;
    private View.OnClickListener clickListener;
    private MenuCallback menuCallback;
    private String currentSourceId;
    private String chapterName = "";
    private ArrayList<ChangeSrcAdapter.ChapterSource> sources = new ArrayList<>();

    public ChangeSrcMenuView(Context context) {
        this(context, null);
    }

    public ChangeSrcMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        body.setPadding(pad, pad, pad, pad);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        titleView.setId(R.id.bdreader_change_src_title);
        titleView.setOnLongClickListener(new CopyLinkLongClickListener(this, context));
        header.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView close = new TextView(context);
        close.setText(R.string.bdreader_menu_close);
        close.setId(R.id.bdreader_change_src_close);
        close.setOnClickListener(new ChangeSrcClickListener(this));
        header.addView(close);
        body.addView(header);
        stateView = new TextView(context);
        stateView.setId(R.id.bdreader_change_src_state);
        stateView.setGravity(Gravity.CENTER);
        body.addView(stateView);
        retryView = new TextView(context);
        retryView.setText(R.string.bdreader_emptyview_reload);
        retryView.setId(R.id.bdreader_change_src_retry);
        retryView.setGravity(Gravity.CENTER);
        retryView.setOnClickListener(new ChangeSrcRetryClickListener(this));
        body.addView(retryView);
        listView = new ListView(context);
        listView.setId(R.id.bdreader_change_src_list);
        adapter = new ChangeSrcAdapter(context);
        adapter.setListener(this::onSourcePicked);
        listView.setAdapter(adapter);
        body.addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (240 * getResources().getDisplayMetrics().density)));
        onThemeChanged();
        // loading until the sources arrive (set here directly: showLoading builds the body first, which is this call)
        stateView.setText(R.string.bdreader_menu_loading);
        retryView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        return body;
    }

    private void onSourcePicked(int index) {
        dispatchMenuEvent(index);
    }

    // ---- listeners ----

    public void setMenuCallback(MenuCallback callback) {
        this.menuCallback = callback;
    }

    /** The listener of "retry" (loads the sources again). */
    public void setRetryListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public static View.OnClickListener getClickListener(ChangeSrcMenuView view) {
        return view.clickListener;
    }

    // ---- states ----

    /** The name of the chapter whose sources are listed. */
    public void setChapterName(String name) {
        ensureViews();
        chapterName = name == null ? "" : name;
        titleView.setText(chapterName);
    }

    /** Loading: the list waits for the sources. */
    public void showLoading() {
        ensureViews();
        stateView.setText(R.string.bdreader_menu_loading);
        stateView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    /** The sources arrived: loading ends. */
    public void sumPageLengths() {
        ensureViews();
        stateView.setVisibility(View.GONE);
    }

    /** The source the chapter is read from now (shown first in the list's order). */
    public void queryReaderParam(String sourceId) {
        currentSourceId = sourceId;
    }

    public String getCurrentSourceId() {
        return currentSourceId;
    }

    /** Shows the sources; an empty list shows "nothing found" with retry. */
    public void canShowLegalBanner(ArrayList items) {
        bindItemViews(items);
    }

    public void bindItemViews(ArrayList items) {
        ensureViews();
        sources = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                if (item instanceof ChangeSrcAdapter.ChapterSource) {
                    sources.add((ChangeSrcAdapter.ChapterSource) item);
                }
            }
        }
        adapter.setChapters(sources);
        adapter.notifyDataSetChanged();
        if (sources.isEmpty()) {
            refresh();
        } else {
            stateView.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /** Nothing to list: "nothing found" and retry. */
    public void refresh() {
        ensureViews();
        stateView.setText(R.string.bdreader_menu_no_source);
        stateView.setVisibility(View.VISIBLE);
        retryView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /** The sources could not be asked for (no book, no chapter): the same "nothing found". */
    public void showNoSources() {
        refresh();
    }

    /** Builds the body if it is not built yet. */
    public void initOnce() {
        ensureViews();
    }

    /** Close: as a tap outside, the reading screen closes it (its next menu is the main one again). */
    public void onCloseClick() {
        onOutsideClick();
        if (menuCallback != null) {
            menuCallback.onMenuEvent();
        }
    }

    public boolean isDayMode() {
        return getThemeMode() == Theme.Day;
    }

    /** The text copied by a long press on the title: the chapter and its current source. */
    public static String getLinkText(ChangeSrcMenuView view) {
        String text = view.chapterName;
        for (ChangeSrcAdapter.ChapterSource source : view.sources) {
            if (source.source != null && source.source.equals(view.currentSourceId)) {
                return text + " " + source.source;
            }
        }
        return text;
    }

    public int getSourceCount() {
        return sources.size();
    }

    @Override
    public void onThemeChanged() {
        if (adapter == null) {
            return;
        }
        boolean day = isDayMode();
        int text = day ? 0xFF333333 : 0xFF999999;
        View body = getContentView(this);
        if (body != null) {
            body.setBackgroundColor(day ? 0xFFFFFFFF : 0xFF222222);
        }
        titleView.setTextColor(text);
        stateView.setTextColor(text);
        retryView.setTextColor(0xFFFF824A);
        adapter.setIndexTextColor(text);
        adapter.setNameTextColor(text);
        adapter.setSourceTextColor(day ? 0xFF666666 : 0xFF777777);
        adapter.notifyDataSetChanged();
    }
}
