package novel.core.webkit.settings;

public class SailorWebSettings {

    public /*?*/Object webSettings; // GEN
}
