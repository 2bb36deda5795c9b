/*
 * Forwards a cancel click to the owner's cancelListener after removing pending what-1 messages
 * from its cancelHandler, and does nothing when no listener is set.
 */
package app.reader.menu;

import android.view.View;

/**
 * 取消按钮点击事件
 */
public class CancelClickListener implements View.OnClickListener {

    public final LoadingOverlay owner;

    @Override
    public void onClick(View v) {
        // 取消按钮点击事件
        if(owner.cancelListener != null) {
            owner.cancelHandler.removeMessages(1);
            owner.cancelListener.onCancel();
        }
    }

    public CancelClickListener(LoadingOverlay owner) {
        this.owner = owner;
    }
}
