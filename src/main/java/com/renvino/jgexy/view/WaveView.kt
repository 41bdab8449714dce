/*
 * Draws two mirrored sine lines across the middle of the view and animates them by shifting a
 * shared phase. doFrame advances phase and invalidates, onDraw rebuilds both paths from the
 * current phase, and the loop lasts only while isAnimating stays true.
 */
package com.renvino.jgexy.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.Choreographer
import android.view.View
import kotlin.math.PI
import kotlin.math.sin
import com.renvino.jgexy.R.color as ColorResources

/**
 * 双层水波动画 [View]：
 * 通过 [Choreographer] 逐帧驱动 [doFrame]，循环推进正弦波相位，
 * 在画布上叠加两条上下镜像的波形线，形成动态水波效果。
 */
class WaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), Choreographer.FrameCallback {

    /** 首条水波画笔（实线 1）：默认 [ColorResources.wave_color_one] */
    val firstPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 5f
    }

    /** 次条水波画笔（实线 2）：默认 [ColorResources.wave_color_second] */
    val secondPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 5f
    }

    var isAnimating = false

    /**
     * Peak distance in pixels from the vertical centre; with frequency 1 one degree equals one
     * pixel, so a full wave spans 360 px.
     */
    val amplitude = 36f

    val frequency = 1f

    /**
     * Reuses the amplitude value as a 36-degree shift applied equally to both lines, so it moves
     * the waves without separating them.
     */
    val phaseOffset: Float = amplitude

    var phase = 0f

    val speed = 2f

    init {
        firstPaint.color = resources.getColor(ColorResources.wave_color_one)
        secondPaint.color = resources.getColor(ColorResources.wave_color_second)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val topPath = createWavePath(phaseOffset, true)
        val bottomPath = createWavePath(phaseOffset, false)
        canvas.drawPath(topPath, secondPaint)
        canvas.drawPath(bottomPath, firstPaint)
    }

    /**
     * 构建单条水波路径。
     * 原理：Y = centerY + amplitude * sin((x + phase + offset) * frequency * π/180)，
     * 通过逐像素采样生成正弦折线。
     */
    private fun createWavePath(offset: Float, isTop: Boolean): Path {
        val path = Path()
        val width = width.toFloat()
        val centerY = height / 2f
        // Negating the amplitude mirrors the top line about centerY; with phase 0 at x = 54,
        // (54+0+36)° = 90° gives y = centerY-36 on top and centerY+36 below.
        val amp = if (isTop) -amplitude else amplitude

        path.moveTo(0f, centerY)
        var x = 0f
        while (x <= width) {
            val y = amp * sin((x + phase + offset) * frequency * PI / 180).toFloat() + centerY
            path.lineTo(x, y)
            x++
        }
        return path
    }

    /**
     * [Choreographer.FrameCallback] 回调：根据 [speed] 累加 [phase]，
     * 触发 [invalidate] 重绘，并自我重新注册下一帧。
     */
    override fun doFrame(frameTimeNanos: Long) {
        // doFrame only re-posts itself, so clearing isAnimating ends the loop, and resuming needs a
        // new postFrameCallback.
        if (isAnimating) {
            // At 2 degrees per frame the wave slides 2 px per frame and repeats every 180 frames.
            phase += speed
            invalidate()
            Choreographer.getInstance().postFrameCallback(this)
        }
    }
}
