package com.airbnb.lottie.e4dPVu126e4dPVu4f0u126;

/**
 * One keyframe of an animated value: the value at its start frame (Uc50RyāUc50Ryбā) and at the next keyframe
 * (r352BHĂr352BHՖĂ), the start frame (cWBZkSĈcWBZkSъĈ) and end frame (JLBjXĉJLBjXիĉ, null for the last keyframe), and the
 * interpolator between them (null for linear).
 */
public class NCJhUlu100NCJhUlu739u100<T> {
    public final T Uc50RyāUc50Ryбā;
    public T r352BHĂr352BHՖĂ;
    public final float cWBZkSĈcWBZkSъĈ;
    public Float JLBjXĉJLBjXիĉ;
    public final android.view.animation.Interpolator interpolator;

    public NCJhUlu100NCJhUlu739u100(T startValue, T endValue, android.view.animation.Interpolator interpolator, float startFrame, Float endFrame) {
        this.Uc50RyāUc50Ryбā = startValue;
        this.r352BHĂr352BHՖĂ = endValue;
        this.interpolator = interpolator;
        this.cWBZkSĈcWBZkSъĈ = startFrame;
        this.JLBjXĉJLBjXիĉ = endFrame;
    }

    /** The start value as a float (for float keyframes). */
    public float JLBjXĉJLBjXիĉ() {
        return ((Number) Uc50RyāUc50Ryбā).floatValue();
    }

    /** The end value as a float (for float keyframes). */
    public float r352BHĂr352BHՖĂ() {
        return ((Number) r352BHĂr352BHՖĂ).floatValue();
    }

    /** Whether the progress (0..1 over the whole animation, with the given frame count) falls in this keyframe. */
    public boolean containsProgress(float progress, float durationFrames) {
        float start = durationFrames <= 0 ? 0 : cWBZkSĈcWBZkSъĈ / durationFrames;
        float end = JLBjXĉJLBjXիĉ == null || durationFrames <= 0 ? 1f : JLBjXĉJLBjXիĉ / durationFrames;
        return progress >= start && progress < end;
    }
}
