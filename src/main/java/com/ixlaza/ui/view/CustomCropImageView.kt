/*
 * A uCrop gesture view that holds back matrix changes until the bitmap is laid out. setImageMatrix
 * stores each matrix and applies it only once mBitmapLaidOut is true. onImageLaidOut then
 * reapplies the last stored matrix.
 */
package com.ixlaza.ui.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet

import com.yalantis.ucrop.view.GestureCropImageView

class CustomCropImageView @JvmOverloads constructor(context: Context,attrs: AttributeSet? =null,defStyleAttr: Int = 0) :GestureCropImageView(context, attrs, defStyleAttr) {
    private var tempMatrix: Matrix? = null

    override fun onImageLaidOut() {
        super.onImageLaidOut()
        imageMatrix = tempMatrix
    }

    public override fun setImageMatrix(matrix: Matrix?) {
        try {
            tempMatrix = matrix
            if (mBitmapLaidOut) {
                super.setImageMatrix(matrix)
            }
        } catch (e: Exception) {
        }
    }

}
