/*
 * Custom view that draws a grey ring with a green arc whose sweep follows progress. Progress can
 * be set directly or animated up from zero, with start, update and end callbacks. Starting a new
 * animation cancels the previous one.
 */
package com.zm.module.clean.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Draws a progress value as an arc over a grey ring; 1.0 is the full circle.
 */
class SpeedProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0f
    private var animator: ValueAnimator? = null
    private val oval = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Twelve density-independent pixels, e.g. 24 px at density 2.
        strokeWidth = 12 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }

    /** Sets the progress; [invalidate] redraws the view at once. */
    fun setProgress(progress: Float, invalidate: Boolean) {
        this.progress = progress
        if (invalidate) invalidate()
    }

    /** Stops a running animation without calling its end callback. */
    fun cancelAnimation() {
        // Listeners are removed first because cancel also calls onAnimationEnd, which would
        // otherwise fire onEnd.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    /**
     * Animates the progress from 0 to [percent] over [durationMs]; [onUpdate] gets each value.
     */
    fun startAnimation(
        percent: Float, durationMs: Long, onStart: () -> Unit, onUpdate: (Float) -> Unit, onEnd: () -> Unit
    ) {
        cancelAnimation()
        // Always runs from 0, not from the current progress.
        animator = ValueAnimator.ofFloat(0f, percent).apply {
            duration = durationMs
            addUpdateListener {
                val value = it.animatedValue as Float
                setProgress(value, true)
                onUpdate(value)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) = onStart()

                override fun onAnimationEnd(animation: Animator) = onEnd()
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by half the stroke keeps it inside the bounds: a 24 px stroke on a 200 px view
        // gives an oval from 12 to 188.
        val inset = paint.strokeWidth / 2
        oval.set(inset, inset, width - inset, height - inset)
        paint.color = Color.LTGRAY
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.rgb(0x2E, 0x9D, 0x4F)
        // Starts at the top (-90 degrees) and sweeps clockwise; progress 0.25 sweeps 90 degrees.
        canvas.drawArc(oval, -90f, 360f * progress, false, paint)
    }
}
