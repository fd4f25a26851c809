package e.a.a.a.u.transfer

import app.mvp.PresenterView

interface BankTransferView : PresenterView {
    /**
     *
     * @param action Int 1-拉取转账凭证信息，2-上传凭证成功，3-更新凭证成功
     * @param dataObject Any?
     * @param dataObject1 Any?
     */
    fun onResult(action:Int, dataObject: Any?, dataObject1: Any?)

}
