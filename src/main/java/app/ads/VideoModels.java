package app.ads;

public class VideoModels {
}
