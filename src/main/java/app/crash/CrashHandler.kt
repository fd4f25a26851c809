/*
 * Records each uncaught exception's stack trace as a text file under filePath, in a subfolder
 * named by day and a file named by time of day. It then hands the exception on to the handler that
 * was the default when this object was built, or kills the process if there was none. The earlier
 * handler is read at construction, so this object must be built before it is installed as the
 * default. Otherwise the earlier handler is this object itself, and passOn kills the process
 * instead of calling back into it.
 */
package app.crash

import android.os.Process
import com.blankj.utilcode.util.FileIOUtils
import java.io.ByteArrayInputStream
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date

class CrashHandler(@JvmField var filePath: String) : Thread.UncaughtExceptionHandler {
    /**
     * Captured once at construction; it may be null, or this same instance if it was installed
     * before construction.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {

        // 将堆栈信息保存到文件中
        val sw = StringWriter()
        var printWriter: PrintWriter? = null
        try {
            printWriter = PrintWriter(sw)
            e.printStackTrace(printWriter)
        } catch (ignored: Exception) {
        } finally {
            printWriter?.close()
        }
        val result = sw.toString()
        // An empty trace skips the file write, and the exception is still passed on.
        if (result.isEmpty()) {
            passOn(t, e)
            return
        }
        val now = Date()
        val dateFilename = SimpleDateFormat("yyyy-MM-dd").format(now)
        val file = File(filePath, dateFilename)
        if (!file.exists()) {
            file.mkdirs()
        }
        val path = file.absolutePath
        val date = Date()
        // For example, a crash at 14:03:05.120 is written as 14-03-05-120.txt inside that day's
        // yyyy-MM-dd folder.
        val timeFilename = SimpleDateFormat("HH-mm-ss-SSS").format(date) + ".txt"
        val absolutePath = File(path, timeFilename).absolutePath
        val bytes = result.toByteArray()
        // The false argument overwrites rather than appends if a file with the same millisecond
        // name already exists.
        FileIOUtils.writeFileFromIS(absolutePath, ByteArrayInputStream(bytes), false)
        passOn(t, e)
    }

    private fun passOn(t: Thread, e: Throwable) {
        val handler = defaultHandler
        // The identity check stops the handler from calling itself in an endless loop.
        if (handler != null && handler !== this) {
            handler.uncaughtException(t, e)
        } else {
            Process.killProcess(Process.myPid())
        }
    }
}
