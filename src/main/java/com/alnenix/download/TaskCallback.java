package com.alnenix.download;

/**
 * Declares no members; implementers take on no obligations whatsoever.
 */
public interface TaskCallback {
}
