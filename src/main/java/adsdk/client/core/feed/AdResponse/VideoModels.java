package adsdk.client.core.feed.AdResponse;

public class VideoModels {
}
