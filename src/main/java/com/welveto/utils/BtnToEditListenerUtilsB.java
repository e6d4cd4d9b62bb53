package com.welveto.utils;

/** Same as BtnToEditListenerUtils (used by the reset password, replace phone and real-name forms). */
public class BtnToEditListenerUtilsB extends BtnToEditListenerUtils {
}
