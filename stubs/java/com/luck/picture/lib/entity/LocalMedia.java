/*
 * Unlike the library's, the compress, cut, original and Android Q path values are fixed at false
 * or null.
 */
package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector 2.x (not served): one picked picture. The stand-in gallery
 * neither compresses nor crops, so those paths stay empty.
 */
public class LocalMedia {
    private String path;
    private String realPath;
    private long size;
    private int width;
    private int height;

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

    public String getRealPath() { return realPath; }

    public void setRealPath(String realPath) { this.realPath = realPath; }

    public long getSize() { return size; }

    public void setSize(long size) { this.size = size; }

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    public int getHeight() { return height; }

    public void setHeight(int height) { this.height = height; }

    public boolean isCompressed() { return false; }

    public String getCompressPath() { return null; }

    public boolean isCut() { return false; }

    public String getCutPath() { return null; }

    public boolean isOriginal() { return false; }

    public String getOriginalPath() { return null; }

    public String getAndroidQToPath() { return null; }
}
