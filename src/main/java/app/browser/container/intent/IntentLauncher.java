package app.browser.container.intent;

public class IntentLauncher {
}
