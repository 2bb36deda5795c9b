package com.airbnb.lottie.animation.keyframe;

import com.airbnb.lottie.e4dPVu126e4dPVu4f0u126.NCJhUlu100NCJhUlu739u100;

import java.util.List;

/**
 * An animated value over a list of keyframes: the progress (0..1 over the animation) selects the
 * current keyframe (Uc50RyāUc50Ryбā()), the keyframe's interpolator turns the progress inside it into the
 * interpolated progress (PS4QlMĆPS4QlMީĆ()), and subclasses compute the value from them. A value callback
 * (cWBZkSĈcWBZkSъĈ), when set, may replace the computed value.
 */
public abstract class JLBjXu109JLBjXu56bu109<K> {

    /** Replaces the value of an animation; null keeps the computed value. */
    public interface ValueCallback<T> {
        T Uc50RyāUc50Ryбā(float startFrame, Float endFrame, T startValue, T endValue, float linearKeyframeProgress,
                float interpolatedKeyframeProgress, float overallProgress);
    }

    protected final List<NCJhUlu100NCJhUlu739u100<K>> keyframes;
    protected ValueCallback<K> cWBZkSĈcWBZkSъĈ;
    private float progress;
    private final float durationFrames;

    public JLBjXu109JLBjXu56bu109(List<NCJhUlu100NCJhUlu739u100<K>> keyframes) {
        this.keyframes = keyframes;
        float last = 0f;
        for (NCJhUlu100NCJhUlu739u100<K> k : keyframes) {
            last = Math.max(last, k.JLBjXĉJLBjXիĉ == null ? k.cWBZkSĈcWBZkSъĈ : k.JLBjXĉJLBjXիĉ);
        }
        this.durationFrames = last;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
    }

    /** The overall progress. */
    public float JLBjXĉJLBjXիĉ() {
        return progress;
    }

    /** The keyframe the progress falls in (the last one at the end). */
    protected NCJhUlu100NCJhUlu739u100<K> Uc50RyāUc50Ryбā() {
        for (NCJhUlu100NCJhUlu739u100<K> k : keyframes) {
            if (k.containsProgress(progress, durationFrames)) {
                return k;
            }
        }
        return keyframes.get(keyframes.size() - 1);
    }

    /** Linear progress inside the current keyframe (0..1). */
    protected float cWBZkSĈcWBZkSъĈ() {
        NCJhUlu100NCJhUlu739u100<K> k = Uc50RyāUc50Ryбā();
        if (durationFrames <= 0 || k.JLBjXĉJLBjXիĉ == null) {
            return 0f;
        }
        float start = k.cWBZkSĈcWBZkSъĈ / durationFrames;
        float end = k.JLBjXĉJLBjXիĉ / durationFrames;
        return end <= start ? 0f : (progress - start) / (end - start);
    }

    /** Progress inside the current keyframe through its interpolator. */
    protected float PS4QlMĆPS4QlMީĆ() {
        NCJhUlu100NCJhUlu739u100<K> k = Uc50RyāUc50Ryбā();
        float linear = cWBZkSĈcWBZkSъĈ();
        return k.interpolator == null ? linear : k.interpolator.getInterpolation(linear);
    }

    /** The value at the current progress. */
    public K getValue() {
        return KFAizďKFAizಃď(Uc50RyāUc50Ryбā(), PS4QlMĆPS4QlMީĆ());
    }

    abstract K KFAizďKFAizಃď(NCJhUlu100NCJhUlu739u100<K> keyframe, float keyframeProgress);
}
