package app.update;

public class ProviderRegistry {
}
