package app.sdk.feature.countdown;

/**
 * Second ticks of a countdown (whole seconds left) and its end.
 */
public interface CountDownListener {
    void onTick(int second);

    void onFinish();
}
