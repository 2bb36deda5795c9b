package app.tips.hint.touch;

import ui.dialog.internal.host.view.dialog.LinkTouchListener;
import app.tips.ui.dialog.alert.callback.MessageLinkHandler;
public class LinkTouchMethod {

    public MessageLinkHandler callback;
    public LinkTouchListener linkTouchListener;
}
