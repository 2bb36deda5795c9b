package app.readflow;

public class ReadFlowHelper {

    public String userAccount; // GEN
    public void loading() { // GEN
        
    }
}
