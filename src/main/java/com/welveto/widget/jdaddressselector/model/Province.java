package com.welveto.widget.jdaddressselector.model;

/**
 * Address level model of the address selector; no member is read by the app.
 */
public class Province {
}
