package base;

public class ContextBridge {
}
