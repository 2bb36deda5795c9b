/*
 * Passes a sync outcome to a TextForwarder: execute forwards null, while onResult forwards the
 * value held by the ExtraValue result. A null forwarder or a null result forwards nothing, and a
 * result of another type fails the cast.
 */
package app.novel.sync;

import app.novel.utils.ResultListener;

import app.tips.hint.booklist.TextForwarder;
import app.novel.model.ExtraValue;

public final class ForwardingCallback implements ResultListener {

    public final TextForwarder forwarder;

    public ForwardingCallback(TextForwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public void execute() {
        if (forwarder != null) {
            forwarder.forward(null);
        }
    }

    @Override
    public void onResult(Object resultEntity) {
        ExtraValue value = (ExtraValue) resultEntity;
        if (forwarder != null && value != null) {
            forwarder.forward(value.value);
        }
    }
}
