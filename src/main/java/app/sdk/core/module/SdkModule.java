package app.sdk.core.module;

/**
 * SDK模块接口
 */
public interface SdkModule {
}
