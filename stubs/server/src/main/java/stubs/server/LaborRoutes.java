// Stand-in for the partner modules' backends (labor): registers each partner's paths. Every partner lives
// under its own prefix; the app reaches them through the labor settings (src/main/assets/labor_settings.json
// "hosts": partner host -> server + prefix).
package stubs.server;

public class LaborRoutes implements Routes {
    public LaborRoutes() {
    }

    @Override
    public void register(StubServer s) {
        LaborObrevel.register(s);
        LaborDrabevia.register(s);
        LaborTelsaria.register(s);
        LaborKkz.register(s);
        LaborHelp.register(s);
        LaborIbx.register(s);
        LaborVelnevia.register(s);
        LaborMisc.register(s);
    }
}
