/*
 * Declares the single hook a screen implements to take a dialog button click.
 */
package handlers

/** A screen that handles a dialog button itself. */
interface ButtonHandler {
    fun handleButtonClick()
}
