package app.render.paint;

import app.book.text.ChapterInfo;
import engine.text.core.paint.context.PaintContext;

/** Draws the footer of a page. */
public interface FooterRenderer {

    void drawFooter(PaintContext paintContext, ChapterInfo pageInfo, boolean autoFlip);

    int getFooterHeight();
}
