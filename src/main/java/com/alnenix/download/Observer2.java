package com.alnenix.download;

/**
 * Empty interface with no methods; implementing it adds no behavior.
 */
public interface Observer2
{}
