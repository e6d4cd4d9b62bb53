package com.syretia.syretia_rieter.main.bean;

/**
 * 分享 (shareApp). No field is read by any caller.
 */
public class BeanshareApp {
}
