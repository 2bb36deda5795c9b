package sdk.base.lib.config;

public class NovelConfig {
}
