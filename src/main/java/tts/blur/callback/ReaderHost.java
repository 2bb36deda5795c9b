package tts.blur.callback;

import android.app.Activity;

import app.reader.chapter.PlayState;
import shelf.state.ShelfCallback;

/**
 * Operations a reader component calls on its host UI: messages, progress, theme, panels, item
 * state, plus the Activity.
 */
public interface ReaderHost {
    void showWarning( String e );

    void showHint( String h );
    void showError( String h );
    void showMessage( String s );

    /** Shows (true) or hides the host. */
    default void setVisible(boolean visible) {
        Activity activity = getActivity();
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().getDecorView().setVisibility(visible ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        }
    }

    /**
     * Progress is given as i out of total, with a text label.
     */
    void setProgressText( int i, int total, String text );

    default void showProgress( int i, int total, String text ) {
        setProgressText(i, total, text);
    }

    /** The length of the chapter read aloud (the progress bar's maximum). */
    void setMaxProgress( int max );

    void setTip( String description );
    void setCancelable(boolean cancelable);
    void setNextEnabled(boolean enabled);
    void setColor( int text );
    void setSubtitle( String description );

    /** Blocks (true) or allows the host's controls while something loads. */
    default void setBusy(boolean busy) {
        Activity activity = getActivity();
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().getDecorView().setEnabled(!busy);
        }
    }

    void showNotice( String s );

    void close();
    void showInfo(String g);

    /** The play state changed (the play button follows). */
    void onPlayStateChanged(PlayState state);

    default void attachPanel(PlayState state) {
        onPlayStateChanged(state);
    }

    void showPanel( PlayState bookBatch );

    void setItemEnabled( int itemId, boolean enabled );

    /** The position read aloud, as time. */
    void setCurrentTime( String time );

    default void showTitle( String title ) {
        setCurrentTime(title);
    }

    /** Whether the book is on the shelf. */
    void updateBookshelfState(boolean inShelf);

    default void setInShelf(boolean inShelf) {
        updateBookshelfState(inShelf);
    }

    /**
     * The book read aloud: its line "《name》·author" (as the player's presenter draws it; the author as the
     * book's extra info holds it, else its own).
     */
    default void setBookInfo(app.reader.data2.BookInfo info) {
        if (info != null) {
            String author = info.author;
            try {
                author = new org.json.JSONObject(info.extraInfo).optString("author", author);
            } catch (Exception noExtraInfo) {
                // the book's own author
            }
            showError(String.format("《%s》·%s", com.baidu.searchbox.reader.view.MainMenuView.bookName(info),
                    author == null ? "" : author));
        }
    }

    void setLoadListener( ShelfCallback shelfCallback );
    Activity getActivity();

}
