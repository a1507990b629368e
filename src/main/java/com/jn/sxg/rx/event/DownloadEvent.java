/*
 * Message object carrying a single name string to its receivers.
 */
package com.jn.sxg.rx.event;

public class DownloadEvent {
    public String name;
}
