package lib.core.novel.util.json.token;

public class JsonTypeReference {
}
