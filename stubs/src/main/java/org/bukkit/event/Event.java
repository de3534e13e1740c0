// Stand-in for the Paper 1.21.4 API, not Paper.
package org.bukkit.event;

/** An event; the stand-in lets any event be cancelled. */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    /**
     * Paper also has ALLOW; this stub offers only DENY and DEFAULT.
     */
    public enum Result {
        DENY,
        DEFAULT
    }
}
