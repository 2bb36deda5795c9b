package platform.shared.kit.reader.api;

/**
 * Handles what the novel SDK asks of its host (schemes, commands, toolbar features); NovelBridge
 * is the host side.
 */
public interface ResponseHandler {
}
