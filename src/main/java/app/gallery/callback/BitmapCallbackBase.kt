/*
 * Declares an empty abstract class with no members or supertype.
 */
package app.gallery.callback

abstract class BitmapCallbackBase
