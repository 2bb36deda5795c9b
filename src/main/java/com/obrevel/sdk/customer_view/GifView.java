/*
 * Plays a GIF through android.graphics.Movie. The movie is decoded from a raw resource given by
 * XML attribute or setGifResId, or is supplied to setMovie. While not paused, onDraw takes the
 * frame time as elapsed uptime modulo the movie's duration. It draws that frame scaled to the
 * measured size and requests another draw while isVisible holds, which keeps a redraw loop
 * running. The visibility callbacks update isVisible and restart the loop. Without a movie, the
 * view draws as a plain ImageView.
 */
package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import androidx.annotation.NonNull;

import com.obrevel.sdk.R;

public class GifView extends ImageView {

    public boolean isVisible = true;
    /**
     * 资源ID
     */
    public int gifResId;

    /**
     * GIF动画Movie
     */
    public Movie movie;

    /**
     * movie 播放开始时间
     */
    public long movieStart;

    /**
     * movie 当前播放位置
     */
    public int movieTime;

    /**
     * 暂停状态
     */
    public volatile boolean paused;

    /**
     * 缩放
     */
    public float scaleX, scaleY;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.gifViewStyle);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Movie frames are drawn on a software layer, because Movie drawing is not supported on
        // hardware-accelerated canvases.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyleAttr, R.style.Widget_obrevelGifView);

        // -1 marks that no gif attribute was set; movie then stays null until setMovie or
        // setGifResId is called.
        gifResId = typedArray.getResourceId(R.styleable.GifView_gif, -1);
        paused = typedArray.getBoolean(R.styleable.GifView_paused,false);
        typedArray.recycle();

        if (gifResId != -1) {
            movie = decodeMovie(gifResId);
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!this.paused) {
            // Resuming shifts the start time back by the paused position. Paused at 300 ms and
            // resumed at uptime 10000, movieStart becomes 9700, so the next frame is at (10000 -
            // 9700) = 300.
            movieStart = SystemClock.uptimeMillis() - movieTime;
        }
        invalidate();
    }

    public void updateScale() {
        if (movie != null) {
            int width = movie.width();
            int height = movie.height();
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            // If any size is zero, the scale keeps its previous values, which are 0 before the
            // first valid measure, and a zero scale draws nothing.
            if (height > 0 && width > 0 && measuredHeight > 0 && measuredWidth > 0) {
                scaleX = measuredWidth * 1f / width;
                scaleY = measuredHeight * 1f / height;
            }
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }


    public void setGifResId(int gifResId) {
        this.gifResId = gifResId;
        setMovie(decodeMovie(gifResId));
    }

    private Movie decodeMovie(int resId) {
        // The stream is closed in finally even if decoding throws; decodeStream may return null,
        // which leaves no movie.
        InputStream is = getResources().openRawResource(resId);
        try {
            return Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    public final void invalidateIfVisible() {
        if (isVisible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // On API 16 and later the redraw waits for the next animation frame instead of
                // being requested immediately.
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    /**
     * Expects movie to be non-null; callers check this first.
     */
    public final void drawFrame(Canvas canvas) {

        movie.setTime(movieTime);
        canvas.save();
        canvas.scale(scaleX, scaleY);
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }

    /**
     * While paused this picks the frame shown. While playing, onDraw recomputes movieTime from the
     * clock and overwrites it.
     */
    public void setMovieTime(int movieTime) {
        this.movieTime = movieTime;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (movie != null) {
            if (!paused) {
                long now = SystemClock.uptimeMillis();
                // A movieStart of 0 means playback has not started, so the first drawn frame sets
                // it.
                if (movieStart == 0) {
                    movieStart = now;
                }
                int duration = movie.duration();

                // if the duration is 0 we set it to one second
                if (duration <= 0) {
                    duration = 1000;
                }

                // With a duration of 1200 and 2500 ms elapsed, the frame shown is 2500 % 1200 =
                // 100 ms.
                movieTime = (int) ((now - movieStart) % duration);
                drawFrame(canvas);
                invalidateIfVisible();
            } else {
                drawFrame(canvas);
            }
        } else {
            canvas.scale(1f, 1f);
            super.onDraw(canvas);
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout refreshes isVisible, so a view made visible without a visibility callback still
        // animates.
        isVisible = (getVisibility() == View.VISIBLE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The scale is recomputed after every measure, so frames follow the view's current size.
        updateScale();
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        isVisible = (screenState == SCREEN_STATE_ON);
        invalidateIfVisible();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        isVisible = (visibility == VISIBLE);
        invalidateIfVisible();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        isVisible = (visibility == VISIBLE);
        invalidateIfVisible();
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        if (movie != null) {
            updateScale();
            // The background and image are cleared so only the movie is visible; setMovie(null)
            // leaves them as they are.
            setBackgroundDrawable(null);
            setImageBitmap(null);
            setBackgroundResource(0);
        }
        invalidateIfVisible();
    }
}
