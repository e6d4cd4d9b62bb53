package com.welveto.json;

/**
 * Placeholder element for ListWrap of acknowledgement and error replies, where only status_code
 * and message are read.
 */
public class Des {
}
