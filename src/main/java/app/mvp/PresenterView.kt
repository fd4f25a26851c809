package app.mvp

import android.app.Activity

interface PresenterView {
  /**
   * The host activity. A property, not getActivity(): fragments implement views too, and their
   * own getActivity() is final and nullable.
   */
  val hostActivity: Activity
  abstract fun close()
}
