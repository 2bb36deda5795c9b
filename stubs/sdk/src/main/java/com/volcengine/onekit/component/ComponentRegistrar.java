// Stand-in for OneKit's component registrar: a module lists the components it provides.
package com.volcengine.onekit.component;

import java.util.List;

public interface ComponentRegistrar {
    List<Component> NCJhUlĀNCJhUlܹĀ();
}
