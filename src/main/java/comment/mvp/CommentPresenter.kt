/*
 * Presenter that binds a CommentView to the stub comment model and adds no behaviour.
 */
package comment.mvp

import app.mvp.BasePresenter

class CommentPresenter(v: CommentView) : BasePresenter<CommentView, CommentModelStub>(v, CommentModelStub()) {
}
