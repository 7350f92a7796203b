package com.jalvanor.core.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.File
import java.io.FileOutputStream

object BitmapUtil {

    private const val PHOTO_FILE_NAME = "PMSManagerPhoto"

    /**
     * 根据路径获取图片并压缩
     * @param filePath
     */
    fun compressImage(filePath: String): String {
        // Decoding must happen before the delete below, because the file being read is the one
        // that gets overwritten. A file that is no picture is kept and its path returned.
        val bitmap = getSmallBitmap(filePath) ?: return filePath

        // The output path equals the input path, so the source file is replaced by the re-encoded
        // JPEG.
        val file = File(filePath)
        try {
            if (!file.exists()) {
                file.parentFile.mkdirs()
            } else {
                file.delete()
            }
            FileOutputStream(file).use { os ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On any failure the original path is returned unchanged.
            return filePath
        }

        return file.path
    }

    /**
     * 把图片按规定大小压缩
     *
     * @param filePath
     * @return
     */
    fun getSmallBitmap(filePath: String): Bitmap? {
        val options = BitmapFactory.Options()
        // First pass reads only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, 480, 800)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(filePath, options)
    }

    /**
     * 压缩图片方式具体可以看android api
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // 源图片的高度和宽度
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
            val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())
            // The smaller ratio keeps one side at or above its target. Example: width 3000 / 480
            // rounds to 6, height 4000 / 800 is 5, so 5.
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        }
        return inSampleSize
    }
}
