package platform.sdk.base.event.marker;

public class DefaultEventMarker {
}
