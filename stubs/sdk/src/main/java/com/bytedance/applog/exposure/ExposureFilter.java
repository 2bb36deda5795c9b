// Stand-in for the AppLog sdk's view-exposure listener type (its config keeps one).
package com.bytedance.applog.exposure;

public interface ExposureFilter {
}
