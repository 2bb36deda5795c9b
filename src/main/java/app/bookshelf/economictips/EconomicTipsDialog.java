package app.bookshelf.economictips;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;

import app.model.data.BookshelfEconomicData;
import sdk.novel.core.ui.bookshelf.action.EconomicDialogListener;

/**
 * The shelf's pay pop-up: the data's title and text, and its button (the listener runs it).
 */
public class EconomicTipsDialog extends DialogFragment {
    public EconomicDialogListener actionListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        BookshelfEconomicData data = args == null ? null
                : (BookshelfEconomicData) args.getSerializable("bookshelfEconomicData");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (data != null) {
            builder.setTitle(data.title);
            builder.setMessage(data.content);
            builder.setPositiveButton(TextUtils.isEmpty(data.btnText) ? "OK" : data.btnText, actionListener);
        }
        return builder.create();
    }
}
