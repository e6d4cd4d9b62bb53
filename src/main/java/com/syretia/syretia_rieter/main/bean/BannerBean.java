package com.syretia.syretia_rieter.main.bean;

/**
 * Part of HomeBean, which nothing uses; no member is read.
 */
public class BannerBean {
}
