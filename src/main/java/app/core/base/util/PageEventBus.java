/*
 * Keeps an ordered list of distinct page events. post adds an event once and logs its type, while
 * pause and remove both take it out of the list.
 */
package app.core.base.util;

import com.jn.sxg.rx.event.PageEvent;

import java.util.ArrayList;
import java.util.List;

import app.common.Logger;

/**
 * Tracks the page events a web page declares: posted while the page shows, paused while it is
 * hidden, removed with it.
 */
public class PageEventBus {
    public final List<PageEvent> active = new ArrayList<>();

    public void post(PageEvent event) {
        // Null events and events already in the list (by equals) are ignored, so posting an event
        // twice keeps one entry and logs once.
        if (event != null && !active.contains(event)) {
            active.add(event);
            Logger.logText("page event " + event.type);
        }
    }

    public void pause(PageEvent event) {
        active.remove(event);
    }

    public void remove(PageEvent event) {
        active.remove(event);
    }
}
