package app.gallery.result

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.dorlalio.library.image.album.bean.BaseImageItem
import com.luck.picture.lib.PictureSelector
import java.io.File

/**
 * 转换 Image 路径
 */
fun obtainImageItems(activity: Activity, intent: Intent): List<BaseImageItem> {
    // 图片选择结果回调
    val selectList = PictureSelector.obtainMultipleResult(intent)
    val images = ArrayList<BaseImageItem>()

    for (media in selectList) {
        val imageItem = BaseImageItem()

        // A non-empty cutPath wins even when a compressPath is also set.
        if (!TextUtils.isEmpty(media.cutPath)) { // 是否有裁剪图，裁剪图地址
            imageItem.imageUrl = media.cutPath

            var uri: Uri? = null
            if (media.cutPath.startsWith("content://")) {
                uri = Uri.parse(media.cutPath)
            } else {
                val file = File(media.cutPath)
                if (file.exists()) {
                    // 适配
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val authority = activity.packageName + ".fileprovider"
                        uri = FileProvider.getUriForFile(activity, authority, file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                }
            }
            imageItem.imagePath = uri;
        } else if (!TextUtils.isEmpty(media.compressPath)
            && !TextUtils.equals(media.compressPath, media.realPath)
        ) {// 是否有压缩图，压缩图地址
            // This branch is reached only when compressPath is non-empty and not equal to
            // realPath. If both are the same string, the item falls through to the original-image
            // branch.
            imageItem.imageUrl = media.compressPath

            var uri: Uri? = null
            if (media.compressPath.startsWith("content://")) {
                uri = Uri.parse(media.compressPath)
            } else {
                val file = File(media.compressPath)
                if (file.exists()) {
                    // 适配
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val authority = activity.packageName + ".fileprovider"
                        uri = FileProvider.getUriForFile(activity, authority, file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                }
            }
            imageItem.imagePath = uri;
        } else { // 其他图片
            imageItem.imageUrl = media.realPath

            var uri: Uri? = null
            if (media.path.startsWith("content://")) {
                uri = Uri.parse(media.path)
            } else {
                val file = File(media.path)
                if (file.exists()) {
                    // 适配
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val authority = activity.packageName + ".fileprovider"
                        uri = FileProvider.getUriForFile(activity, authority, file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                }
            }
            imageItem.imagePath = uri;
        }
        images.add(imageItem)
    }
    return images
}
