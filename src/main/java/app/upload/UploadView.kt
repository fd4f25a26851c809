package app.upload

import app.mvp.PresenterView

/**
 * The presenters pass their requestCode as index, so callers can tell uploads apart.
 */
interface UploadView : PresenterView {
    /**
     * 上传回调
     * @param uploaded 是否上传成功
     * @param index 上传哪种数据的标记
     * @param urls 返回的url
     * @param payload 透传的数据
     */
    fun onUploaded(uploaded: Boolean, index: Int, urls: List<String>, payload: Any?)
}
