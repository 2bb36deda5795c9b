package app.storage.prefs;

public class Prefs {
}
