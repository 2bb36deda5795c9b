/*
 * Placeholder subclass of CenteredDialogAlt with no layout id, no view setup, and a null context.
 */
package app.sdk.feature.ui.dialog.impl;

import app.sdk.dialog.base.CenteredDialogAlt;

/**
 * 占位
 */
public class EmptyCenteredDialog extends CenteredDialogAlt {

    protected EmptyCenteredDialog() {
        super(null);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }
}
