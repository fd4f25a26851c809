/*
 * On click, casts the activity's presenter to EvaluationPresenter and calls submit; any other
 * presenter type throws ClassCastException.
 */
package comment.edit.presenter

import android.view.View
import com.dorlalio.dolamall.module.comment.edit.CommentEditActivity

class SubmitClickListener(val activity: CommentEditActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val presenter = activity.getPresenter() as EvaluationPresenter
        presenter.submit()
    }

}
