package app.sdk.config;

/**
 * SDK配置提供者接口
 */
public interface ConfigProvider {

}
