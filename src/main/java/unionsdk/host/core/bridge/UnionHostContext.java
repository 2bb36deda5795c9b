package unionsdk.host.core.bridge;

public interface UnionHostContext {
}
