// Stand-in for the AppLog sdk's custom data source type (its config accepts one).
package com.bytedance.bdtracker;

public interface DataSource {
}
