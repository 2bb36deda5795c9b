package reader.sdk.page.env.context;

public class AppContext {
}
