/*
 * Shows a sliding puzzle check. Two Glide loads fill the background and piece bitmaps. place()
 * runs after each load but only acts once both have arrived; it sets the slider range and turns
 * original pixels into shown pixels through scale. Releasing the slider reports the raw progress.
 * clear() cancels both loads, which empties the image views, and puts the slider back to zero.
 */
package com.jalvanor.login.view.slideimage

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.SeekBar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jalvanor.api.login.model.SlideCodeBean
import com.jalvanor.login.R

/**
 * 滑动拼图验证：背景图和拼块图来自服务端，拼块按 y 放置，滑块进度即拼块的 x（原图像素）。
 * 松手时把 x 和本次验证的 token 交给 onSlid。
 */
class SlideImageCodeDialog(
    context: Context,
    private val slideCodeBean: SlideCodeBean,
    private val onSlid: (imgCode: String, token: String) -> Unit
) : Dialog(context) {

    private lateinit var imgBg: ImageView
    private lateinit var imgPiece: ImageView
    private lateinit var seekBar: SeekBar
    /**
     * Each load's target is kept so that clear() can cancel it through Glide.
     */
    private val targets = ArrayList<CustomTarget<Bitmap>>()
    private var bg: Bitmap? = null
    private var piece: Bitmap? = null
    // Shown pixels per original pixel of the background.
    private var scale = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.login_slide_image_code_dialog)
        imgBg = findViewById(R.id.img_slide_bg)
        imgPiece = findViewById(R.id.img_slide_piece)
        seekBar = findViewById(R.id.sb_slide)
        load(slideCodeBean.bgImage, imgBg) { bg = it }
        load(slideCodeBean.sliderImage, imgPiece) { piece = it }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Until place() has run after layout, scale is 0. Until then the piece stays at x
                // 0 whatever the progress is.
                imgPiece.translationX = progress * scale
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Progress counts original background pixels. For example, 37 is sent as "37"
                // whatever width the dialog is shown at.
                onSlid(seekBar.progress.toString(), slideCodeBean.token)
            }
        })
    }

    // Loads at the original size, so the bitmap's pixels are the server's units.
    private fun load(url: String, imageView: ImageView, loaded: (Bitmap) -> Unit) {
        targets += Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                imageView.setImageBitmap(resource)
                loaded(resource)
                place()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                imageView.setImageDrawable(null)
            }
        })
    }

    // Once both images are in, limits the slide to the background, then sizes and places the piece
    // after layout.
    private fun place() {
        val bg = bg ?: return
        val piece = piece ?: return
        // Example: a background 300 wide and a piece 50 wide give a max of 250. At full slide the
        // piece's right edge meets the background's right edge.
        seekBar.max = bg.width - piece.width
        // Posted so that imgBg.width is read after layout; read earlier, it can still be 0.
        imgBg.post {
            // Example: a 300 px bitmap shown 600 px wide gives scale 2. The piece is then drawn
            // 100 px wide, and progress 125 moves it 250 px.
            scale = imgBg.width.toFloat() / bg.width
            imgPiece.layoutParams = imgPiece.layoutParams.apply {
                width = (piece.width * scale).toInt()
                height = (piece.height * scale).toInt()
            }
            imgPiece.translationY = slideCodeBean.y * scale
            // Applies the current progress again with the new scale, because sliding done earlier
            // used the old value.
            imgPiece.translationX = seekBar.progress * scale
        }
    }

    fun clear() {
        targets.forEach { Glide.with(context).clear(it) }
        targets.clear()
        // Setting progress calls onProgressChanged, so the piece also moves back to x 0.
        seekBar.progress = 0
    }
}
