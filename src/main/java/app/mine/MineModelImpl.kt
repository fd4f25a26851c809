/*
 * Supplies profile data from the member and points APIs through Retrofit services created on each
 * call. getMember also updates the locally cached, encrypted user record with the server's mobile
 * number and may post a new-user free-order event. saveLanguage wraps a local language change in
 * an Observable so it fits the presenter's Rx flow. Threading for the network calls is left to the
 * caller.
 */
package app.mine

import android.content.Context
import app.util2.AesUtil
import app.http.ServiceFactory
import app.integral.api.IntegralApi
import app.member.api.MemberApi
import app.util.LanguageHelper
import com.dorlalio.dolamall.app.DorlaLioApplication
import com.dorlalio.dolamall.bean.integral.IntegralBean
import com.dorlalio.dolamall.bean.login.User
import com.dorlalio.dolamall.bean.main.NewUserFreeActivityBean
import com.dorlalio.dolamall.bean.mine.Member
import com.dorlalio.dolamall.module.common.nativelibrary.NativeLib
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class MineModelImpl : MineModel {

    override fun getIntegral(): Observable<IntegralBean> {
        return ServiceFactory.create(IntegralApi::class.java).getCurrentPoints()
    }

    override fun saveLanguage(context: Context, language: String): Observable<Any> {
        // The language is applied in doOnNext, so it happens only on subscription. Because
        // observeOn comes first, it runs on the main thread.
        return Observable.just(Any())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                LanguageHelper.setLanguage(context, language)
            }
    }

    override fun updateMember(
        face: String,
        sex: Int,
        nickname: String,
        birthday: String
    ): Observable<Member> {
        return ServiceFactory.create(MemberApi::class.java).updateMember(
            face,
            sex,
            nickname,
            birthday
        )
    }

    override fun getMember(checkNewUserFree: Boolean): Observable<Member> {
        // These side effects run before the presenter switches to the main thread, so they run on
        // the thread doing the request, ahead of showMember.
        return ServiceFactory.create(MemberApi::class.java).getMembers().doOnNext { member ->
            val sp = EGetSSPUtils
            val data = sp.getString("user_info")
            val result = AesUtil.decrypt(
                NativeLib.getEncryptOrDecryptSaleKey(DorlaLioApplication.getInstance()), data
            )
            // A null decrypt result falls back to reading the stored text as plain JSON, the same
            // rule MineFragment uses.
            var user = Gson().fromJson(result ?: data, User::class.java)
            user?.mobile = member.mobile
            // If no cached user can be parsed, the record is left untouched rather than created
            // from the member.
            if (user != null) {
                val json = Gson().toJson(user)
                val lib: NativeLib = NativeLib
                val keyNative = lib.getEncryptOrDecryptSaleKey(DorlaLioApplication.getInstance())
                // The record is re-encrypted with the same native key. If encryption returns null,
                // the plain JSON is stored instead.
                val userCrypt = AesUtil.encrypt(keyNative, json)
                sp.putString2("user_info", userCrypt ?: json)
            }
            // The event is posted only when the caller asked for it, is_used is 0 and new_free_id
            // is not -1. The id travels inside NewUserFreeActivityBean to whichever subscriber
            // shows the offer.
            if (checkNewUserFree && member.is_used == 0 && member.new_free_id != -1) {
                //检查新人活动
                EventBus.getDefault().post(NewUserFreeActivityBean(member.new_free_id))
            }
        }
    }

}
