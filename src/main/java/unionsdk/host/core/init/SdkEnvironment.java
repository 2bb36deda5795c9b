package unionsdk.host.core.init;

public class SdkEnvironment {
}
