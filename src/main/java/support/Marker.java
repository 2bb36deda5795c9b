/*
 * Empty interface declaring no members, usable as a type tag.
 */
package support;

public interface Marker {}
