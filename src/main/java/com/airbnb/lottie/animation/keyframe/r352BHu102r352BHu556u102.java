package com.airbnb.lottie.animation.keyframe;

import com.airbnb.lottie.e4dPVu126e4dPVu4f0u126.NCJhUlu100NCJhUlu739u100;
import com.airbnb.lottie.fVfku125fVfku791u125.U2rgVu10cU2rgVu682u10c;

import java.util.List;

public class r352BHu102r352BHu556u102 extends JLBjXu109JLBjXu56bu109<Float> {

  public r352BHu102r352BHu556u102(List<NCJhUlu100NCJhUlu739u100<Float>> keyframes) {
    super(keyframes);
  }

  /**
   * Both keyframe values must be set. If either is null, this throws IllegalStateException before
   * the value callback is consulted.
   */
  float HwwT4ęHwwT4Դę(NCJhUlu100NCJhUlu739u100<Float> keyframe, float keyframeProgress) {
    if (keyframe.Uc50RyāUc50Ryбā == null || keyframe.r352BHĂr352BHՖĂ == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }
    // 第一种情况：若设置了值回调，优先使用其返回值
    if (cWBZkSĈcWBZkSъĈ != null) {
      Float value = cWBZkSĈcWBZkSъĈ.Uc50RyāUc50Ryбā(keyframe.cWBZkSĈcWBZkSъĈ, keyframe.JLBjXĉJLBjXիĉ,
          keyframe.Uc50RyāUc50Ryбā, keyframe.r352BHĂr352BHՖĂ, keyframeProgress,
          cWBZkSĈcWBZkSъĈ(), JLBjXĉJLBjXիĉ());
      // A null from the value callback is not returned. It falls through to the progress-based
      // value below.
      if (value != null) {
        return value;
      }
    }
    // 第二种情况：按进度在起止值之间取值
    return U2rgVu10cU2rgVu682u10c.gUfEĐgUfEͨĐ(keyframe.JLBjXĉJLBjXիĉ(), keyframe.r352BHĂr352BHՖĂ(), keyframeProgress);
  }

  /**
   * Evaluates the current keyframe at the current progress through HwwT4ęHwwT4Դę.
   */
  public float dTfzfĘdTfzf߃Ę() {
    return HwwT4ęHwwT4Դę(Uc50RyāUc50Ryбā(), PS4QlMĆPS4QlMީĆ());
  }

  @Override Float KFAizďKFAizಃď(NCJhUlu100NCJhUlu739u100<Float> keyframe, float progress) {
    return HwwT4ęHwwT4Դę(keyframe, progress);
  }
}
