/*
 * Loads one page of comments for the status the view reports, running the request on the IO
 * scheduler and reporting on the main thread. The page number is passed back with the result so
 * the view can tell which page it belongs to.
 */
package comment.list.presenter

import app.http.HttpObserver
import com.dorlalio.dolamall.bean.comment.CommentBean
import com.dorlalio.dolamall.bean.common.PageListResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class CommentListPresenterImpl(v: CommentListView) : CommentListPresenter(v, CommentListModelImpl()) {

    override fun loadComments(page: Int) {
        model.fetchComments(view.getStatus(), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpObserver<PageListResponse<CommentBean>?>(){
                    override fun onFailure(code: Int, msg: String?) {
                        view.showComments(false, page, null)
                    }

                    override fun onSuccess(t: PageListResponse<CommentBean>?) {
                        // A successful response with a null body shows nothing, because let skips
                        // the call.
                        t?.let { view.showComments(true, page, it.data) }
                    }

                })
    }

}
