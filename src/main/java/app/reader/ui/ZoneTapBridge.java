/*
 * Handles bridge messages that set up tap zones on a DirectionState. A "zone" message maps an x/y
 * point to a primary command, a secondary command or both. A "tapZones" message sets the vertical
 * and horizontal zone values. Other keys are ignored, and every call returns false.
 */
package app.reader.ui;

public class ZoneTapBridge extends TypeTokenHolder.TypeToken.TypeToken.FileTypeRegistry.TapEventSwitchMap.TtsProgressListener {

    public final DirectionState directionState;

    /**
     * The access argument is not kept.
     */
    public ZoneTapBridge(DirectionState directionState, ZoneTapAccess access) {
        this.directionState = directionState;
    }

    @Override
    public boolean handleMessage(String key, TypeTokenHolder.TypeToken.TypeToken.FileTypeRegistry.TapEventSwitchMap.BridgeMessage message){
        // Any throwable, such as a NumberFormatException from a missing or non-numeric x, y, v or
        // h, is swallowed. Entries made before the failure stay, so a bad h after a valid v keeps
        // the new vertical zones.
        try {
            if ("zone".equals(key)) {
                ZonePoint point = new ZonePoint(Integer.parseInt(message.getParam("x")),
                        Integer.parseInt(message.getParam("y")));
                String action = message.getParam("action");
                String action2 = message.getParam("action2");
                if (action != null) {
                    DirectionState.getActionMap(directionState).put(point, DirectionState.createCommand(directionState, point, true, action));
                }

                if (action2 != null) {
                    DirectionState.getSecondActionMap(directionState).put(point, DirectionState.createCommand(directionState, point, false, action2));
                }
            } else if ("tapZones".equals(key)) {
                String vertical = message.getParam("v");
                if (vertical != null) {
                    DirectionState.getVerticalZones(directionState).setZones(Integer.parseInt(vertical));
                }

                String horizontal = message.getParam("h");
                if (horizontal != null) {
                    DirectionState.getHorizontalZones(directionState).setZones(Integer.parseInt(horizontal));
                }
            }

        } catch (Throwable th) {
        }
        return false;
    }
}
