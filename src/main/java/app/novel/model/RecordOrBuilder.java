/*
 * Marker interface adding nothing to BaseReaderListener; Record implements it.
 */
package app.novel.model;

public abstract interface RecordOrBuilder extends app.core.proto.BaseReaderListener
{
}
