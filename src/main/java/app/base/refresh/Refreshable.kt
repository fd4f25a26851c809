/*
 * Single-method contract that lets a holder ask a screen to reload its data.
 */
package app.base.refresh

interface Refreshable {
    fun refresh()
}
