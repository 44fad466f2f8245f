/*
 * Gives a composite's children, or wraps any other filter in a one-item list.
 */
package app.filter

import utils.wrapInList

fun DocumentFilter.expand() = if (this is DocumentFilter.ComplexDocumentFilter) {
    children
} else {
    this.wrapInList()
}
