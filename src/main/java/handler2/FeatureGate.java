/*
 * Abstract class with no members; subclasses inherit nothing beyond Object.
 */
package handler2;

public abstract class FeatureGate {}
