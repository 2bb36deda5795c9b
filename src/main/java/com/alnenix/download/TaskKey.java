/*
 * Empty marker interface that declares no methods.
 */
package com.alnenix.download;

public interface TaskKey {
}
