package com.norvirio.driver.base.presentation.viewmodel;

/**
 * Wrapper for data that represents an event.
 */
public final class Event<T> {
    public final T value;
    /**
     * Public and mutable; starts false, and getContentIfNotHandled sets it.
     */
    public boolean handled;

    public Event(T value) {
        this.value = value;
    }

    public T getContent() {
        return value;
    }

    public boolean getHasBeenHandled() {
        return handled;
    }

    /** The value the first time only; null once handled. */
    public T getContentIfNotHandled() {
        if (handled) return null;
        handled = true;
        return value;
    }
}
