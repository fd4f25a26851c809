/*
 * Callbacks that the presenter calls on the main thread with a loaded member or points.
 */
package app.mine

import app.mvp.PresenterView
import com.dorlalio.dolamall.bean.integral.IntegralBean
import com.dorlalio.dolamall.bean.mine.Member

interface MineView : PresenterView {

    fun showMember(member: Member)

    fun showIntegral(integralBean: IntegralBean)

}
