/*
 * Contract that BaseFragment implements: layout id, presenter creation, setup hooks and
 * loading-dialog control, typed by the presenter class.
 */
package app.base2

import android.content.DialogInterface
import app.mvp.BasePresenter
import app.mvp.Model
import app.mvp.PresenterView

interface BaseView <out P : BasePresenter<out PresenterView, out Model>>{

    fun getLayoutId(): Int

    /**
     * 创建 Presenter 对象
     */
    fun getPresenter(): P?

    fun initListener()

    fun initData()

    fun showLoading(listener: DialogInterface.OnDismissListener?)

    fun hideLoading()

}
