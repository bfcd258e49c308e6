/*
 * Sends each dispatched Message to every registered Android Handler. A HashSet keeps the handlers
 * unique, so a handler added twice still gets one copy per dispatch, and the delivery order is not
 * fixed.
 */
package com.cylara.shejian.base;

import android.os.Handler;
import android.os.Message;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MessageDispatcher {
    private Set handlers = null;
    /**
     * Holds the simple name of the runtime subclass, not of this base class.
     */
    public final String tag = getClass().getSimpleName();

    protected MessageDispatcher() { handlers = new HashSet(); }

    public final void addHandler(Handler handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    // Each registered handler receives its own copy of the message.
    public final void dispatchMessage(Message message) {
        Iterator it = handlers.iterator();
        while (it.hasNext()) {
            Handler handler = (Handler) it.next();
            handler.sendMessage(Message.obtain(message));
        }
    }

    public final void removeHandler(Handler handler) {
        if (handler != null) {
            // Drops messages and callbacks still queued on that handler, including copies
            // dispatched earlier.
            handler.removeCallbacksAndMessages(null);
            handlers.remove(handler);
        }
    }
}
