package app.readflow;

public class ReadFlowUploadTask {
}
