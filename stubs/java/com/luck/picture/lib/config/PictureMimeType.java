package com.luck.picture.lib.config;

/** Stand-in for PictureSelector 2.x (not served): the media kinds used. */
public final class PictureMimeType {
    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
