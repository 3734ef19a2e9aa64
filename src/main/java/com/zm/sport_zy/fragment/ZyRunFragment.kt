/*
 * Shows the device's mobile-data usage for today and for the month against user-set quotas in
 * gigabytes. It also shows a connection banner and upload and download figures that change every
 * second. Network changes from NetworkMonitor become MSG_NET_STATE messages on the fragment's own
 * Handler, and handleMessage uses them to update the banner and to start or stop two
 * self-reposting speed messages. Usage totals come from NetworkStatsManager and are redrawn on
 * each resume once usage access is granted, and again after quotas are saved from a dialog. Quotas
 * live in shared preferences under month_net and day_net, and views are looked up on first
 * visibility, so any earlier update goes through null-safe calls.
 */
package com.zm.sport_zy.fragment

import android.app.Dialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.NotificationCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.SysNotifyReceiver
import com.alibaba.android.arouter.facade.annotation.Route
import com.gl.jikewwf.R
import com.bravavik.android.network.NetState
import com.bravavik.android.network.NetworkMonitor
import com.bravavik.android.network.OnNetStateListener
import com.bravavik.android.network.TrafficUtils
import com.bravavik.android.notification.NotificationHelper
import com.bravavik.android.util.TimeUtils
import com.zm.common.BaseApplication
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.utils.ToastUtils
import com.zm.sport_zy.wifi.NetType
import configs.getSp

/**
 * Registered under a route path so it can be created by path. The fragment is its own
 * Handler.Callback, so every message posted to handler comes back to handleMessage.
 */
@Route(path = "/module_flavors/home")
class ZyRunFragment : BaseFragment(), Handler.Callback {


    /**
     * View references start null and are filled in onFragmentFirstVisible. Every use goes through
     * ?., so a call before that, such as an early onResume, changes nothing.
     */
    private var tvDayRest: AppCompatTextView? = null
    private var tvMonthUse: AppCompatTextView? = null
    private var tvIsConnected: AppCompatTextView? = null
    /**
     * Set to true only by showConnected; showDisconnected and showNoNetwork clear it. The banner's
     * click handler reads it to decide whether to prompt.
     */
    private var isConnected = false
    private var tvOpenNet: AppCompatTextView? = null
    private var clIsConnected: ConstraintLayout? = null
    private var tvUploadUnit: AppCompatTextView? = null
    private var tvDownloadUnit: AppCompatTextView? = null
    private var ivIsConnected: AppCompatImageView? = null
    private var tvDayUseUnit: AppCompatTextView? = null
    private var tvDayRestUnit: AppCompatTextView? = null
    private var tvMonthRestUnit: AppCompatTextView? = null
    private var clUse: ConstraintLayout? = null
    private var tvDayUse: AppCompatTextView? = null
    private var tvMonthUseUnit: AppCompatTextView? = null
    private var tvMonthRest: AppCompatTextView? = null
    private var tvDownloadSpeed: AppCompatTextView? = null
    private var tvUploadSpeed: AppCompatTextView? = null

    /**
     * Created on first use. onFragmentFirstVisible sets its listener and registers it, and
     * onDestroy unregisters it.
     */
    private val netManager by lazy {
        NetworkMonitor.getInstance(requireContext())
    }
    /**
     * The same request code is used on every showNotification call, so with FLAG_UPDATE_CURRENT
     * the system returns one shared PendingIntent and updates it instead of creating another.
     */
    private val REQUEST_CODE: Int = 106


    /**
     * Built with the Looper of the thread that constructs the fragment. postNetState and
     * sendMessage both go through it, so view changes run on that thread whatever thread the
     * network callbacks arrive on.
     */
    private val handler = Handler(this)

