/*
 * Message object carrying one integer type, zero by default.
 */
package com.jn.sxg.rx.event;

public class PageEvent {
    public int type;
}
