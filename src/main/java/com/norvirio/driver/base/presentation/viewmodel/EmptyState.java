/*
 * Empty marker class with no fields, methods or constructor arguments.
 */
package com.norvirio.driver.base.presentation.viewmodel;

public final class EmptyState {
}
