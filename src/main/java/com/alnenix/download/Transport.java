package com.alnenix.download;

/**
 * Marker type with no methods; ServiceLocator hands out DefaultTransport for it.
 */
public interface Transport extends Cloneable {
	
}
