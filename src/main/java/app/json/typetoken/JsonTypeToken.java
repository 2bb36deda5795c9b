package app.json.typetoken;

public class JsonTypeToken {
}
