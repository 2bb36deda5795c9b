package sdk.novel.core.ui.bookshelf.action;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.model.data.BookshelfEconomicData;
import bridge.impl.NovelSdk;

/**
 * The shelf pay pop-up's button: runs the pop-up's VIP command, then closes the pop-up.
 */
public class EconomicDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final BookshelfEconomicData data;

    public EconomicDialogListener(Activity activity, BookshelfEconomicData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (data != null && !TextUtils.isEmpty(data.vipCmd)) {
            NovelSdk.createBridge().handleScheme(activity, data.vipCmd, true);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
