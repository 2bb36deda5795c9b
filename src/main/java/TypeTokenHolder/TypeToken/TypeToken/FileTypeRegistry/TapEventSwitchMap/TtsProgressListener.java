package TypeTokenHolder.TypeToken.TypeToken.FileTypeRegistry.TapEventSwitchMap;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads an XML file and hands each start tag, with its attributes, to handleMessage; a true answer
 * stops the reading.
 */
public class TtsProgressListener {

    public boolean handleMessage(String key, BridgeMessage message) {
        return false;
    }

    /** Reads the stream to its end (or until handleMessage answers true); false when it is not XML. */
    public boolean read(InputStream in) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    BridgeMessage message = new BridgeMessage();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        message.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    if (handleMessage(parser.getName(), message)) {
                        break;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
