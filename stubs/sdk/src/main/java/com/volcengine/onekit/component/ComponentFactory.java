// Stand-in for OneKit's component factory: makes the component's service from the container it is registered in.
package com.volcengine.onekit.component;

public interface ComponentFactory<T> {
    Object NCJhUlĀNCJhUlܹĀ(ComponentContainer container);
}
