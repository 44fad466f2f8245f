package com.norvirio.driver.base.presentation.viewmodel;

/**
 * Wrapper for data that represents an event.
 */
public final class Event<T> {
    public final T value;
    /**
     * Public and mutable; starts false, and nothing in this class sets it.
     */
    public boolean handled;

    public Event(T value) {
        this.value = value;
    }
}
