package app.config;

public class ModuleBase {
}
