package panel;

public class TranslucentHandler {
}
