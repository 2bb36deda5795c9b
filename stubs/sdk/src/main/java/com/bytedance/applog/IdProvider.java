// Stand-in for the AppLog sdk's security-id provider type (its config keeps one).
package com.bytedance.applog;

public interface IdProvider {
}
