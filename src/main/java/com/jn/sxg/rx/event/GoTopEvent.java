/*
 * Message object carrying a boolean top and an integer type.
 */
package com.jn.sxg.rx.event;

public class GoTopEvent {
    public boolean top;
    public int type;
}
