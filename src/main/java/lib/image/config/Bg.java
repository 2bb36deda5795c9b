package lib.image.config;

public class Bg {
}
