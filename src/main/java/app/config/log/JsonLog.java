package app.config.log;

public class JsonLog {
}
