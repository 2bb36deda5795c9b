package com.obrevel.sdk.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.gif.GifDecoder;
import app.gif.GifSource;

/**
 * Plays a GIF (a raw resource or a file) with {@link GifDecoder}: frames are decoded on a worker
 * thread and shown one after the other at their delay, looping until stopped or detached.
 */
public class GifView2 extends ImageView {
    volatile Thread player;

    public GifView2(Context context) {
        super(context);
    }

    public GifView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFile(final GifSource source) {
        stopAnimation();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                GifDecoder decoder = new GifDecoder(source);
                try {
                    while (player == Thread.currentThread()) {
                        decoder.readHeader();
                        int[] frame;
                        while (player == Thread.currentThread() && (frame = decoder.readNextFrame()) != null) {
                            final Bitmap bitmap = Bitmap.createBitmap(frame, decoder.screenWidth, decoder.screenHeight, Bitmap.Config.ARGB_8888);
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    setImageBitmap(bitmap);
                                }
                            });
                            Thread.sleep(Math.max(decoder.frameDelay, 20));
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    decoder.close();
                }
            }
        }, "GifView2");
        player = thread;
        thread.start();
    }

    public void stopAnimation() {
        player = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
