// Stand-in for OneKit's component container: what a component factory is handed when it makes its service.
package com.volcengine.onekit.component;

public interface ComponentContainer {
}