    /**
     * Explains why usage access is needed. Its confirm button sends the user to the system
     * usage-access settings, and updatePermissionUi picks up the result when onResume runs on
     * return.
     */
    private fun showPermissionDialog() {
        val dialog = Dialog(requireActivity(), com.zm.sport_zy.R.style.DialogCommon)
        //点击返回或者空白区域，dialog消失
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val view: View =
            View.inflate(context, R.layout.ss_dialog_permission, null)

        //设置Dialog的结构
        dialog.setContentView(view)
        // 设置Dialog宽度铺满并居中
        val layoutParams: android.view.WindowManager.LayoutParams? = dialog.window?.attributes
        layoutParams?.apply {
            width = android.view.WindowManager.LayoutParams.MATCH_PARENT
            height = android.view.WindowManager.LayoutParams.WRAP_CONTENT
            gravity = android.view.Gravity.CENTER
        }
        // Writing the attributes back makes the window apply the full-width, centred size.
        dialog.window?.attributes = layoutParams


        view.findViewById<AppCompatTextView>(R.id.tv_save).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                // Below API 23 the button only closes the dialog; the permission check and the
                // settings screen are used on API 23 and up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


                    if (!TrafficUtils.hasUsagePermission()) {
                        // 提示用户去授权


                        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)


                        startActivity(intent)
                    }

                }


            }
        })
        dialog.show()
    }

    /**
     * Posts one low-priority notification whose tap sends a broadcast to SysNotifyReceiver. It is
     * called once, from onFragmentFirstVisible.
     */
    private fun showNotification() {

        var pendingIntent: PendingIntent

        try {
            val intent = Intent(BaseApplication.app, SysNotifyReceiver::class.java)
            pendingIntent = PendingIntent.getBroadcast(
                BaseApplication.app,
                REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } catch (e: Exception) {
            // If building the receiver intent throws, a broadcast PendingIntent over an empty
            // Intent is used, so the builder still gets a content intent.
            pendingIntent =
                PendingIntent.getBroadcast(BaseApplication.app, REQUEST_CODE, Intent(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        }

        // Skipped entirely when the fragment has no context.
        context?.let {


            val notificationManager =
                it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            NotificationHelper.Builder(
                it,
                notificationManager,
                "wifi_channel",
                it.getString(com.zm.sport_zy.R.string.project_name),
                com.zm.sport_zy.R.mipmap.icon_launcher
            )
                .setTitle(
                    getString(com.zm.sport_zy.R.string.project_name)
                )
                .setText("您附近有新的可连wifi哦")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setServiceCategory()
                .setTicker(
                    it.getString(com.zm.sport_zy.R.string.project_name)
                )
                .setOngoing(false)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setColor()
                .setOnlyAlertOnce(true)
                .build()
                .notify(2023)
        }


    }

    // 获取流量使用情况的方法
    private fun updateTrafficStats() {
        // Queries mobile-network bytes since the start of the day and of the month, then shows
        // both totals and what remains of the stored quotas. Any exception, such as one caused by
        // missing usage access, is swallowed and the views keep their old text.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 获取 NetworkStatsManager 系统服务
                val networkStatsManager =
                    BaseApplication.app.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager

                // The month query uses this end time, while the day query reads the clock again,
                // so the two windows can end a few milliseconds apart.
                val monthEnd = System.currentTimeMillis()
                val bucket: NetworkStats.Bucket =
                    networkStatsManager.querySummaryForDevice(
                        ConnectivityManager.TYPE_MOBILE, TrafficUtils.getSubscriberId(requireContext()), TrafficUtils.getMonthStartTime(), monthEnd
                    )
                val daybucket: NetworkStats.Bucket =
                    networkStatsManager.querySummaryForDevice(
                        ConnectivityManager.TYPE_MOBILE, TrafficUtils.getSubscriberId(requireContext()), TrafficUtils.getDayStartTime(), System.currentTimeMillis()
                    )
                // 获取今天的日期数据
                //获取的是从日期0到到现在的使用数据
                val dayMobileFlow = daybucket.rxBytes + daybucket.txBytes
                //获取从月份初到现在的数据
                val monthMobileFlow = bucket.rxBytes + bucket.txBytes

                tvDayUse?.text = TrafficUtils.formatSize(dayMobileFlow)
                tvDayUseUnit?.text = TrafficUtils.formatUnit(dayMobileFlow)


                tvMonthUse?.text = TrafficUtils.formatSize(monthMobileFlow)
                tvMonthUseUnit?.text = TrafficUtils.formatUnit(monthMobileFlow)

                // Quotas are stored in whole gigabytes and default to 0. With no saved quota, the
                // remaining value is the full usage shown with a minus sign.
                val monthNetCount = getSp(Kue.kue).getLong("month_net", 0)
                val dayNetCount = getSp(Kue.kue).getLong("day_net", 0)

                // The quota is scaled to bytes by 1024³. For example, a 10 GB quota is 10737418240
                // bytes, and 3 GB used leaves 7 GB shown here.
                if (monthNetCount * 1024 * 1024 * 1024 > monthMobileFlow) {

                    tvMonthRest?.text =
                        TrafficUtils.formatSize((monthNetCount * 1024 * 1024 * 1024) - monthMobileFlow)
                    tvMonthRestUnit?.text =
                        TrafficUtils.formatUnit((monthNetCount * 1024 * 1024 * 1024) - monthMobileFlow)

                } else {
                    // Usage at or over the quota is shown as a negative overrun; for example, 12
                    // GB used of 10 shows a minus sign before 2 GB. Usage exactly equal to the
                    // quota also lands here, showing a minus sign before zero.
                    tvMonthRest?.text =
                        "-" + TrafficUtils.formatSize(monthMobileFlow - (monthNetCount * 1024 * 1024 * 1024))
                    tvMonthRestUnit?.text =
                        TrafficUtils.formatUnit(monthMobileFlow - (monthNetCount * 1024 * 1024 * 1024))
                }
                // The same calculation for today against the daily quota.
                if (dayNetCount * 1024 * 1024 * 1024 > dayMobileFlow) {

                    tvDayRest?.text =
                        TrafficUtils.formatSize((dayNetCount * 1024 * 1024 * 1024) - dayMobileFlow)
                    tvDayRestUnit?.text =
                        TrafficUtils.formatUnit((dayNetCount * 1024 * 1024 * 1024) - dayMobileFlow)

                } else {
                    tvDayRest?.text =
                        "-" + TrafficUtils.formatSize(dayMobileFlow - (dayNetCount * 1024 * 1024 * 1024))
                    tvDayRestUnit?.text =
                        TrafficUtils.formatUnit(dayMobileFlow - (dayNetCount * 1024 * 1024 * 1024))
                }
                // Debug logs of the query start times and the raw byte counts; they do not affect
                // the UI.
                Log.d(
                    "ZmWifiTag",
                    "daystarttime=${TimeUtils.formatTime(TrafficUtils.getDayStartTime())}," + "monthstarttime=${
                        TimeUtils.formatTime(
                            TrafficUtils.getMonthStartTime()
                        )
                    }"
                )
                Log.d(
                    "ZmWifiTag",
                    "dayMobileFlow=${dayMobileFlow},转格式${TrafficUtils.formatSize(dayMobileFlow)}," + "monthMobileFlow=${monthMobileFlow},转格式${
                        TrafficUtils.formatSize(
                            monthMobileFlow
                        )
                    }"
                )

            }
        } catch (e: Exception) {
            //异常忽略
        }

    }

    /**
     * Stores the monthly and daily quotas in gigabytes and redraws at once. apply() writes to disk
     * asynchronously, but the in-memory preferences already hold the new values when
     * updateTrafficStats reads them.
     */
    private fun saveQuota(month: Long, day: Long) {
        val editor = getSp(Kue.kue).edit()
        editor.putLong("month_net", month)
        editor.putLong("day_net", day)
        editor.apply()
        updateTrafficStats()
    }

    /**
     * Queues the first download and upload messages one second out; after that, each message
     * re-posts itself from handleMessage.
     */
    private fun scheduleSpeedUpdates() {
        // Drops the pending speed messages first, so only one loop runs.
        handler.removeMessages(MSG_DOWNLOAD_SPEED)
        handler.removeMessages(MSG_UPLOAD_SPEED)
        // The values are random bytes-per-second figures, 51200 to 2097152 for download and 51200
        // to 1048576 for upload, with both bounds included.
        sendMessage(
            MSG_DOWNLOAD_SPEED,
            (51200..2097152).random().toDouble()
        )  // 每秒更新一次下载速度

        sendMessage(
            MSG_UPLOAD_SPEED,
            (51200..1048576).random().toDouble()
        )  // 每秒更新一次上传速度

    }


    /**
     * Wraps the speed in a pooled Message delayed by 1000 ms. handleMessage casts obj back to
     * Double, so only a Double may be passed here.
     */
    private fun sendMessage(what: Int, speed: Double) {
        val msg = Message.obtain()
        msg.what = what
        msg.obj = speed
        handler.sendMessageDelayed(msg, 1000)
    }

    /**
     * Message codes for handleMessage: one for network state and one for each speed direction.
     */
    companion object {
        private const val MSG_NET_STATE = 1

        private const val MSG_DOWNLOAD_SPEED = 2

        private const val MSG_UPLOAD_SPEED = 3

    }

    /**
     * Runs on the handler's thread for every queued message and always reports the message as
     * handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {

            // If obj is not a NetState, the cast yields null and the message is ignored.
            MSG_NET_STATE -> {
                // 在主线程上更新UI
                val netState = msg.obj as? NetState
                netState?.let {
                    Log.d(
                        "WifiTag",
                        "hasNet=${netState.hasNet},NetType=${netState.netType}"
                    )
                    if (it.hasNet) {
                        // Network connected
                        when (it.netType) {
                            // A connection with no known type is treated as no network: the speeds
                            // reset to 0 and both loops stop.
                            NetType.NONE -> {
                                showNoNetwork()
                            }

                            // Wi-Fi is shown as mobile data not connected, but the speed loop
                            // keeps running.
                            NetType.WIFI -> {
                                //说明不是移动数据
                                showDisconnected()
                            }

                            else -> {
                                // Any other type marks the fragment as connected.
                                showConnected()
                            }

                        }
                    } else {
                        // 没有网络连接的逻辑
                        showNoNetwork()
                    }
                }
            }

            // formatSpeed returns a pair: first goes to the unit view and second to the number
            // view. The next value is then queued, so the loop repeats every second until
            // removeMessages stops it.
            MSG_DOWNLOAD_SPEED -> {

                // 在主线程上更新UI
                val data =
                    TrafficUtils.formatSpeed(msg.obj as Double)
                tvDownloadUnit?.setText(data.first)
                tvDownloadSpeed?.setText(data.second)

                sendMessage(
                    MSG_DOWNLOAD_SPEED,
                    (51200..2097152).random().toDouble()
                )  // 每秒更新一次下载速度


            }

            // Mirrors the download branch, using the smaller upload range.
            MSG_UPLOAD_SPEED -> {
                // 在主线程上更新UI
                val data =
                    TrafficUtils.formatSpeed(msg.obj as Double)
                tvUploadUnit?.setText(data.first)
                tvUploadSpeed?.setText(data.second)
                sendMessage(
                    MSG_UPLOAD_SPEED,
                    (51200..1048576).random().toDouble()
                )  // 每秒更新一次上传速度

            }

        }

        return true
    }


    /**
     * Only inflates the layout; view lookup and listeners wait for onFragmentFirstVisible.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ss_fragment_home, container, false)

    }

    /**
     * Stops the network callbacks and drops every pending message, which ends both speed loops.
     */
    override fun onDestroy() {
        super.onDestroy()

        netManager.unregister()

        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs on first visibility: binds the views, wires the listeners, starts network monitoring
     * and shows the notification.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()

        // 通过 findViewById 找到所有控件
        ivIsConnected = view?.findViewById(R.id.iv_isconnected)
        tvIsConnected = view?.findViewById(R.id.tv_isconnected)
        tvMonthRestUnit = view?.findViewById(R.id.tv_monthrest_unit)
        tvDayRestUnit = view?.findViewById(R.id.tv_dayrest_unit)
        tvDownloadSpeed = view?.findViewById(R.id.tv_download_speed)
        tvDownloadUnit = view?.findViewById(R.id.tv_download_unit)
        tvUploadSpeed = view?.findViewById(R.id.tv_upload_speed)
        tvUploadUnit = view?.findViewById(R.id.tv_upload_unit)
        tvMonthRest = view?.findViewById(R.id.tv_month_rest)
        tvDayRest = view?.findViewById(R.id.tv_day_rest)
        clIsConnected = view?.findViewById(R.id.cl_isconnected)
        clUse = view?.findViewById(R.id.cl_use)
        tvOpenNet = view?.findViewById(R.id.tv_open_net)

        tvDayUse = view?.findViewById(R.id.tv_day_use)
        tvMonthUse = view?.findViewById(R.id.tv_month_use)
        tvMonthUseUnit = view?.findViewById(R.id.tv_monthuse_unit)
        tvDayUseUnit = view?.findViewById(R.id.tv_dayuse_unit)
        // The help icon only shows a toast about speed readings varying.
        view?.findViewById<ImageView>(R.id.iv_help)?.setOnClickListener {

            toast("实时网速检测可能网速波动影响存在数据偏差，此为正常现象")
        }
        // The listener is set before register(), so the first state reported is not lost.
        netManager.setOnNetStateListener(object : OnNetStateListener {
            override fun onDisconnected() {
                // Network disconnected
                postNetState(false)
            }

            override fun onConnected(netType: NetType) {
                // Network connected
                postNetState(true, netType)
            }
        })
        // Registering starts the callbacks that feed postNetState.
        netManager.register()

        // A tap prompts only when isConnected is false; otherwise it just logs.
        clIsConnected?.setOnClickListener {


            Log.d("WifiTag", "isConnected=" + isConnected)

            if (!isConnected) {
                toast("请前去设置打开移动数据")
            }
        }
        // Editing quotas requires usage access; without it, the user is pointed to the permission
        // button instead of the dialog.
        view?.findViewById<AppCompatTextView>(R.id.btn_change)?.setOnClickListener {
            if (!TrafficUtils.hasUsagePermission()) {
                toast("请先点击屏幕最下方按钮开启数据统计")

            } else {
                showDialog()
            }
        }
        // This button is visible only while usage access is missing, as set by updatePermissionUi.
        tvOpenNet?.setOnClickListener {

            showPermissionDialog()

        }
        showNotification()
    }

    /**
     * Connected and disconnected both restart the one speed loop.
     */
    private fun showConnected() {
        isConnected = true
        ivIsConnected?.setImageResource(R.drawable.ss_svg_net_connected)
        tvIsConnected?.setText("当前移动数据已连接")
        scheduleSpeedUpdates()
    }

    private fun showDisconnected() {
        isConnected = false
        ivIsConnected?.setImageResource(R.drawable.ss_svg_net_unconnect)
        tvIsConnected?.setText("当前移动数据未连接")
        scheduleSpeedUpdates()
    }

    /**
     * Unlike the other two states, this stops both speed loops and zeroes the numbers; the unit
     * views keep their last text.
     */
    private fun showNoNetwork() {
        isConnected = false
        ivIsConnected?.setImageResource(R.drawable.ss_svg_net_unconnect)
        tvIsConnected?.setText("当前移动数据未连接")
        tvDownloadSpeed?.setText("0")
        tvUploadSpeed?.setText("0")
        // 移除旧的定时更新任务
        handler.removeMessages(MSG_DOWNLOAD_SPEED)
        handler.removeMessages(MSG_UPLOAD_SPEED)
    }


    /**
     * Wraps the state in a NetState so the listener callbacks never touch views directly. netType
     * defaults to NONE for disconnects.
     */
    private fun postNetState(hasNet: Boolean, netType: NetType = NetType.NONE) {
        val message = Message()
        message.what = MSG_NET_STATE
        message.obj = NetState(hasNet, netType)
        handler.sendMessage(message)
    }

    /**
     * Re-checks usage access on every resume, which also covers the return from the settings
     * screen.
     */
    override fun onResume() {
        super.onResume()
        // 更新权限状态
        updatePermissionUi()
    }

    /**
     * Without usage access, hides the connection and usage panels and shows only the enable
     * button. With access, shows the panels and refreshes the totals. Below API 23 nothing
     * changes.
     */
    private fun updatePermissionUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!TrafficUtils.hasUsagePermission()) {
                // 没有权限的逻辑

                clIsConnected?.visibility = View.GONE
                clUse?.visibility = View.GONE
                tvOpenNet?.visibility = View.VISIBLE

            } else {
                clIsConnected?.visibility = View.VISIBLE
                clUse?.visibility = View.VISIBLE
                tvOpenNet?.visibility = View.GONE
                // 有权限的逻辑
                updateTrafficStats()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    // 显示dialog
    private fun showDialog() {
        // Quota editor: both fields are prefilled from the stored gigabyte values, and save
        // validates them before calling saveQuota.
        val dialog = Dialog(requireActivity(), com.zm.sport_zy.R.style.DialogCommon)
        //点击返回或者空白区域，dialog消失
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val view: View =
            View.inflate(context, R.layout.ss_dialog_net, null)

        //设置Dialog的结构
        dialog.setContentView(view)
        // 设置Dialog宽度铺满并居中
        val layoutParams: android.view.WindowManager.LayoutParams? = dialog.window?.attributes
        layoutParams?.apply {
            width = android.view.WindowManager.LayoutParams.MATCH_PARENT
            height = android.view.WindowManager.LayoutParams.WRAP_CONTENT
            gravity = android.view.Gravity.CENTER
        }
        dialog.window?.attributes = layoutParams
        val etMonth = view.findViewById<AppCompatEditText>(R.id.et_month)
        val etDay = view.findViewById<AppCompatEditText>(R.id.et_day)

        // Shows 0 in each field when no quota has been saved.
        etMonth.setText((getSp(Kue.kue).getLong("month_net", 0)).toInt().toString())
        etDay.setText((getSp(Kue.kue).getLong("day_net", 0)).toInt().toString())

        view.findViewById<AppCompatTextView>(com.zm.sport_zy.R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<AppCompatTextView>(R.id.tv_save).setOnClickListener {

            val monthNetStr = etMonth.text.toString().trim()
            val dayNetStr = etDay.text.toString().trim()

            // Blank or non-numeric text, including decimals such as 1.5, shows a toast and keeps
            // the dialog open.
            if (TextUtils.isEmpty(monthNetStr) || TextUtils.isEmpty(dayNetStr)
                || monthNetStr.toLongOrNull() == null || dayNetStr.toLongOrNull() == null) {
                // 显示提示信息
                ToastUtils.toast("请填写完整信息")
                return@setOnClickListener
            }

            // Both fields hold whole numbers in Long range at this point, so toLong() cannot throw.
            saveQuota(monthNetStr.toLong(), dayNetStr.toLong())
            // The dialog closes only after a successful save.
            dialog.dismiss()

        }

        dialog.show()
    }


}
