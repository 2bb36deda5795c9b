package engine.core.model.render.listener;

import app.reader.engine.view.animation.DirectionType;

/**
 * The page widget as the reading view drives it: the cached pages are dropped (reset) and drawn again
 * (apply/refresh), and a finger drag turns the page (down, move, up).
 */
public interface PageTurnListener {

    /** Drops the pages drawn so far. */
    void reset();

    /** Draws the current page again. */
    void apply();

    /** Same as apply. */
    void refresh();

    /** A finger went down at (x, y): a manual page turn may start. */
    void onTouchDown(int x, int y);

    /** The finger moved to (x, y); moves shorter than threshold pixels don't start a turn. */
    void onTouchMove(int x, int y, int threshold);

    /** The finger went up at (x, y): the turn finishes in direction, or goes back when reset. */
    void onTouchUp(int x, int y, DirectionType direction, boolean reset);
}
