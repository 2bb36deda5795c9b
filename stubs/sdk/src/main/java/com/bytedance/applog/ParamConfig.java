// Stand-in for the AppLog sdk's extra request-parameter config (its config keeps one).
package com.bytedance.applog;

public class ParamConfig {
}
