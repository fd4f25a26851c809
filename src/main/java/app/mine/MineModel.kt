/*
 * Data-source contract behind the profile screen: points, member fetch and update, and language
 * saving. Each is exposed as an RxJava Observable that the presenter schedules and binds to a
 * lifecycle.
 */
package app.mine

import android.content.Context
import app.mvp.Model
import com.dorlalio.dolamall.bean.integral.IntegralBean
import com.dorlalio.dolamall.bean.mine.Member
import io.reactivex.rxjava3.core.Observable

interface MineModel : Model {

    fun getIntegral():Observable<IntegralBean>

    fun saveLanguage(context: Context, language: String): Observable<Any>

    fun updateMember(face: String, sex: Int, nickname: String, birthday: String): Observable<Member>

    fun getMember(checkNewUserFree: Boolean): Observable<Member>
}
