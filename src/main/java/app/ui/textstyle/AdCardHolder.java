package app.ui.textstyle;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;

/**
 * Reads one style sheet (&lt;style name="..." fontSize="sp" lineSpace="percent"/&gt;) into a
 * slot of the text style manager. A sheet that cannot be read leaves the slot's size computed from
 * its level (14 sp + 2 sp a level).
 */
public class AdCardHolder {

    private final TextStyleManager manager;
    private final int slot;

    public AdCardHolder(TextStyleManager manager, int slot) {
        this.manager = manager;
        this.slot = slot;
    }

    public void loading(InputStream stream) {
        AsyncTasks style = null;
        if (stream != null) {
            try {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(stream, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "style".equals(parser.getName())) {
                        style = new AsyncTasks(parser.getAttributeValue(null, "name"),
                                Integer.parseInt(parser.getAttributeValue(null, "fontSize")),
                                parse(parser.getAttributeValue(null, "lineSpace")));
                        break;
                    }
                }
            } catch (Exception e) {
                style = null;
            } finally {
                try {
                    stream.close();
                } catch (Exception ignored) {
                    // closing a read stream
                }
            }
        }
        if (style == null) {
            style = new AsyncTasks("size" + (slot + 1), 14 + 2 * slot);
        }
        manager.styles[slot].style = style;
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
