package app.readflow;

public class ReadFlowHelper {
}
