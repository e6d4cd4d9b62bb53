package com.zaaach.citypicker.model;

/** Stand-in for citypicker (not served): a hot city; the app uses it as a type only. */
public class HotCity {
}
