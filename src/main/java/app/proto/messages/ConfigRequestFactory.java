package app.proto.messages;

import u141d.u141d.u37a.u2d1.u640.U2rgVu10cU2rgVu682u10c;
import u141d.u141d.u37a.u2d1.u640.cWBZkSu108cWBZkSu44au108;
import u141d.u141d.u37a.u2d1.u640.r352BHu102r352BHu556u102;

/** ItemRecord's parser. */
public final class ConfigRequestFactory extends r352BHu102r352BHu556u102<ItemRecord> {

    @Override
    public Object NCJhUlĀNCJhUlܹĀ(cWBZkSu108cWBZkSu44au108 input, U2rgVu10cU2rgVu682u10c extensionRegistry) {
        return new ItemRecord(input, extensionRegistry, null);
    }
}
