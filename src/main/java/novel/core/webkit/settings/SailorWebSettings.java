package novel.core.webkit.settings;

public class SailorWebSettings {
}
