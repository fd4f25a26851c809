/*
 * Permission callback that, once granted, opens the camera through PictureSelector. The result
 * comes back to DorlaLioActivity.onActivityResult under request code 37157, which passes it to
 * onImagesSelected as type 2. Crop and compression settings come from the constructor.
 */
package com.dorlalio.dolamall.app

import app.listener.ItemsCallback
import app.gallery.glide.GlideImageEngine
import com.dorlalio.dolamall.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.style.PictureWindowAnimationStyle

class CameraPermissionListener(private val activity: DorlaLioActivity<*>, private val isEnableCrop: Boolean, private val compressQuality: Int) : ItemsCallback {

    override fun onGranted() {
        // The one compressQuality value feeds both cutOutQuality and compressQuality, so cropped
        // and compressed output share a setting; crop, when enabled, starts at a 1:1 ratio.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine())
                .theme(R.style.picture_white_style)
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out))
                .isPreviewImage(true)
                .isEnableCrop(isEnableCrop)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(true)
                .showCropGrid(false)
                .cutOutQuality(compressQuality)
                .minimumCompressSize(100)
                .isCompress(true)
                .compressQuality(compressQuality)
                .synOrAsy(true)
                .forResult(37157)
    }

    override fun onDenied(permissions: List<String>) {
    }
}
