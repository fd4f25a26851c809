package app.listener

interface ItemsCallback {
  abstract fun onItems(items: List<String>)
  abstract fun dismiss2()
}
