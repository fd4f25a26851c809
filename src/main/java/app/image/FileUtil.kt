/*
 * Formats byte counts as readable sizes, and deletes or measures directory trees by walking them
 * recursively through File.listFiles. Errors during a walk are printed and end that walk instead
 * of propagating.
 */
package app.image

import android.text.TextUtils
import java.io.File
import java.math.BigDecimal

class FileUtil {

  companion object {

    var instance: FileUtil? = null

    fun formatSize(value: Double): String {
      // Each unit step divides by this 1024, and the first unit whose value is below 1 ends the
      // chain. For example, 1536.0 gives 1.5 KB, printed as "1.50KB" after half-up rounding to two
      // places.
      val dialog = 1024
      val kbValue = value / dialog
      val sizeStr: String
      if (kbValue < 1) {
        // Below 1024 the raw double is printed, e.g. "512.0Byte".
        sizeStr = "$value" + "Byte"
      } else {
        val mbValue = kbValue / dialog
        if (mbValue < 1) {
          val bg = BigDecimal(kbValue.toString())
          sizeStr = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
        } else {
          val gbValue = mbValue / dialog
          if (gbValue < 1) {
            val bg = BigDecimal(mbValue.toString())
            sizeStr = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
          } else {
            val tbValue = gbValue / dialog
            if (tbValue < 1) {
              val bg = BigDecimal(gbValue.toString())
              sizeStr = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
            } else {
              val bg = BigDecimal(tbValue.toDouble())
              sizeStr = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
            }
          }
        }
      }
      return sizeStr
    }

  }

  fun deleteFiles(path: String?, self: Boolean) {
    if (TextUtils.isEmpty(path)) {
      return
    }
    try {
      val file = File(path)
      if (file.isDirectory) {
        // Children are always deleted themselves, whatever self is; a null listing throws and is
        // caught below.
        for (childFile in file.listFiles()) {
          deleteFiles(childFile.absolutePath, true)
        }
      }
      // self controls only the starting path. A directory is removed only once it is empty, so one
      // child that is not deleted keeps all of its ancestors.
      if (self) {
        if (!file.isDirectory) {
          file.delete()
        } else if (file.listFiles().size == 0) {
          file.delete()
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun getFolderSize(file: File): Long {
    var size: Long = 0
    try {
      for (childFile in file.listFiles()) {
        // Directories add their recursive total and files add their length; an exception stops the
        // sum and returns what was added so far.
        size += if (childFile.isDirectory) {
          getFolderSize(childFile)
        } else {
          childFile.length()
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return size
  }

}
