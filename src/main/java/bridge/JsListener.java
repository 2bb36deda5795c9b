/*
 * Callbacks a bridge uses to reach its host: close, give a payload, run a script, reload.
 */
package bridge;

public abstract interface JsListener
{
  public abstract void finish2();

  public abstract String getPayload();

  public abstract void onResult(String paramString);

  public abstract void reload2();
}
