/*
 * Base fragment that runs a subclass through a fixed set of hooks and mirrors each lifecycle step
 * into an RxLifecycle event stream. onAttach builds an ActivityDelegate from the host activity and
 * the subclass's presenter, and the presenter, the loading dialog and close() all go through it
 * afterwards. onCreateView inflates the layout given by getLayoutId(). onViewCreated then runs
 * initView, initWidget, optional EventBus registration and initData, in that order. onDestroyView
 * undoes the EventBus registration and calls releaseResources.
 */
package app.base2

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import app.dialog.LoadingDialog
import app.mvp.BasePresenter
import app.mvp.Model
import app.mvp.PresenterView
import com.dorlalio.baselibrary.base.ActivityDelegate
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment<P : BasePresenter<out PresenterView, out Model>> : Fragment(), BaseView<P> {

    /**
     * Replays the latest FragmentEvent to new subscribers. Setup events are emitted after the
     * super call and teardown events before it, so observers see a teardown before the framework
     * runs it.
     */
    val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()

    lateinit var activityDelegate: ActivityDelegate

    var rootView: View? = null

    val hostActivity: Activity
        get() = activity as Activity

    fun requirePresenter(): P {
        return activityDelegate.presenter as P
    }

    /**
     * Finishes the host activity, as BaseActivity.close() does.
     */
    fun close() {
        activityDelegate.activity.finish()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both the host activity and getPresenter() must be non-null here, or this throws. Any
        // member that reads activityDelegate fails before attach, because the lateinit field is
        // still unset.
        activityDelegate = ActivityDelegate(activity!!,getPresenter()!!)
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        // A layoutId of zero or less leaves rootView null, so the fragment gets no view and
        // onViewCreated is not called.
        if (layoutId > 0) {
            rootView = View.inflate(activity, layoutId, null)
        }
        return rootView
    }

    @CallSuper
    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
        activityDelegate.cancelPendingCallbacks()
    }

    @CallSuper
    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
        //是否注册了eventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        releaseResources()
    }

    @CallSuper
    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
    }

    @CallSuper
    override fun onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(FragmentEvent.RESUME)
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
    }

    @CallSuper
    override fun onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView is passed, not the view parameter; both are the same object when onCreateView
        // returned rootView.
        initView(rootView)
        initWidget()
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this)
        }
        initData()
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
    }

    override fun showLoading(listener: DialogInterface.OnDismissListener?) {
        activityDelegate.loadingDialog.apply {
            onDismissListener = listener
            show()
        }
    }

    override fun hideLoading() {
        activityDelegate.loadingDialog.dismiss()
    }

    /**
     * 初始化控件
     */
    open fun initView(rootView: View?) {}

    /**
     * 初始化Widget
     */
    open fun initWidget() {}

    open fun releaseResources() {}

    /**
     * 是否启用EventBus功能，如果需要，则重写该方法并赋值为 true
     */
    open fun isEventBusEnabled(): Boolean {
        return false
    }

    override fun initListener() {

    }

    override fun initData() {

    }

}
