/*
 * Callback interface with a single no-argument method, onCarryOn.
 */
package d.b.a.d.a.callback;

public abstract interface CarryOnCallback
{
  public abstract void onCarryOn();
}
