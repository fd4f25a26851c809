package app.listener

/**
 * The answer to DorlaLioActivity.requestPermissions: onGranted when every permission is held
 * (at once if it already was), onDenied with the refused ones otherwise.
 */
interface ItemsCallback {
  abstract fun onGranted()
  abstract fun onDenied(permissions: List<String>)
}
