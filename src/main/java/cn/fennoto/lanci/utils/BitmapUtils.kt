/*
 * Chooses a power-of-two sample size for decoding a bitmap from the bounds already read into the
 * options, keeping both decoded sides at least the requested size.
 */
package cn.fennoto.lanci.utils

import android.graphics.BitmapFactory

object BitmapUtils {
    /**
     * 采样率：2 的幂，取样后的宽高仍不小于要求的宽高
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize = 1
        val halfHeight = options.outHeight / 2
        val halfWidth = options.outWidth / 2
        // The size doubles only while both halved sides, divided by it, still reach the request.
        // For a 4000x3000 image and a 1000x750 request, the halves are 2000x1500: 1 passes, then 2
        // passes (1000 and 750), then 4 fails (375 < 750), so 4 is returned and the decode is
        // 1000x750. An image already smaller than the request gets 1.
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2
        }
        return inSampleSize
    }
}
