package com.luck.picture.lib.config;

/** Stand-in for PictureSelector 2.x (not served): the constants used. */
public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int MULTIPLE = 2;
}
