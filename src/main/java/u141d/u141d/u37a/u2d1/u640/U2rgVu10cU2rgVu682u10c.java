package u141d.u141d.u37a.u2d1.u640;

import app.core.proto.ExtensionRegistry;

/** The extension registry handed to parsers; these messages have no extensions. */
public class U2rgVu10cU2rgVu682u10c extends ExtensionRegistry {

    public static final U2rgVu10cU2rgVu682u10c EMPTY = new U2rgVu10cU2rgVu682u10c();
}
