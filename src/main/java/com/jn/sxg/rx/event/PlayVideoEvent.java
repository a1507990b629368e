/*
 * Message object carrying one integer origin, zero by default.
 */
package com.jn.sxg.rx.event;

public class PlayVideoEvent {
    public int origin;
}
