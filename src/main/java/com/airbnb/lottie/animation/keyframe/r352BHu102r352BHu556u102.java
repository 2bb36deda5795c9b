package com.airbnb.lottie.animation.keyframe;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class r352BHu102r352BHu556u102 extends KeyframeAnimation<Float> {

  public r352BHu102r352BHu556u102(List<Keyframe<Float>> keyframes) {
    super(keyframes);
  }

  /**
   * Both keyframe values must be set. If either is null, this throws IllegalStateException before
   * the value callback is consulted.
   */
  float getFloatValue(Keyframe<Float> keyframe, float keyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }
    // 第一种情况：若设置了值回调，优先使用其返回值
    if (valueCallback != null) {
      Float value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
          keyframe.startValue, keyframe.endValue, keyframeProgress,
          getLinearCurrentKeyframeProgress(), getProgress());
      // A null from the value callback is not returned. It falls through to the progress-based
      // value below.
      if (value != null) {
        return value;
      }
    }
    // 第二种情况：按进度在起止值之间取值
    return MiscUtils.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), keyframeProgress);
  }

  /**
   * Evaluates the current keyframe at the current progress through getFloatValue.
   */
  public float getFloatValue() {
    return getFloatValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
  }

  @Override Float getValue(Keyframe<Float> keyframe, float progress) {
    return getFloatValue(keyframe, progress);
  }
}
