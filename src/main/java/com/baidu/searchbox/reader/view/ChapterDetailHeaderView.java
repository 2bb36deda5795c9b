/*
 * Builds the chapter menu header from the current reading session. The constructor inflates the
 * layout, looks up the child views, attaches click listeners to the close button and the whole
 * header, then fills in text and cover. Book data comes from the ReadingController in
 * ReaderHost.instance. Author, cover URL and update time are parsed from the book's extraInfo
 * JSON, falling back to null or 0. Local TXT books get a bundled cover and fixed author text, have
 * their count and time lines hidden, and show an overlay in the dark profile. applyTheme recolors
 * the texts and swaps the close icon.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.viewpager.ReaderPagerTabBar;
import com.example.novelaarmerge.R;

import java.text.DecimalFormat;

import org.geometerplus.fbreader.book.Book;
import org.json.JSONObject;

import app.novel.util.NovelUtils;
import app.reader.data2.BookInfo;
import reader.listener.ReaderHost;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ChapterHeaderClickListener;
import app.reader.menu.HeaderSettingClickListener;
import app.reader.menu.ReaderBridge;
import app.reader.ui.ReadingController;
import app.book.text.NovelChapterDirectory;
import app.book.text.ReadType;

/**
 * Header of the chapter menu, showing the current book's title, author, chapter count, update time
 * and cover, all read from ReaderHost.instance.
 */
public class ChapterDetailHeaderView extends RelativeLayout {

    /**
     * Stays null until setTabListener receives a non-null listener.
     */
    public ReaderPagerTabBar.ReaderPagerTabListener tabListener;
    public FrameLayout posterContainer;
    public TextView titleView;
    public TextView authorView;
    public TextView updateChapterView;
    public TextView updateTimeView;
    public ImageView closeView;
    public View coverView;

    public ChapterDetailHeaderView(Context context) {
        this(context, null);
    }

    public ChapterDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChapterDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater.from(context).inflate(R.layout.novel_chapter_detail_header,this, true);
        initViews();
        closeView.setOnClickListener(new ChapterHeaderClickListener(this));
        setOnClickListener(new HeaderSettingClickListener(this));

