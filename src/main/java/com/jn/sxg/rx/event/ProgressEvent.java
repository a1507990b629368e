/*
 * Message object pairing a name with an integer progress.
 */
package com.jn.sxg.rx.event;

public class ProgressEvent {
    public String name;
    public int progress;
}
