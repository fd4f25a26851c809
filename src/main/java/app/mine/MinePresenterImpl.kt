/*
 * Drives the profile screens. Each method takes an Observable from MineModelImpl, binds it to the
 * view's lifecycle, runs it off the main thread and hands non-null results to the view on the main
 * thread. The view type matters: changeLanguage and updateMember throw unless the view is a
 * BaseRxLifecycleActivity, loadIntegral throws unless it is a BaseFragment, and loadMember accepts
 * either or neither. member caches the last loaded profile. updateMember reads it, so a loadMember
 * success must come first or the lateinit access throws.
 */
package app.mine

import android.content.Context
import android.content.Intent
import app.base2.BaseFragment
import app.http.HttpObserver
import app.util.SessionHelper
import app.util.ViewUtils
import com.dorlalio.dolamall.R
import com.dorlalio.baselibrary.base.BaseRxLifecycleActivity
import com.dorlalio.dolamall.bean.integral.IntegralBean
import com.dorlalio.dolamall.bean.mine.Member
import com.dorlalio.dolamall.module.main.MainActivity
import com.dorlalio.dolamall.utils.EGetSSPUtils
import com.trello.rxlifecycle4.RxLifecycle
import com.trello.rxlifecycle4.android.ActivityEvent
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class MinePresenterImpl(view: MineView) : MinePresenter(view, MineModelImpl()) {

    lateinit var member: Member

    override fun changeLanguage(context: Context, language: String) {
        val observable = model.saveLanguage(context, language)
        val baseView = view
        // Binding needs the activity's lifecycleSubject, so any other view type is rejected before
        // anything is subscribed.
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        // The stream is disposed at the activity's DESTROY event. If that comes first, neither the
        // language change nor the restart happens.
        observable.compose(
            RxLifecycle.bindUntilEvent<Any, ActivityEvent>(
                baseView.lifecycleSubject,
                ActivityEvent.DESTROY
            )
        ).subscribe(object : HttpObserver<Any>() {
            override fun onSuccess(data: Any?) {
                // Clears the cached splash ad entry, then reopens MainActivity with CLEAR_TOP and
                // the "update_language" action.
                EGetSSPUtils.putString2("splash_ad", null)
                val mainIntent = Intent(context, MainActivity::class.java)
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mainIntent.action = "update_language"
                context.startActivity(mainIntent)
            }
        })

    }

    override fun loadIntegral() {
        // Guests get no request and no callback, so the view keeps its current state.
        if (!SessionHelper.isLoggedIn()) {
            return
        }
        val observable = model.getIntegral()
        val baseView = view
        if (baseView !is BaseFragment<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleFragment")
        }
        // Bound to DESTROY_VIEW so that no result reaches showIntegral after the fragment's view
        // is gone, where requireView would throw.
        observable.compose(
            RxLifecycle.bindUntilEvent<IntegralBean, FragmentEvent>(
                baseView.lifecycleSubject,
                FragmentEvent.DESTROY_VIEW
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<IntegralBean>() {
                override fun onSuccess(data: IntegralBean?) {
                    if (data == null) {
                        return
                    }
                    view.showIntegral(data)
                }

                // Overridden empty, so failures are dropped without any UI change.
                override fun onFailure(code: Int, message: String?) {}
            })
    }

    override fun loadMember(checkNewUserFree: Boolean) {
        if (!SessionHelper.isLoggedIn()) {
            return
        }
        // checkNewUserFree is passed to the model, which decides whether to post the free-order
        // event.
        var observable: Observable<Member> = model.getMember(checkNewUserFree)
        val baseView = view
        // The binding follows the view type. Any other view subscribes unbound, so the request
        // runs to the end whatever the lifecycle.
        if (baseView is BaseFragment<*>) {
            observable = observable.compose(
                RxLifecycle.bindUntilEvent<Member, FragmentEvent>(
                    baseView.lifecycleSubject,
                    FragmentEvent.DESTROY_VIEW
                )
            )
        } else if (baseView is BaseRxLifecycleActivity<*>) {
            observable = observable.compose(
                RxLifecycle.bindUntilEvent<Member, ActivityEvent>(
                    baseView.lifecycleSubject,
                    ActivityEvent.DESTROY
                )
            )
        }
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<Member>() {
                override fun onSuccess(data: Member?) {
                    if (data == null) {
                        return
                    }
                    // Cached for updateMember, which edits this same instance.
                    member = data
                    view.showMember(data)
                }
            })
    }

    override fun updateMember(url: String, sex: String, name: String, birthday: String) {
        // Only "\u7537" or the app's own male label maps to 1; any other text maps to 0. The cached member changes
        // before the request, whatever its outcome.
        member.sex = if (sex == "\u7537" || sex == ViewUtils.getString(R.string.male)) {
            1
        } else {
            0
        }
        // The request carries the value just mapped. For example, text equal to the male resource
        // string sends 1, and an empty string sends 0.
        val observable = model.updateMember(url, member.sex, name, birthday)
        val baseView = view
        // Checked only after member.sex has been changed, so a wrong view type still leaves the
        // cache edited.
        if (baseView !is BaseRxLifecycleActivity<*>) {
            throw IllegalArgumentException("view is not BaseRxLifecycleActivity")
        }
        observable.compose(
            RxLifecycle.bindUntilEvent<Member, ActivityEvent>(
                baseView.lifecycleSubject,
                ActivityEvent.DESTROY
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpObserver<Member>() {
                override fun onSuccess(data: Member?) {
                    if (data == null) {
                        return
                    }
                    // Posts "personal" so MineFragment reloads the member from the server, and
                    // also shows the returned member directly.
                    EventBus.getDefault().post("personal")
                    view.showMember(data)
                }
            })

    }
}
