/*
 * Holds one image string read from the key "image".
 */
package app.ad.response;

import serialization.annotations.Alias;

public class ImageInfo {
    @Alias("image")
    public String image;
}
