/*
 * Shows a block of recommended books, a headline and a change link inside the TTS voice player.
 * initViews finds up to four book slots, wraps each found slot in an AdBookHolder, then hides the
 * block. initData creates a NovelListPresenter with this view as its ItemsListener and calls
 * applyNovelList on it. As the listener, the view gets setItems, which fills titles and covers
 * slot by slot, and clearItems, which makes the block visible. Clicks go to the presenter: the
 * change link calls loadNextPage and each slot passes its index to onNovelClicked. bindListeners
 * and refreshTheme read the holder list, so they need initViews to have run first.
 */
package com.baidu.searchbox.novel.reader.tts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.novel.util.NovelUtils;
import app.reader.tts.NovelListPresenter;
import com.core.app.discovery.novel.recommend.book.AdBookItem;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import tts.blur.callback.ItemsListener;

public class VoicePlayerAdView extends BaseNovelCustomView implements ItemsListener {

    /**
     * Holds the slots in the order bindBookItem added them; a holder's index is both the item
     * index setItems writes into it and the position its click reports.
     */
    public List<AdBookHolder> bookHolders;
    public RelativeLayout adContainer;
    public TextView guessLikeText;
    public TextView changeText;
    public ImageView changeIcon;
    /**
     * Stays null until initData runs; the click handlers check for null, so a click before then
     * does nothing.
     */
    public AdController adController;

    public VoicePlayerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the controller of the given view, for use by its click handlers.
     */
    public static AdController getAdController(VoicePlayerAdView view) {
        return view.adController;
    }

    /**
     * adController is typed as AdController, but this method and both click paths cast it to
     * NovelListPresenter, so it must hold that type.
     */
    @Override
    public void initData() {
        ((NovelListPresenter) (adController = new NovelListPresenter(this))).applyNovelList();
    }

    /**
     * initViews calls this, so the block stays gone until clearItems makes it visible.
     */
    public void hideView() {
        if (adContainer != null) {
            adContainer.setVisibility(GONE);
        }
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public void initViews() {
        bookHolders = new ArrayList<>();
        adContainer = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_root);
        guessLikeText = (TextView) findViewById(R.id.novel_voice_ad_tv_guess_like);
        LinearLayout changeContainer = (LinearLayout) findViewById(R.id.novel_voice_ad_ll_change);
        changeText = (TextView) findViewById(R.id.novel_voice_ad_tv_change);
        changeIcon = (ImageView) findViewById(R.id.novel_voice_ad_iv_change);
        RelativeLayout bookInfo1 = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_bookinfo1);
        RelativeLayout bookInfo2 = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_bookinfo2);
        RelativeLayout bookInfo3 = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_bookinfo3);
        RelativeLayout bookInfo4 = (RelativeLayout) findViewById(R.id.novel_voice_ad_rl_bookinfo4);
        bindBookItem(bookInfo1);
        bindBookItem(bookInfo2);
        bindBookItem(bookInfo3);
        bindBookItem(bookInfo4);
        hideView();
        refreshTheme();
    }

    @Override
    public void bindListeners() {
        if (changeText != null) {
            changeText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (adController != null) {
                        ((NovelListPresenter) adController).loadNextPage();
                    }
                }
            });
        }
        // Binds only the slots present at this moment, each with its list index; for example, the
        // third holder reports position 2.
        for (int i = 0; i < bookHolders.size(); i++) {
            RelativeLayout root = bookHolders.get(i).root;
            if (root != null) {
                root.setOnClickListener(new BookItemClickListener(i));
            }
        }
    }

    public final void refreshTheme() {
        if (adContainer != null) {
            adContainer.setBackground(NovelUtils.loadDrawable(R.drawable.novel_voice_ad_container_bg));
        }
        if (guessLikeText != null) {
            guessLikeText.setTextColor(NovelUtils.getColor(R.color.NC70));
        }
        if (changeText != null) {
            changeText.setTextColor(NovelUtils.getColor(R.color.NC198));
        }
        if (changeIcon != null) {
            changeIcon.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_voice_ad_change_icon));
        }
        // Unlike the null-checked views above, this loop needs bookHolders to exist, so
        // refreshTheme and applyTheme must come after initViews.
        for (AdBookHolder holder : bookHolders) {
            if (holder.nameView != null) {
                holder.nameView.setTextColor(NovelUtils.getColor(R.color.NC70));
            }
        }
    }

    private class AdBookHolder {
        public RelativeLayout root;
        public NovelContainerImageView cover;
        public TextView nameView;

        public AdBookHolder(RelativeLayout root, NovelContainerImageView cover, TextView name) {
            this.root = root;
            this.cover = cover;
            this.nameView = name;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_voice_player_ad_container_layout;
    }


    /**
     * A null slot is skipped and later slots move down: if the second layout were missing, the
     * third would become holder 1 and get item 1. A missing image still adds a holder, with a null
     * cover that setItems checks for.
     */
    public final void bindBookItem(RelativeLayout book) {
        if (book != null) {
            NovelContainerImageView image = (NovelContainerImageView) book.findViewById(R.id.novel_voice_ad_sdv_book_image);
            if(image != null) {
                // Puts the default cover in the background; setItems later sets the image URL on
                // this same view.
                image.setBackgroundDrawable(NovelUtils.loadDrawable(com.example.novelaarmerge.R.drawable.novel_shelf_default_cover));
            }
            TextView name = (TextView) book.findViewById(R.id.novel_voice_ad_tv_book_name);
            if (bookHolders != null) {
                bookHolders.add(new AdBookHolder(book, image, name));
            }
        }
    }

    @Override
    public void setItems(List<AdBookItem> item) {
        // Items past the holder count are skipped: six items with four holders fill holders 0–3
        // and ignore items 4 and 5. With only two items, holders 2 and 3 keep whatever they showed
        // before.
        if (item != null && bookHolders != null) {
            for (int i = 0; i < item.size(); i++) {
                if (i >= bookHolders.size()) {
                    continue;
                }
                AdBookItem book = item.get(i);
                AdBookHolder bookHolder = bookHolders.get(i);
                // A null item leaves its slot unchanged.
                if (book != null && bookHolder != null) {
                    if (bookHolder.nameView != null) {
                        bookHolder.nameView.setText(book.title);
                    }
                    if (bookHolder.cover != null) {
                    	bookHolder.cover.setImageUrl(book.coverImage);
                    }
                }
            }
        }
    }

    /**
     * Only makes the block visible; titles and covers already set stay in place.
     */
    @Override
    public void clearItems() {
        if (adContainer != null) {
            adContainer.setVisibility(VISIBLE);
        }
    }

    /**
     * Fixes the slot index when bindListeners creates it and passes that index to onNovelClicked
     * on each click.
     */
    private class BookItemClickListener implements OnClickListener {
        public int position;
        public BookItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (adController != null) {
                ((NovelListPresenter) adController).onNovelClicked(position);
            }
        }
    }

    @Override
    public boolean supportsTheme() {
        return true;
    }

    @Override
    public void applyTheme() {
        refreshTheme();
    }

    /** Fills the block and answers its clicks. */
    public interface AdController {
        void applyNovelList();

        void loadNextPage();
    }

}
