package com.selsalix.motionvibe.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Scales the image to fill the target, like a center crop, but places the crop by fractions of
 * the overflow: cropX 0 keeps the left edge, 0.5 the middle and 1 the right edge; cropY does the
 * same from top to bottom. (0.5f, 0f) is centred and top-aligned.
 */
class CustomCropTransformation(
    context: Context,
    private val cropX: Float,
    private val cropY: Float
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Same size: the input is returned as is and no pool bitmap is taken.
        if (toTransform.width == outWidth && toTransform.height == outHeight) return toTransform
        // The larger ratio makes both sides cover the target while the other side overflows. For
        // 200x100 into 100x100: scale = max(0.5, 1) = 1, the width overflows by 100, and cropX 0.5
        // shifts it by -50.
        val scale = maxOf(outWidth.toFloat() / toTransform.width, outHeight.toFloat() / toTransform.height)
        val matrix = Matrix().apply {
            setScale(scale, scale)
            // The overflow is zero or negative, so the shift moves left or up. It applies after
            // the scale, so it is in output pixels.
            postTranslate(
                (outWidth - toTransform.width * scale) * cropX,
                (outHeight - toTransform.height * scale) * cropY
            )
        }
        // Bitmap.getConfig() can be null; ARGB_8888 is used then.
        val result = pool.get(outWidth, outHeight, toTransform.config ?: Bitmap.Config.ARGB_8888)
        TransformationUtils.setAlpha(toTransform, result)
        Canvas(result).drawBitmap(toTransform, matrix, Paint(TransformationUtils.PAINT_FLAGS))
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Both fractions are part of the key, so differently placed crops get their own cache
        // entries. Keep this in step with equals and hashCode.
        messageDigest.update("CustomCropTransformation($cropX,$cropY)".toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is CustomCropTransformation && other.cropX == cropX && other.cropY == cropY

    /**
     * Built from the same string as the key, so equal instances hash alike.
     */
    override fun hashCode(): Int = "CustomCropTransformation($cropX,$cropY)".hashCode()
}
