// Stand-in for the Kuaishou content SDK's short-video content page: a fragment that shows a placeholder list of content
// items (every fifth one an ad, materialType 2); moving through it reports page enter/leave and video start/complete.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import stubs.sdk.ad.AdStandIn;

public class KsContentPage {
    /** Items the stand-in page holds. */
    public static final int ITEM_COUNT = 10;

    public static class ContentItem {
        public int position;
        public int materialType;
    }

    public interface OnPageLoadListener {
        void onLoadStart(KsContentPage page, int count);

        void onLoadFinish(KsContentPage page, int count);

        void onLoadError(KsContentPage page, String msg);
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    private final KsScene scene;
    private final List<OnPageLoadListener> loadListeners = new ArrayList<>();
    private PageListener pageListener;
    private VideoListener videoListener;
    private Fragment fragment;
    private int current = -1;

    KsContentPage(KsScene scene) {
        this.scene = scene;
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        loadListeners.add(listener);
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public Fragment getFragment() {
        if (fragment == null) fragment = new PageFragment(this);
        return fragment;
    }

    private ContentItem item(int position) {
        ContentItem item = new ContentItem();
        item.position = position;
        item.materialType = position % 5 == 4 ? 2 : 1;
        return item;
    }

    /** Moves the page to the item at {@code position}: leaves the current one and starts the new one. */
    void show(int position) {
        if (position < 0 || position >= ITEM_COUNT || position == current) return;
        if (current >= 0) {
            ContentItem old = item(current);
            if (videoListener != null) videoListener.onVideoPlayCompleted(old);
            if (pageListener != null) pageListener.onPageLeave(old);
        }
        current = position;
        ContentItem now = item(position);
        if (pageListener != null) pageListener.onPageEnter(now);
        if (videoListener != null) videoListener.onVideoPlayStart(now);
    }

    /** The fragment the page shows: one placeholder per item, tapped to move to the next one. */
    public static class PageFragment extends Fragment {
        private final KsContentPage page;

        public PageFragment() {
            this(null);
        }

        PageFragment(KsContentPage page) {
            this.page = page;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final TextView view = AdStandIn.placeholder(inflater.getContext(), "Kuaishou content stand-in", null);
            if (page == null) return view;
            for (OnPageLoadListener l : page.loadListeners) l.onLoadStart(page, KsContentPage.ITEM_COUNT);
            view.setOnClickListener(v -> {
                page.show(page.current + 1);
                view.setText("Kuaishou content stand-in #" + (page.current + 1));
            });
            for (OnPageLoadListener l : page.loadListeners) l.onLoadFinish(page, KsContentPage.ITEM_COUNT);
            page.show(Math.max(page.current, 0));
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page != null && page.current >= 0 && page.pageListener != null) page.pageListener.onPageResume(page.item(page.current));
            if (page != null && page.current >= 0 && page.videoListener != null) page.videoListener.onVideoPlayResume(page.item(page.current));
        }

        @Override
        public void onPause() {
            if (page != null && page.current >= 0 && page.videoListener != null) page.videoListener.onVideoPlayPaused(page.item(page.current));
            if (page != null && page.current >= 0 && page.pageListener != null) page.pageListener.onPagePause(page.item(page.current));
            super.onPause();
        }
    }
}
