/*
 * Captures a send view and a text, then passes the view's textView and that text to
 * AdCardHolder.applyText when run.
 */
package app.danmu.send;

public class ShowTextRunnable implements Runnable{

    public final DanmuSendView adView;
    public final CharSequence text;

    public ShowTextRunnable(DanmuSendView adView,CharSequence cs) {
        this.adView = adView;
        this.text = cs;
    }

    @Override
    public void run() {
        AdCardHolder.applyText(adView.textView,text);
    }
}
