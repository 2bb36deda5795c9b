package TypeTokenHolder.TypeToken.TypeToken.FileTypeRegistry.TapEventSwitchMap;

import java.util.HashMap;
import java.util.Map;

/** One start tag of an XML file read by TtsProgressListener: its attributes by name. */
public class BridgeMessage {
    private final Map<String, String> params = new HashMap<>();

    public String getParam(String name) {
        return params.get(name);
    }

    void put(String name, String value) {
        params.put(name, value);
    }
}
