/*
 * Lets a panel cell be switched between highlighted and plain with one call.
 */
package com.prinorex.myclock.view.student.activity.view;

public interface Focusable {
    void setFocus(boolean isFocused);
}
