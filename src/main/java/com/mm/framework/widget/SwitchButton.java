/*
 * Keeps its own copy of the checked-change listener, so it can detach the listener around a state
 * change and attach it again.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch whose state can also be set without telling the listener (the NoEvent
 * setters), so that code can show a stored state or undo a toggle.
 */
public class SwitchButton extends Switch {

    /**
     * Copy of the listener, kept so the NoEvent setters can put it back after detaching it.
     */
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** Sets the state without calling the listener. */
    public void setCheckedNoEvent(boolean checked) {
        // This calls super, so the stored copy stays. While no listener is set, setChecked
        // notifies nobody, and then the same listener is restored.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    /** Sets the state at once, with no animation, without calling the listener. */
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        setCheckedNoEvent(checked);
        // Ends the thumb animation that setChecked may have started, so the new position shows at
        // once.
        jumpDrawablesToCurrentState();
    }
}
