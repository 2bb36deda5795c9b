package app.reader.core;

import android.content.Context;
import android.content.SharedPreferences;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.core.options.ZLStringOption;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.book.text.ModelListCache;
import app.reader.data2.ReaderBaseActivity;
import app.reader.ui.ReadingController;
import app.tasks.AdConfigHolder;
import reader.listener.ReaderHost;

/**
 * The reader's Android library: the application context, the reading screen in front with its
 * widget and controller, and the screen settings (orientation, brightness).
 */
public class ReaderApp extends ZLibrary {

    /** Range of the brightness level. */
    public static final class BrightnessConfig {
        public int minBrightness = 1;
        public int maxBrightness = 100;
    }

    public final BrightnessConfig brightnessConfig = new BrightnessConfig();
    public final BrightnessConfig brightness = brightnessConfig;
    private final Context context;
    private final SharedPreferences prefs;
    private final ZLStringOption orientationOption;

    public ReaderApp(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("novel_reader_library", Context.MODE_PRIVATE);
        this.orientationOption = new ZLStringOption(prefs, "orientation", SCREEN_ORIENTATION_PORTRAIT);
        if (filetype.provider.FileTypeProvider.current == null) {
            // the store of the reader's options (text style, ...)
            new app.settings.store.pref.ReaderConfig(this.context);
        }
    }

    /** The library of this process, made with the application context on first use. */
    public static ReaderApp obtain(Context context) {
        ZLibrary library = ZLibrary.Instance();
        return library instanceof ReaderApp ? (ReaderApp) library : new ReaderApp(context);
    }

    @Override
    public ZLStringOption getOrientationOption() {
        return orientationOption;
    }

    @Override
    public int getDisplayDPI() {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public int getDimensionPixelSize(int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    /** A drawable of the app's resources (null when it is missing). */
    public android.graphics.drawable.Drawable getResourceDrawable(int id) {
        try {
            return androidx.core.content.ContextCompat.getDrawable(context, id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public Context getContext() {
        return context;
    }

    public Context getAppContext() {
        return context;
    }

    public FBReader getActivity() {
        return FBReader.current;
    }

    public FBReader query() {
        return FBReader.current;
    }

    public FBReader getReader() {
        return FBReader.current;
    }

    public FBReader getFbReader() {
        return FBReader.current;
    }

    public ReaderBaseActivity getCurrentActivity() {
        return FBReader.current;
    }

    private static ReadingController controller() {
        return ReaderHost.instance instanceof ReadingController ? (ReadingController) ReaderHost.instance : null;
    }

    public ZLAndroidWidget getWidget() {
        ReadingController controller = controller();
        return controller != null ? controller.getWidget() : null;
    }

    /** The reading view's page-turn handling (the widget), or null without an open reader. */
    public engine.core.model.render.listener.PageTurnListener getPageTurnListener() {
        return getWidget();
    }

    public ModelListCache getReaderModel() {
        ReadingController controller = controller();
        return controller != null ? controller.getModel() : null;
    }

    public ModelListCache getModel() {
        return getReaderModel();
    }

    public AdConfigHolder getBookView() {
        ReadingController controller = controller();
        return controller != null ? controller.getTextView() : null;
    }

    public AdConfigHolder getCurrentView() {
        return getBookView();
    }

    public Book getCurrentBook() {
        ReadingController controller = controller();
        return controller != null ? controller.book : null;
    }

    public int getBrightnessLevel() {
        return prefs.getInt("brightness", 50);
    }

    public void setBrightnessLevel(int level) {
        int value = Math.max(brightnessConfig.minBrightness, Math.min(brightnessConfig.maxBrightness, level));
        prefs.edit().putInt("brightness", value).apply();
    }
}
