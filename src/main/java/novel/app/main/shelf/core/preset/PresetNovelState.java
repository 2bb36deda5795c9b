package novel.app.main.shelf.core.preset;

public class PresetNovelState {
}
