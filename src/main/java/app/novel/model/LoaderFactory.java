/*
 * A final subclass whose one override builds a Notice from the given input and extensionRegistry,
 * passing null as the third argument.
 */
package app.novel.model;

public final class LoaderFactory extends u141d.u141d.u37a.u2d1.u640.r352BHu102r352BHu556u102 {

  @java.lang.Override
  public Object NCJhUlĀNCJhUlܹĀ(u141d.u141d.u37a.u2d1.u640.cWBZkSu108cWBZkSu44au108 input,
      u141d.u141d.u37a.u2d1.u640.U2rgVu10cU2rgVu682u10c extensionRegistry) {
    return new Notice(input, extensionRegistry, null);
  }
}
