package app.novel.sdk.ad.inner;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of the in-reader ("inner") ad card views: inflates the card's layout and runs the card's hooks in
 * order -- attributes, view lookup, detail button, listeners, images. The subclasses name their hooks
 * differently (initAttributes/onInflate, bindViews/findViews, bindListeners/bindClicks/bindClickListeners/
 * onLoad/initListeners, refreshImage/loadImage/updateImages/onCreate); each name is called once here.
 * The flag given to the constructor is the card's no-cache/night flag: images load without the cache
 * when it is set.
 */
public abstract class BaseInnerAdView extends RelativeLayout implements View.OnClickListener {

    public boolean noCache;
    public boolean nightMode;
    public boolean shown;
    public Handler handler;
    public Runnable hideTask;
    public RelativeLayout rootLayout;

    public BaseInnerAdView(Context context, AttributeSet attrs, boolean flag) {
        super(context, attrs);
        this.noCache = flag;
        this.nightMode = flag;
        initAttributes(attrs);
        onInflate(attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        rootLayout = this;
        bindViews();
        findViews();
        bindDetailButton();
        bindListeners();
        bindClicks();
        bindClickListeners();
        onLoad();
        initListeners();
        refreshImage();
        loadImage();
        updateImages();
        onCreate();
    }

    public abstract int getLayoutId();

    public void initAttributes(AttributeSet attrs) {
    }

    public void onInflate(AttributeSet attrs) {
    }

    public void bindViews() {
    }

    public void findViews() {
    }

    public void bindDetailButton() {
    }

    public void bindListeners() {
    }

    public void bindClicks() {
    }

    public void bindClickListeners() {
    }

    public void onLoad() {
    }

    public void initListeners() {
    }

    public void refreshImage() {
    }

    public void loadImage() {
    }

    public void updateImages() {
    }

    public void onCreate() {
    }

    /** Whether the reader may show a close mark on this card. */
    public boolean isCloseable() {
        return false;
    }

    /** The card came into sight. */
    public void onShow() {
        shown = true;
    }

    /** The card left the sight. */
    public void onHide() {
        shown = false;
    }

    /** Drops what the card holds (timers, players). */
    public void release() {
        if (handler != null && hideTask != null) {
            handler.removeCallbacks(hideTask);
        }
        handler = null;
    }

    /** Download events of a card that has a download button. */
    public void onDownloadStart() {
    }

    public void onDownloadFail() {
    }

    @Override
    public void onClick(View v) {
    }
}
