/*
 * Callback interface with two no-argument methods: OnCarryOn and OnRefuse.
 */
package d.b.a.d.a.callback;

public abstract interface ConfirmRefuseCallback
{
  public abstract void OnCarryOn();
  
  public abstract void OnRefuse();
}
