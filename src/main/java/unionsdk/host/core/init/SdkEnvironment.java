package unionsdk.host.core.init;

public class SdkEnvironment {

    public static void ensureInitialized() { // GEN
        
    }
}
