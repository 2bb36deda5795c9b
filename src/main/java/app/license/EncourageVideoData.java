package app.license;

public class EncourageVideoData {
}
