/*
 * Permission callback that, once granted, opens the PictureSelector gallery for up to maxSelectNum
 * images in a 4-column grid, with a camera entry, GIFs allowed and compression at compressQuality.
 * The selection comes back to DorlaLioActivity.onActivityResult under request code 37155 and
 * reaches onImagesSelected as type 1.
 */
package com.dorlalio.dolamall.app

import app.listener.ItemsCallback
import app.gallery.glide.GlideImageEngine
import com.dorlalio.dolamall.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.style.PictureWindowAnimationStyle

class GalleryPermissionListener(private val activity: DorlaLioActivity<*>, private val maxSelectNum: Int, private val compressQuality: Int) : ItemsCallback {

    override fun onGranted() {
        // minimumCompressSize(100) and synOrAsy(true) match the camera listener's settings.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine())
                .theme(R.style.picture_white_style)
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out))
                .isCamera(true)
                .maxSelectNum(maxSelectNum)
                .imageSpanCount(4)
                .isPreviewImage(true)
                .minimumCompressSize(100)
                .isCompress(true)
                .isGif(true)
                .compressQuality(compressQuality)
                .synOrAsy(true)
                .forResult(37155)
    }

    override fun onDenied(permissions: List<String>) {
    }
}
