package app.readflow;

public class ReadFlowUploadTask {

    public ReadFlowUploadTask(long a0, String a1) { // GEN
    }
    public ReadFlowUploadTask() { // GEN
    }
}
