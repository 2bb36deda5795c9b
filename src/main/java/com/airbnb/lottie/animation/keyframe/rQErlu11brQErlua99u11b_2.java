package com.airbnb.lottie.animation.keyframe;

import androidx.annotation.RestrictTo;

/**
 * Library-internal marker interface.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY) interface rQErlu11brQErlua99u11b_2 {
}
