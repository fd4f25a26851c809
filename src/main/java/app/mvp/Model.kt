/*
 * Marker interface with no members, bounding the model type BasePresenter accepts.
 */
package app.mvp

interface Model {}
