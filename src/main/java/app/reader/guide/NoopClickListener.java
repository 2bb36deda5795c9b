/*
 * Gives a view a click handler whose clicks have no effect.
 */
package app.reader.guide;

import android.view.View;

// Click listener that does nothing.
public class NoopClickListener implements View.OnClickListener {

    public NoopClickListener(ThanksTailController controller) {}

    @Override
    public void onClick(View v) {
    }
}
