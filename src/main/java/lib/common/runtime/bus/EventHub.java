package lib.common.runtime.bus;

public class EventHub {
}
