package app.AdDataModel.AnimUtils.AdHelper.AdHolder.ResourceUtils2;

import app.bus.dispatch.BusFactory;
import app.bus.dispatch.Callback2;

/** The novel event bus under the name the comment views reach it by. */
public class EventBusWrapper {

    /** Events of eventClass posted from now on reach callback until owner unregisters. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void registerSubscriber(Object owner, Class eventClass, Callback2 callback) {
        BusFactory.getBus().register(owner, eventClass, callback);
    }
}
