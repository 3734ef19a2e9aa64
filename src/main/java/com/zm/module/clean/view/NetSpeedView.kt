/*
 * A custom RelativeLayout that plays a staged network speed-up result. It inflates its layout and
 * resets it, shows the starting speed, then after a delay runs SpeedProgressView's animation.
 * Progress updates rewrite the current speed text, and on completion it swaps to an end panel with
 * a trophy Lottie animation. All delayed work goes through one Handler, which both setNetSpeedData
 * and cancelAnimations clear.
 */
package com.zm.module.clean.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.zm.module.clean.R
import java.text.DecimalFormat

class NetSpeedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val msgPre = "正在分析网络带宽"
    private val msgDoing = "正在提升上网速度"
    private val msgEnd = "恭喜您，加速成功！"
    val MSG_PRE: String
        get() = msgPre
    val MSG_DOING: String
        get() = msgDoing
    val MSG_END: String
        get() = msgEnd

    // 主线程handler
    private val mHandler by lazy { Handler() }

    /**
     * The "0.0" pattern always prints one fraction digit, e.g. 3f becomes "3.0".
     */
    private val df: DecimalFormat by lazy {
        DecimalFormat("0.0")
    }

    init {
        // attachToRoot is true, so the inflated children belong to this view; every findViewById
        // below depends on this running first.
        LayoutInflater.from(context).inflate(R.layout.layout_view_netspeed, this, true)
        initViews()
    }

    private fun initViews() {
        resetViews()
    }

    /**
     * Restores the pre-run state: content panel shown, end panel and trophy hidden and stopped,
     * speed texts blank with MB/s units, and the progress set back to 0.
     */
    private fun resetViews() {
        findViewById<RelativeLayout>(R.id.rel_addSpeed_content).setVisibility(VISIBLE)
        findViewById<LinearLayout>(R.id.ll_endSpeed).setVisibility(GONE)
        findViewById<LottieAnimationView>(R.id.lottie_trophy).setVisibility(GONE)
        findViewById<LottieAnimationView>(R.id.lottie_trophy).cancelAnimation()

        findViewById<TextView>(R.id.tv_curSpeed).setText("")
        findViewById<TextView>(R.id.tv_curSpeed_unit).setText("MB/s")
        findViewById<TextView>(R.id.tv_addSpeed).setText("")
        findViewById<TextView>(R.id.tv_addSpeed_unit).setText("MB/s")
        findViewById<TextView>(R.id.tv_endSpeed).setText("")
        findViewById<TextView>(R.id.tv_endSpeed_unit).setText("MB/s")





        findViewById<SpeedProgressView>(R.id.speedProgressView).setProgress(0f,true)
    }

    fun cancelAnimations() {
        mHandler.removeCallbacksAndMessages(null)
        findViewById<LottieAnimationView>(R.id.lottie_trophy)?.cancelAnimation()
        findViewById<SpeedProgressView>(R.id.speedProgressView)?.cancelAnimation()
    }

    /**
     * addedPercent is a fraction of startNet. With startNet 10 and addedPercent 0.3, the texts
     * start at "10.0" and "3.0", and the end shows "+30.0%" and "13.0". The animation starts after
     * delay and runs for duration.
     */
    fun setNetSpeedData(
        startNet: Float,
        addedPercent: Float,
        delay: Long, duration: Long, startAnim: () -> Unit = {}, finishAnim: (finishInfo: String) -> Unit = {}
    ) {
        resetViews()
        findViewById<TextView>(R.id.tv_curSpeed).setText(df.format(startNet))
        findViewById<TextView>(R.id.tv_addSpeed).setText(df.format(startNet * addedPercent))
        findViewById<TextView>(R.id.tv_net_desc).setText(msgPre)
        // Drops any earlier delayed start so a repeated call replaces it rather than running
        // twice.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({
            findViewById<SpeedProgressView>(R.id.speedProgressView).startAnimation(addedPercent, duration, {
                // 动画开始
                findViewById<LottieAnimationView>(R.id.lottie_trophy).setVisibility(GONE)
                findViewById<LottieAnimationView>(R.id.lottie_trophy).cancelAnimation()
                startAnim()
            }, { percentValue ->
                // 动画进度更新
                findViewById<RelativeLayout>(R.id.rel_addSpeed_content).setVisibility(VISIBLE)
                findViewById<LinearLayout>(R.id.ll_endSpeed).setVisibility(GONE)
                // Current speed grows with the reported percentValue while the added-speed text
                // stays fixed.
                findViewById<TextView>(R.id.tv_curSpeed).setText(df.format(startNet * (1 + percentValue)))
                findViewById<TextView>(R.id.tv_addSpeed).setText(df.format(startNet * addedPercent))
                findViewById<TextView>(R.id.tv_net_desc).setText(msgDoing)
            }, {
                // 动画结束
                findViewById<RelativeLayout>(R.id.rel_addSpeed_content).setVisibility(GONE)
                findViewById<LinearLayout>(R.id.ll_endSpeed).setVisibility(VISIBLE)
                findViewById<LottieAnimationView>(R.id.lottie_trophy).setVisibility(VISIBLE)
                findViewById<LottieAnimationView>(R.id.lottie_trophy).playAnimation()

                // Built once so the on-screen label and the finishAnim message carry the same
                // text.
                val percentStr = "+" + df.format(addedPercent * 100) + "%"
                findViewById<TextView>(R.id.tv_add_percent).setText(percentStr)
                findViewById<TextView>(R.id.tv_endSpeed).setText(
                    df.format(
                        startNet * (1 + addedPercent)
                    )
                )
                findViewById<TextView>(R.id.tv_net_desc).setText(msgEnd)
                finishAnim("优化后速度$percentStr")
            })
        }, delay)
    }


}
