/*
 * Message object carrying a source flag and an optional Category.
 */
package com.jn.sxg.rx.event;

import com.jn.sxg.model.Category;

public class LoginSuccessEvent {
    public boolean isFromCodeActivity;
    public Category category;
}
