package app.reader.menu;

import android.view.View;

/**
 * 取消按钮点击事件
 */
public class CancelClickListener implements View.OnClickListener {

    public final app.reader.menu.MessageDialog owner;

    @Override
    public void onClick(View v) {
        // 取消按钮点击事件
        if(owner.cancelListener != null) {
            // Drops queued messages with what 1 before notifying the cancel listener.
            owner.handler.removeMessages(1);
            owner.cancelListener.onCancel();
        }
    }

    public CancelClickListener(app.reader.menu.MessageDialog owner) {
        this.owner = owner;
    }
}
