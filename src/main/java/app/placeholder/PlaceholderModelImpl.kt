/*
 * Empty model implementation that the placeholder presenter creates for itself.
 */
package app.placeholder

class PlaceholderModelImpl : PlaceholderModel {
}
