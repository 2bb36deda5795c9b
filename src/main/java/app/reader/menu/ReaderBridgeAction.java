package app.reader.menu;

/** Names of the calls the reader makes to the novel side through ReaderBridge.invokeNovelApi. */
public final class ReaderBridgeAction {
    /** The reading voice was switched (normal or multi-role reader). */
    public static final String SWITCH_READER_TYPE = "SWITCH_READER_TYPE";

    private ReaderBridgeAction() {
    }
}
