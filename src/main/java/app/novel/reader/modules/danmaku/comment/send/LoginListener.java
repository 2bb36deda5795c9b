package app.novel.reader.modules.danmaku.comment.send;

import app.novel.bookshelf.tasks.ShelfItemBase;
import app.image.cache2.RequestCallback;

/**
 * CommentSender.send registers this for ShelfItemBase events. It holds the sender and the message
 * passed to send.
 */
public class LoginListener implements RequestCallback {
    public final String message;
    public final CommentSender sender;

    @Override
    public void onResult(Object value) {
        ShelfItemBase result = (ShelfItemBase) value;
        // A login result sends the kept message again.
        if (result != null) {
            // one login sends the kept comment once
            app.novel.ad.view.tracking.event.EventBus.unregister(LoginState.lock);
            sender.send(message, true);
        }
    }

    public LoginListener(CommentSender sender, String message) {
        this.sender = sender;
        this.message = message;
    }
}
