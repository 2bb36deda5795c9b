/*
 * On a long press, copies the change-source menu's link text to the clipboard through
 * Clipboard.create and shows a short toast confirming the copy.
 */
package app.reader.menu;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;
import com.example.novelaarmerge.R;

import app.reader.guide.Clipboard;

public class CopyLinkLongClickListener implements View.OnLongClickListener {

    public final ChangeSrcMenuView menuView;
    public final Context context;

    public CopyLinkLongClickListener(ChangeSrcMenuView menuView, Context context) {
        this.menuView = menuView;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        Clipboard clipboard = Clipboard.create(context);
        clipboard.setText(ChangeSrcMenuView.getLinkText(menuView));
        Toast.makeText(context, context.getString(R.string.bdreader_copy_link_tip), Toast.LENGTH_SHORT)
                .show();
        // Returning false leaves the long click unconsumed, so other long-click handling on the
        // view can still run.
        return false;
    }
}
