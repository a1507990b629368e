/*
 * Empty marker type; its class alone carries the meaning.
 */
package com.jn.sxg.rx.event;

public class LogoutEvent {
}
