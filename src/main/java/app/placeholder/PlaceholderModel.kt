/*
 * Marker contract for the placeholder screen's model, adding nothing to Model.
 */
package app.placeholder

import app.mvp.Model

interface PlaceholderModel : Model {
}
