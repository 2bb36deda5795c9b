// Stand-in for the AppLog sdk's network interceptor type (its config keeps one).
package com.bytedance.applog.network;

public interface Interceptor2 {
}
