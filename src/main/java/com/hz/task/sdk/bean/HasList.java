/*
 * Lets list-wrapping beans hand out their items through one common getter.
 */
package com.hz.task.sdk.bean;

import java.util.List;

public interface HasList<T> {
    List<T> getList();
}
