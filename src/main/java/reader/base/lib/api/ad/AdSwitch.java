package reader.base.lib.api.ad;

import app.reader.menu.ReaderBridge;

/** Whether the reader shows ads now (the reader's ad switch). */
public class AdSwitch {
    private static final AdSwitch INSTANCE = new AdSwitch();

    public static AdSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ReaderBridge.isAdEnabled();
    }
}
