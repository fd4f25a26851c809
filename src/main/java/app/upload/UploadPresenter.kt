/*
 * Presenter contract for batch and single uploads, each answered through UploadView.onUploaded
 * with the caller's requestCode.
 */
package app.upload

import android.net.Uri

import app.mvp.BasePresenter

abstract class UploadPresenter(view: UploadView, model: UploadModel) : BasePresenter<UploadView, UploadModel>(view, model) {

    abstract fun uploadAll(uris: List<Uri>?, requestCode: Int, payload: Any?)

    abstract fun uploadOne(uri: Uri?, partMap: Map<String, String>?, requestCode: Int)
}
