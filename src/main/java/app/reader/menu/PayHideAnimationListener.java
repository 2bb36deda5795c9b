/*
 * Applies a text-size progress bar's position as the shared font size. It then tells the menu's
 * action listener, if one is set, whether the size went up or down.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.StickyProgressBar;
import com.baidu.searchbox.reader.view.TextSizeMenuView;

import app.ui.textstyle.TextStyleManager;

public class PayHideAnimationListener implements StickyProgressBar.ProgressTouchCallback {
    public final TextSizeMenuView textSizeMenuView;

    public PayHideAnimationListener(TextSizeMenuView textSizeMenuView) {
        this.textSizeMenuView = textSizeMenuView;
    }

    @Override
    public void a(int position, int total) {
        TextStyleManager textStyleManager = TextStyleManager.getInstance();
        int fontSize = textStyleManager.getFontSize();
        // An unchanged size ends here, so no event is sent; b has no such check.
        if (fontSize == position) {
            return;
        }
        textStyleManager.setFontSize(position);
        if (TextSizeMenuView.getActionListener(textSizeMenuView) != null) {
            // 19 when the size grew, 18 otherwise
            int eventCode = position - fontSize > 0 ? 19 : 18;
            TextSizeMenuView.getActionListener(textSizeMenuView).a(eventCode);
        }
    }

    @Override
    public void b(int position, int total) {
        TextStyleManager textStyleManager = TextStyleManager.getInstance();
        int fontSize = textStyleManager.getFontSize();
        // The old size is read before the write so the direction can be worked out; if position
        // equals it, the difference is 0 and code 18 is still sent.
        textStyleManager.setFontSize(position);
        if (TextSizeMenuView.getActionListener(textSizeMenuView) != null) {
            // 19 when the size grew, 18 otherwise
            int eventCode = position - fontSize > 0 ? 19 : 18;
            TextSizeMenuView.getActionListener(textSizeMenuView).a(eventCode);
        }
    }

    @Override
    public void c(int position, int total) {
    }
}
