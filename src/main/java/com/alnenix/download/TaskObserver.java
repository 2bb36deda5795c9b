/*
 * Marker type with no methods, shared by its implementers.
 */
package com.alnenix.download;

public interface TaskObserver {
}
