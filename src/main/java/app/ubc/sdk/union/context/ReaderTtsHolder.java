package app.ubc.sdk.union.context;

/**
 * The union SDK's default configuration (SdkRegistry.getDefaultConfig): it adds nothing to the settings
 * the registry's other collaborators give.
 */
public class ReaderTtsHolder {
}
