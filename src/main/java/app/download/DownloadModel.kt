package app.download

import app.mvp.Model

/**
 * Model of the update download; the dialog creates it on first use.
 */
class DownloadModel : Model
