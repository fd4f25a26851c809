package app.mvp

import android.app.Activity

interface PresenterView {
  abstract fun getActivity(): Activity
  abstract fun close()
}
