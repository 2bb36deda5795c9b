package engine.core.model.render.listener;

public class PageTurnListener {

    public void apply() {
    }

    public void reset() {
    }
}
