/*
 * Callbacks the station message presenter uses to report results, plus getPage, which the
 * presenter reads to choose the read filter.
 */
package app.station.message

import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.station.StationMessageBean

interface StationMessageView : PresenterView {

    fun onMessagesLoaded(success: Boolean, page: Int, list: List<StationMessageBean>?)

    fun onOperationResult(success: Boolean, position: Int)

    fun getPage(): Int
}