        // Runs last because it writes into the views that initViews has just looked up.
        refreshContent();
    }

    // Static access points used by the header's click listeners.
    public static ReaderPagerTabBar.ReaderPagerTabListener accessTabListener(ChapterDetailHeaderView view) {
        return view.tabListener;
    }

    public static boolean accessIsLocalTxt(ChapterDetailHeaderView view) {
        return view.isLocalTxt();
    }

    public static BookInfo accessLoadBookInfo(ChapterDetailHeaderView view) {
        return view.loadBookInfo();
    }

    public final void initViews() {
        posterContainer = (FrameLayout) findViewById(R.id.novel_chapter_detail_riv_poster);
        titleView = (TextView) findViewById(R.id.novel_chapter_detail_tv_title);
        authorView = (TextView) findViewById(R.id.novel_chapter_detail_tv_author);
        updateChapterView = (TextView) findViewById(R.id.novel_chapter_detail_tv_update_chapter);
        updateTimeView = (TextView) findViewById(R.id.novel_chapter_detail_tv_update_time);

        closeView = (ImageView) findViewById(R.id.novel_detail_iv_close);
        coverView = findViewById(R.id.novel_chapter_detail_view_cover);
        // Hidden by default; only a local TXT book under the dark profile shows this overlay.
        coverView.setVisibility(GONE);

        Drawable drawable;
        // Local TXT books get no trailing icon beside the title; other books get a skip icon
        // loaded by name.
        if (isLocalTxt()) {
            drawable = null;
            coverView.setVisibility(isDarkTheme() ? View.VISIBLE : View.GONE);
        } else {
            drawable = ReaderBridge.getNovelDrawable("bdreader_chapter_detail_skip_icon");
        }

        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Returns an empty BookInfo rather than null when there is no controller or book, so
     * refreshContent can read its title directly. The cast assumes ReaderHost.instance is a
     * ReadingController or null.
     */
    private BookInfo loadBookInfo() {
        BookInfo result = new BookInfo();
        ReadingController callback = (ReadingController) ReaderHost.instance;
        if (callback != null) {
            Book book = callback.book;
            if (book != null) {
                result = book.createBookInfo();
            }
        }
        return result;
    }


    /**
     * Returns null when extraInfo is absent, is not valid JSON, or has no author key; the
     * exception is only printed.
     */
    public String getAuthor(BookInfo bookInfo) {
        if (bookInfo == null) {
            return null;
        }

        String json = bookInfo.extraInfo;
        String author = null;
        try {
            author = new JSONObject(json).getString("author");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return author;
    }


    /**
     * Same fallback as getAuthor, but reading the cover_image_url key.
     */
    public String getCoverUrl(BookInfo bookInfo) {
        if (bookInfo == null) {
            return null;
        }

        String json = bookInfo.extraInfo;
        String coverUrl = null;
        try {
            coverUrl = new JSONObject(json).getString("cover_image_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coverUrl;
    }

    /**
     * The value is treated as seconds, since refreshContent multiplies it by 1000. Any failure
     * returns 0, which refreshContent reads as unknown.
     */
    public long getLastUpdateTime(BookInfo bookInfo) {
        if (bookInfo == null) {
            return 0;
        }

        String json = bookInfo.extraInfo;
        long lastUpdateTime = 0;
        try {
            lastUpdateTime = new JSONObject(json).getLong("last_update_time");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastUpdateTime;
    }

    /**
     * Counts the chapters in the controller's directory, but reports 0 for local TXT books.
     */
    public String getChapterCountText() {
        int size = 0;
        ReadingController callback = (ReadingController) ReaderHost.instance;
        if (callback != null) {
            NovelChapterDirectory chaptersDir = callback.getChapterData();
            if (chaptersDir != null) {
                size = chaptersDir.chapters.size();
            }

            Book book = callback.book;
            if (book != null && book.getReadType() == ReadType.LOCAL_TXT) {
                size = 0;
            }
        }

        return String.valueOf(size);
    }

    public final boolean isLocalTxt() {
        ReadingController callback = (ReadingController) ReaderHost.instance;
        if (callback != null) {
            Book book = callback.book;
            if (book != null) {
                if (book.getReadType() == ReadType.LOCAL_TXT) {
                    return true;
                }
            }
        }
        return false;
    }

    public void refreshContent() {
        BookInfo bookInfo = loadBookInfo();
        titleView.setText(bookInfo.title);
        authorView.setText(getAuthor(bookInfo));
        // The count is inserted into a fixed template, e.g. 120 chapters gives "连载至120章".
        updateChapterView.setText(String.format("连载至%s章", getChapterCountText()));

        long lastUpdateTime = getLastUpdateTime(bookInfo);
        String updateTime;
        if (lastUpdateTime == 0) {
            updateTime = "";
        } else {
            long now = System.currentTimeMillis();
            // Elapsed milliseconds since the update. E.g. an update 1000 seconds ago gives
            // 1,000,000 ms, which formatUpdateTime shows as 16 minutes by integer division.
            long latestUpdateIntervalTime = now - lastUpdateTime * 1000;
            updateTime = formatUpdateTime(getContext(), latestUpdateIntervalTime);
        }

        // The prefix is added only when formatUpdateTime returned text, so unknown or future times
        // leave the view blank.
        if (!TextUtils.isEmpty(updateTime)) {
            updateTime = String.format("更新于%s", updateTime);
        }
        updateTimeView.setText(updateTime);

        // Without a launcher the method returns here, skipping both the cover and the local TXT
        // overrides below.
        ReaderViewHost launcher = ReaderManager.getInstance(getContext()).launcher;
        if (launcher == null) {
            return;
        }

        // Asks the host for a rounded cover view built from the parsed cover URL.
        View roundImageView = launcher.createRow("GET_ROUND_IMAGE_VIEW", getCoverUrl(bookInfo));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Local TXT books replace the host's cover with a bundled image and overwrite the author
        // text set above.
        if (isLocalTxt()) {
            Drawable drawable = getResources().getDrawable(R.drawable.bdreader_txt_cover);
            ImageView txtImageView = new ImageView(getContext());
            txtImageView.setImageDrawable(drawable);

            roundImageView = txtImageView;
            authorView.setText(R.string.bdreader_txt_author);
            updateChapterView.setVisibility(View.GONE);
            updateTimeView.setVisibility(View.GONE);

            if (isDarkTheme()) {
                coverView.setVisibility(VISIBLE);
            } else {
                coverView.setVisibility(GONE);
            }
        }

        // If the host returned no view and the book is not local TXT, the poster stays empty.
        if (roundImageView != null) {
            posterContainer.addView(roundImageView, lp);
        }
    }

    /**
     * Text colors come from resources regardless of isDayMode, which only selects the close icon.
     * The title icon and overlay are recomputed exactly as in initViews.
     */
    public void applyTheme(boolean isDayMode) {
        int titleColor = NovelUtils.getColor(R.color.GC1);
        int secondColor = NovelUtils.getColor(R.color.GC4);

        titleView.setTextColor(titleColor);
        authorView.setTextColor(secondColor);
        updateChapterView.setTextColor(secondColor);
        updateTimeView.setTextColor(secondColor);

        if (isDayMode) {
            closeView.setImageResource(R.drawable.bdreader_chapter_menu_close_day);
        } else {
            closeView.setImageResource(R.drawable.bdreader_chapter_menu_close_night);
        }

        Drawable drawable;
        if (isLocalTxt()) {
            drawable = null;
            coverView.setVisibility(isDarkTheme() ? View.VISIBLE : View.GONE);
        } else {
            drawable = ReaderBridge.getNovelDrawable("bdreader_chapter_detail_skip_icon");
        }

        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public final boolean isDarkTheme() {
        ReadingController callback = (ReadingController) ReaderHost.instance;
        if (callback != null) {
            // Dark means the profile name equals "defaultDark"; the controller must return a
            // non-null name.
            String mode = callback.getColorProfileName();
            return mode.equals("defaultDark");
        }
        return false;
    }

    /**
     * Buckets a positive elapsed time in ms: under a minute gives the "now" string, then whole
     * minutes under an hour, whole hours under a day, whole days under 30 days, and a month string
     * beyond that. E.g. 7,200,000 ms gives "2" plus the hour suffix. Zero or negative input gives
     * an empty string.
     */
    public String formatUpdateTime(Context context, long lastUpdateTime) {
        DecimalFormat formatter = new DecimalFormat("#");
        if (lastUpdateTime > 0) {
            long value;
            if (lastUpdateTime < 60 * 1000) {
                return context.getString(R.string.bdreader_update_now);
            } else if (lastUpdateTime >= 60 * 1000 && lastUpdateTime < 60 * 60 * 1000) {
                value = lastUpdateTime / (60 * 1000);
                return formatter.format(value) + context.getString(R.string.bdreader_update_minute);
            } else if (lastUpdateTime >= 60 * 60 * 1000 && lastUpdateTime < 24 * 60 * 60 * 1000) {
                value = lastUpdateTime / (3600 * 1000);
                return formatter.format(value) + context.getString(R.string.bdreader_update_hour);
            } else if (lastUpdateTime >= 24 * 60 * 60 * 1000 && lastUpdateTime < 30L * 24 * 60 * 60 * 1000) {
                value = lastUpdateTime / (24 * 60 * 60 * 1000);
                return formatter.format(value) + context.getString(R.string.bdreader_update_day);
            } else {
                return context.getString(R.string.bdreader_update_month);
            }
        } else {
            return "";
        }
    }

    /**
     * A null argument is ignored, keeping any listener set earlier.
     */
    public void setTabListener(ReaderPagerTabBar.ReaderPagerTabListener tabListener) {
        if (null != tabListener) {
            this.tabListener = tabListener;
        }
    }
}
