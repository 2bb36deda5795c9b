// Stand-in for OneKit's analytics service type (the type components name as a dependency).
package com.volcengine.onekit.service;

public interface Analytics {
}
