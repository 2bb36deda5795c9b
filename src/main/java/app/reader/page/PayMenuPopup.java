/*
 * Handles a page animation that slides either vertically or horizontally, chosen by scrollMode: a
 * mode that is not loaded slides along Y, all others along X. scrollTo sets the drag start point
 * and the edge the page started from, resolveDirection compares a touch point with that edge, and
 * startAnimation advances the point per frame until it passes a limit, then finishes.
 */
package app.reader.page;

import app.reader.view.PageData;
import app.reader.view.PageDirection;

public abstract class PayMenuPopup extends PageAnimation {
    public PayMenuPopup(PageCache cache) {
        super(cache);
    }

    @Override
    public void scrollTo(Integer startX, Integer startY) {
        PageData mode = this.scrollMode;
        int offset = 0;
        // Default start points lie 3 px inside the edge the scroll begins from
        if (mode != null && !mode.loaded) {
            if (startX == null) {
                startX = 0;
            }
            if (startY == null) {
                // With viewHeight 800 and a negative scrollDirection, a missing startY becomes 797
                // and scrollOffset becomes 800, the bottom edge.
                startY = this.scrollDirection < 0 ? this.viewHeight - 3 : 3;
            }
            this.startX = 0;
            if (this.scrollDirection < 0) {
                offset = this.viewHeight;
            }
        } else {
            if (startX == null) {
                startX = this.scrollDirection < 0 ? this.viewWidth - 3 : 3;
            }
            if (startY == null) {
                startY = 0;
            }
            // The horizontal origin is the right edge when scrolling backwards and 0 otherwise;
            // resolveDirection later compares against it.
            this.startX = this.scrollDirection < 0 ? this.viewWidth : 0;
        }
        this.scrollOffset = offset;
        this.currentX = startX;
        this.currentY = startY;
    }

    @Override
    public PageDirection resolveDirection(int currentX, int currentY) {
        PageData mode = this.scrollMode;
        if (mode == null) {
            return PageDirection.current;
        }
        // For rightToLeft, a touch left of the start edge means next page and right of it means
        // previous; an equal position stays on the current page.
        if (mode == PageData.rightToLeft) {
            int start = this.startX;
            if (start > currentX) {
                return PageDirection.next;
            }
            if (start < currentX) {
                return PageDirection.previous;
            }
        } else if (mode == PageData.up) {
            int offset = this.scrollOffset;
            if (offset > currentY) {
                return PageDirection.next;
            }
            if (offset < currentY) {
                return PageDirection.previous;
            }
        }
        return PageDirection.current;
    }

    @Override
    public void startAnimation(long time) {
        super.startAnimation(time);
        // Frame positions are only computed while the state says animating; otherwise the call
        // does no more than the superclass.
        if (this.scrollState.animating) {
            PageData mode = this.scrollMode;
            int limit;
            if (mode != null && !mode.loaded) {
                // For example, animStartY 100, scrollDirection -1 and a frame offset of 40 give
                // currentY 60.
                this.currentY = this.animStartY + this.scrollDirection * this.getFrameOffset(time);
                if (this.scrollState == ScrollState.AnimatedScrollingForward) {
                    limit = this.viewHeight;
                } else {
                    // When not moving forward, the page may only travel back to the edge it
                    // started from, so the limit is the distance from animStartY to that edge.
                    limit = Math.abs(this.scrollOffset - this.animStartY);
                }

                if (Math.abs(this.animStartY - this.currentY) <= limit) {
                    return;
                }
            } else {
                this.currentX = this.animStartX + this.scrollDirection * this.getFrameOffset(time);
                if (this.scrollState == ScrollState.AnimatedScrollingForward) {
                    limit = this.viewWidth;
                } else {
                    limit = Math.abs(this.startX - this.animStartX);
                }

                if (Math.abs(this.animStartX - this.currentX) <= limit) {
                    return;
                }
            }

            // Reached only after the travelled distance exceeds the limit, which ends the
            // animation.
            this.finishAnimation();
        }
    }
}
