package novel.sdk.ui.base.titlebar;


import titlebar.BuiltPosterOptions;
public class BannerSecondaryClickListener {

    public BuiltPosterOptions primaryView;
    public BuiltPosterOptions secondaryView;

    public void setPrimaryView(BuiltPosterOptions value) {
        this.primaryView = value;
    }

    public void setSecondaryView(BuiltPosterOptions value) {
        this.secondaryView = value;
    }
    public app.command.CommandView commandView;

    public BannerSecondaryClickListener(app.command.CommandView commandView) {
        this.commandView = commandView;
    }


}
