package com.welveto.utils;

/** Same as BtnToEditListenerUtils (used by the create team form). */
public class BtnToEditListenerUtilsC extends BtnToEditListenerUtils {
}
