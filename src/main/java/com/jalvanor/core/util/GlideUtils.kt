/*
 * Wraps Glide calls that load images from byte arrays, strings or Uris into ImageViews, with
 * optional center-crop, rounded corners or blur, and saves a remote image to external storage.
 * Each method builds one request from the given Context, so Glide ties the load to that Context's
 * lifecycle. The rounded and blurred loaders show core_default_img both while loading and on
 * failure. The plain loaders set no placeholder.
 */
package com.jalvanor.core.util

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.jalvanor.core.R

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import java.io.File

object GlideUtils {

    fun loadImageView(context: Context, byteArray: ByteArray, imageView: ImageView) {
        Glide.with(context)
                .load(byteArray)
                .into(imageView)
    }

    fun loadImageView(context: Context, path: String, imageView: ImageView) {
        Glide.with(context)
                .load(path)
                .into(imageView)
    }
    fun loadImageView(context: Context, path: Uri, imageView: ImageView) {
        Glide.with(context)
                .load(path)
                .into(imageView)
    }


    fun loadImageByRounded(context: Context, path: String, imageView: ImageView, radius: Int, margin: Int) {

        val options = RequestOptions()
        // CenterCrop runs first, so the corners are cut on the already cropped image. margin
        // insets the rounded shape from the image edge.
        options.transform(CenterCrop(), RoundedCornersTransformation(radius, margin))

        Glide.with(context)
                .load(path)
                .apply(options)
                .placeholder(R.drawable.core_default_img)
                .error(R.drawable.core_default_img)
                .into(imageView)
    }

    fun loadImageByRounded(context: Context, path: Uri, imageView: ImageView, radius: Int, margin: Int) {

        val options = RequestOptions()
        options.transform(CenterCrop(), RoundedCornersTransformation(radius, margin))

        Glide.with(context)
                .load(path)
                .apply(options)
                .placeholder(R.drawable.core_default_img)
                .error(R.drawable.core_default_img)
                .into(imageView)
    }

    fun loadImageBlurByRounded(context: Context, path: String, imageView: ImageView, radius: Int, sampling: Int) {
        // radius sets both the blur strength and the corner radius; sampling is passed to the blur
        // only.
        val transformation = MultiTransformation(BlurTransformation(radius, sampling), RoundedCornersTransformation(radius, 0))
        // MultiTransformation applies the blur first and the rounding second, and both run after
        // CenterCrop.
        val options = RequestOptions()
        options.transform(CenterCrop(), transformation)

        // override asks Glide for a 200 by 200 pixel result, so the blur works on a small bitmap
        // whatever size the ImageView is.
        Glide.with(context)
                .load(path)
                .apply(options)
                .placeholder(R.drawable.core_default_img)
                .error(R.drawable.core_default_img)
                .override(200, 200)
                .into(imageView)

    }

    /**
     * downloadOnly with preload fetches the source file without showing it, so the listener does
     * all the work. Every callback returns true, which tells Glide the event is handled and the
     * target is not notified.
     */
    fun saveFileFromUrl(context: Context, path: String) {
        Glide.with(context)
                .downloadOnly()
                .load(path)
                .addListener(object : RequestListener<File> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>, isFirstResource: Boolean): Boolean {
                        ToastUtils.showNormalMsg(context, "下载失败")
                        return true
                    }

                    override fun onResourceReady(resource: File, model: Any, target: Target<File>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // The image goes to the root of external storage, named with the current
                        // time in milliseconds plus ".png". The extension is .png whatever format
                        // the downloaded file has.
                        val saveDir = File(Environment.getExternalStorageDirectory().absolutePath)
                        if (!saveDir.exists()) {
                            saveDir.mkdir()
                        }
                        val saveFilePath: String = saveDir.absolutePath + File.separator + System.currentTimeMillis() + ".png"
                        if (resource != null) {
                            // Success is reported only when the copy call returns true. Any other
                            // outcome falls through to the failure toast.
                            if (FileUtils.copyFileFromUrl(resource.toString(), saveFilePath)) {
                                ToastUtils.showNormalMsg(context, "保存成功")
                                return true
                            }
                        }
                        ToastUtils.showNormalMsg(context, "保存失败")
                        return true
                    }

                }).preload()
    }
}
