package com.syretia.syretia_rieter.utils.photo.selectimg.bean;

import java.io.Serializable;

/**
 * One picked image: its absolute path and file name.
 */
public class ImageFolderBean implements Serializable {
    public String path;
    public String fileName;
}
