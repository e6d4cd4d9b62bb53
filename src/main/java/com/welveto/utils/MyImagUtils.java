package com.welveto.utils;

/** Same as MyImageUtils under its shorter name (used by the upload models). */
public class MyImagUtils extends MyImageUtils {
}
