package app.core.tts.prefs;

public class PrefsWrapper {


}
