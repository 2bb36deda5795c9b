/*
 * Opens the comment page for the book behind a comment card when it is clicked. It needs the
 * card's context and a non-zero gid, which is read from the card's title, so a zero gid opens
 * nothing. The intent carries that gid and the page name "readover" as extras.
 */
package app.novel.comment;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

public class OpenCommentListener implements View.OnClickListener {

    public final LastPageCommentView cardView;
    public OpenCommentListener(LastPageCommentView cardView){
        this.cardView = cardView;
    }
    @Override
    public void onClick(View v) {
        if (cardView.context != null) {
            long gid = cardView.getGid();
            String pageName = "readover";
            if (0 != gid) {
                Intent intent = new Intent(cardView.context, DiscoveryNovelCommentActivity.class);
                intent.putExtra("gid", gid);
                intent.putExtra("fromaction", pageName);
                cardView.context.startActivity(intent);
            }
        }
    }
}
