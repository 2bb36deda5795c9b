package app.settings.preference;

import android.view.View;

import com.baidu.searchbox.novel.common.widget.BoxAlertDialogEx$BuilderEx;

public class DialogDismissListener implements View.OnClickListener {
    public final BoxAlertDialogEx$BuilderEx builder;

    public DialogDismissListener(BoxAlertDialogEx$BuilderEx builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View view) {
        // With no listener set the click does nothing. The getter runs twice, so its value must
        // not change between check and call.
        if (BoxAlertDialogEx$BuilderEx.UjEUSħUjEUSघħ(this.builder) != null) {
            BoxAlertDialogEx$BuilderEx.UjEUSħUjEUSघħ(this.builder).onDismiss(BoxAlertDialogEx$BuilderEx.yaM26ĬyaM26ЄĬ(this.builder));
        }
    }
}
