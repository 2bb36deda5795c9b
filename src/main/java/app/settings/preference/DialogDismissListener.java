/*
 * On a click, calls onDismiss on the object the builder yields, passing it a second value read
 * from the same builder.
 */
package app.settings.preference;

import android.view.View;

import com.baidu.searchbox.novel.common.widget.BoxAlertDialogBuilderEx;

public class DialogDismissListener implements View.OnClickListener {
    public final BoxAlertDialogBuilderEx builder;

    public DialogDismissListener(BoxAlertDialogBuilderEx builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        // The null check skips the call when the builder yields nothing; the same getter is read
        // again for the call.
        if (BoxAlertDialogBuilderEx.UjEUSħUjEUSघħ(this.builder) != null) {
            BoxAlertDialogBuilderEx.UjEUSħUjEUSघħ(this.builder).onDismiss(BoxAlertDialogBuilderEx.yaM26ĬyaM26ЄĬ(this.builder));
        }
    }
}
