/*
 * Declares the three actions a station message screen asks of its presenter; the list presenter
 * answers each one through StationMessageView callbacks.
 */
package app.station.message

import app.mvp.BasePresenter

abstract class StationMessageBasePresenter(view: StationMessageView, model: StationMessageModel) :
    BasePresenter<StationMessageView, StationMessageModel>(view, model) {

    abstract fun loadMessages(page: Int)

    abstract fun markRead(id: Int, position: Int)

    abstract fun deleteMessage(id: Int, position: Int)
}
