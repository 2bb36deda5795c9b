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
    void setVisible(boolean visible);
    /**
     * Progress is given as i out of total, with a text label.
     */
    void showProgress( int i, int total, String text );
    void setTheme( int  menuThemeSepia );

    void setTip( String description );
    void setCancelable(boolean cancelable);
    void setColor( int text );
    void setSubtitle( String description );

    void setBusy(boolean busy);
    void showNotice( String s );

    void close();
    void showInfo(String g);

    void attachPanel(PlayState bookBatch );

    void showPanel( PlayState bookBatch );

    void setItemEnabled( int itemId, boolean enabled );

    void showTitle( String title );
    void setLoadListener( ShelfCallback shelfCallback );
    Activity getActivity();

}
