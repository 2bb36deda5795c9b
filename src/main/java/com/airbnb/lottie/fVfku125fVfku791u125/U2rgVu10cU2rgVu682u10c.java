package com.airbnb.lottie.fVfku125fVfku791u125;

/**
 * Small numeric helpers of the animations.
 */
public final class U2rgVu10cU2rgVu682u10c {
    private U2rgVu10cU2rgVu682u10c() {
    }

    /** Linear interpolation from a to b at t (0..1). */
    public static float gUfEĐgUfEͨĐ(float a, float b, float t) {
        return a + t * (b - a);
    }
}
