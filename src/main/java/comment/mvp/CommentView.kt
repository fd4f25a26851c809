/*
 * Empty view contract for comments that adds nothing to PresenterView.
 */
package comment.mvp

import app.mvp.PresenterView

interface CommentView : PresenterView {
}
