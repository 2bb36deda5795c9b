package reader.preload;

public class Payload {
}
