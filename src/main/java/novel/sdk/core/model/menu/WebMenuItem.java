package novel.sdk.core.model.menu;

public class WebMenuItem {

    public Object url;
    public String label;

    public Object getUrl() {
        return url;
    }

    public WebMenuItem setLabel(String value) {
        this.label = value;
        return this;
    }
}
