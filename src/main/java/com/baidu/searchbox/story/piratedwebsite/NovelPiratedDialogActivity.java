package com.baidu.searchbox.story.piratedwebsite;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.novelaarmerge.R;

import java.io.Serializable;

import app.discovery.novel.listener.NovelBookShelfManager;
import app.novel.piracy.AddToShelfNoListener;
import app.novel.piracy.AddToShelfYesListener;
import app.novel.piracy.CloseReaderClickListener;
import app.novel.piracy.DismissFinishListener;
import app.novel.piracy.ExitButtonListener;
import app.novel.piracy.GoReadClickListener;
import app.novel.piracy.HijackAddToShelfYesListener;
import app.novel.piracy.PiratedNovelBridge;
import app.novel.piracy.ReaderLoadClickListener;
import app.novel.piracy.ShelfDialogClickListener;
import app.novel.piracy.ShelfToastRunnable;
import app.novel.util.NovelUtils;
import app.reader.data2.BookInfo;

/**
 * Dialog over the reader for books read from pirated web pages ("current_url"). Type 0
 * ("dialog_type"): the page is a pirated copy; the user can read the transcoded text or leave.
 * Type 1: the reader is closing; the user chooses whether the book goes to the shelf. The book
 * comes as "book_info" inside the "book_info_bundle" extra.
 */
public class NovelPiratedDialogActivity extends FragmentActivity {
    /** True while a pirated-book dialog is on screen. */
    public static boolean isShowing;
    public static boolean isDialogShowing;

    /** What the statistics report about the request that found the pirated page. */
    public static class ReportInfo implements Serializable {
        public String requestState;
        public String key;
    }

    public int dialogType;
    public String bookUrl;
    public BookInfo bookInfo;
    public boolean needBackground;
    public final ReportInfo reportInfo = new ReportInfo();
    public AlertDialog shelfDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogType = getIntent().getIntExtra("dialog_type", 0);
        bookUrl = getIntent().getStringExtra("current_url");
        needBackground = getIntent().getBooleanExtra("is_need_background", true);
        Bundle bundle = getIntent().getBundleExtra("book_info_bundle");
        Object info = bundle != null ? bundle.getSerializable("book_info") : null;
        bookInfo = info instanceof BookInfo ? (BookInfo) info : null;
        reportInfo.requestState = bookUrl;
        reportInfo.key = bookInfo != null ? bookInfo.gid : "";
        isShowing = true;
        isDialogShowing = true;
        PiratedNovelBridge.getInstance().setActivity(this);
        if (dialogType == 1 && bookInfo != null && bookInfo.hijack) {
            showHijackShelfDialog();
        } else {
            setContentView(R.layout.novel_pirated_dialog);
            TextView title = (TextView) findViewById(R.id.novel_pirated_title);
            TextView message = (TextView) findViewById(R.id.novel_pirated_message);
            View positive = findViewById(R.id.novel_pirated_positive);
            View negative = findViewById(R.id.novel_pirated_negative);
            View close = findViewById(R.id.novel_pirated_close);
            if (dialogType == 1) {
                title.setText(R.string.novel_pirated_shelf_title);
                message.setText(R.string.novel_pirated_shelf_message);
                positive.setOnClickListener(new AddToShelfYesListener(this, bookInfo));
                negative.setOnClickListener(new AddToShelfNoListener(this, bookInfo));
                close.setOnClickListener(new CloseReaderClickListener(this, 1));
            } else {
                title.setText(R.string.novel_pirated_title);
                message.setText(R.string.novel_pirated_message);
                positive.setOnClickListener(new GoReadClickListener(this));
                negative.setOnClickListener(new ExitButtonListener(this));
                close.setOnClickListener(new CloseReaderClickListener(this, 0));
                View reload = findViewById(R.id.novel_pirated_reload);
                reload.setOnClickListener(new ReaderLoadClickListener(this));
            }
        }
    }

    /** Hijacked books ask with a plain dialog whether to keep the book on the shelf. */
    public final void showHijackShelfDialog() {
        shelfDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.novel_pirated_shelf_title)
                .setMessage(R.string.novel_pirated_shelf_message)
                .setPositiveButton(R.string.novel_guide_confirm, new HijackAddToShelfYesListener(this, bookInfo))
                .setNegativeButton(R.string.novel_guide_cancel, new ShelfDialogClickListener(this, bookInfo))
                .create();
        shelfDialog.setOnDismissListener(new DismissFinishListener(this));
        shelfDialog.show();
    }

    /** Reads the transcoded text of the page: tells the page bridge and closes the dialog. */
    public void goRead() {
        PiratedNovelBridge.getInstance().handleAction("goread", bookUrl, bookInfo != null ? bookInfo.gid : null);
        dismissDialog();
    }

    public void closeDialog() {
        isDialogShowing = false;
        finish();
    }

    public void dismissDialog() {
        closeDialog();
    }

    @Override
    protected void onDestroy() {
        isShowing = false;
        isDialogShowing = false;
        super.onDestroy();
    }

    public static long getBookId(NovelPiratedDialogActivity activity) {
        return activity.bookInfo == null ? 0L : NovelUtils.parseLongSafe(activity.bookInfo.gid);
    }

    public static BookInfo getBookInfo(NovelPiratedDialogActivity activity) {
        return activity.bookInfo;
    }

    public static String getBookUrl(NovelPiratedDialogActivity activity) {
        return activity.bookUrl;
    }

    public static String getChapterId(NovelPiratedDialogActivity activity) {
        return activity.bookInfo == null ? null : activity.bookInfo.chapterId;
    }

    public static ReportInfo getReportInfo(NovelPiratedDialogActivity activity) {
        return activity.reportInfo;
    }

    public static ReportInfo getRequestState(NovelPiratedDialogActivity activity) {
        return activity.reportInfo;
    }

    public static String getType(NovelPiratedDialogActivity activity) {
        return String.valueOf(activity.dialogType);
    }

    public static boolean isHijack(NovelPiratedDialogActivity activity) {
        return activity.bookInfo != null && activity.bookInfo.hijack;
    }

    /** Keeps the book on the shelf, shows the "added" toast and closes the reader. */
    public static void addToShelf(NovelPiratedDialogActivity activity, BookInfo book) {
        if (book != null) {
            NovelBookShelfManager.getInstance(activity).addBookToShelf(book);
            activity.getWindow().getDecorView().post(new ShelfToastRunnable(activity, book));
        }
        activity.closeDialog();
    }

    public static void skipAddToShelf(NovelPiratedDialogActivity activity, BookInfo book) {
        closeWithoutAdding(activity, book);
    }

    /** Leaves without the book: a book the shelf kept only for reading is dropped again. */
    public static void closeWithoutAdding(NovelPiratedDialogActivity activity, BookInfo book) {
        if (book != null && !TextUtils.isEmpty(book.gid)) {
            NovelBookShelfManager.getInstance(activity).removeBook(NovelUtils.parseLongSafe(book.gid));
        }
        activity.closeDialog();
    }
}
