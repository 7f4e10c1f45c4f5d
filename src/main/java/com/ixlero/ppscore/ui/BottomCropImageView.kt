package com.ixlero.ppscore.ui

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.text.NativeStrings
import com.torvedor.core.utils.Logger

/**
 * ImageView that maps the top part of its drawable onto the view through
 * the image matrix, cropping the bottom.
 */
class BottomCropImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val logger = Logger.createLogger(NativeStrings.getString(5666))

    init {
        // Required: imageMatrix is only honoured with the MATRIX scale type.
        scaleType = ImageView.ScaleType.MATRIX   //required
    }

    /**
     * Recomputes the matrix on every layout, before super stores the new frame.
     */
    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        logger.debug(NativeStrings.getString(5667) + l)
        logger.debug(NativeStrings.getString(5668) + t)
        logger.debug(NativeStrings.getString(5669) + r)
        logger.debug(NativeStrings.getString(5670) + b)
        val frameWidth = r - l
        val frameHeight = b - t
        val matrix = imageMatrix
        val scaleFactor: Float
        // dst starts at 0,0 because ImageView translates the canvas by its padding when drawing.
        val frameWidthWithoutPadding = frameWidth - paddingLeft - paddingRight
        val frameHeightWithoutPadding = frameHeight - paddingTop - paddingBottom
        val drawable = drawable
        val drawableWidth: Int = drawable?.intrinsicWidth ?: 0
        val drawableHeight: Int = drawable?.intrinsicHeight ?: 0
        logger.debug(NativeStrings.getString(5671) + frameWidthWithoutPadding)
        logger.debug(NativeStrings.getString(5672) + frameHeightWithoutPadding)
        logger.debug(NativeStrings.getString(5673) + drawableWidth)
        logger.debug(NativeStrings.getString(5674) + drawableHeight)

        //scale the image so that the shorter side fits. The other will overflow.
        if (drawableWidth * frameHeightWithoutPadding > frameWidthWithoutPadding * drawableHeight) {
            //the image is more "landscape" than the screen
            scaleFactor = frameHeightWithoutPadding.toFloat() / drawableHeight.toFloat()
        } else {
            //the image is more "portrait" than the screen
            scaleFactor = frameWidthWithoutPadding.toFloat() / drawableWidth.toFloat()
        }

        //apply that scale to the matrix
        val src = RectF(0f, 0f, frameWidthWithoutPadding.toFloat() / scaleFactor, frameHeightWithoutPadding.toFloat() / scaleFactor)
        // src is the drawable region, anchored top-left, that fills the padded frame, so overflow
        // on the right or bottom is cropped. E.g. drawable 1000x2000, frame 500x500: 1000*500 is
        // not above 500*2000, so scale = 500/1000 = 0.5, src 1000x1000 maps onto 500x500 and the
        // lower half is dropped.
        val dst = RectF(0f, 0f, frameWidthWithoutPadding.toFloat(), frameHeightWithoutPadding.toFloat())
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL)

        // Setting it back applies the change to the view.
        imageMatrix = matrix     //apply the matrix to the ImageView

        return super.setFrame(l, t, r, b)
    }
}
