package com.bravavik.android.mediautils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Build
import android.os.Environment
import android.os.Process
import android.provider.MediaStore
import android.widget.Toast

import androidx.annotation.RequiresApi

import com.bravavik.android.device.Md5Utils

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.regex.Pattern


/**
 * 获取媒体文件的 类型
 *
 * @return 媒体文件的 类型
 */
val Cursor.mimeType: String
  get() {
    // getString here is declared non-null, so a null column value or a missing column (index -1)
    // fails at this call.
    return getString(getColumnIndex(MediaStore.Audio.Media.MIME_TYPE))
  }

/**
 * 获取媒体文件的 标题 的 key
 *
 * @return 媒体文件的 标题 的 key
 */
val Cursor.titleKey: String
  get() {
    // Same null and missing-column rule as mimeType.
    return getString(getColumnIndex(MediaStore.Audio.Media.TITLE_KEY))
  }

/**
 * 检测给定的 权限 是否已经被许可
 *
 * @param permission 权限
 * @return 给定的 权限 是否已经被许可
 */
@RequiresApi(Build.VERSION_CODES.M)
fun Activity.isGranted(permission: String): Boolean {
  // checkSelfPermission needs API 23; hasPermission guards this for older versions.
  return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * 当前进程是否为主进程
 *
 * @return 当前进程是否为主进程
 */
fun Context.isMainProcess(): Boolean {
  val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
  val list = am.runningAppProcesses //所有的进程
  // A null process list, or one without the current pid, makes this report false rather than
  // throwing.
  list?.forEach {
    if (it.pid == Process.myPid()) {
      // The main process is the one whose name equals the package name; processes started as
      // "package:name" do not match.
      return packageName == it.processName
    }
  }

  return false
}

/**
 * 字符串 是否是 flac 文件
 *
 * @return 字符串 是否是 flac 文件
 */
fun String.isFLAC(): Boolean {
  // Case-insensitive, so "SONG.FLAC" also matches.
  return lowercase(Locale.getDefault()).endsWith(".flac")
}

/**
 * 从 HTTP 资源链接中 提取出 文件名
 *
 * @return HTTP 资源链接中 的 文件名
 */
fun String.getFileNameFromUrl(): String? {
  if (length > 0) {
    var url = this
    val fragment = url.lastIndexOf('#')
    // A '#' or '?' at index 0 is kept, because only positions greater than zero are cut; "?a" then
    // fails the pattern below and returns null.
    if (fragment > 0) url = url.substring(0, fragment)

    val query = url.lastIndexOf('?')
    if (query > 0) url = url.substring(0, query)

    val filenamePos = url.lastIndexOf('/')
    // With no '/', the whole remaining string is treated as the file name.
    if (filenamePos >= 0) url = url.substring(filenamePos + 1)

    // A url ending in "/" leaves an empty name, and a name with spaces or non-ASCII letters fails
    // the pattern; both give null.
    if (url.length > 0 && Pattern.matches("[a-zA-Z_0-9.\\-()%]+", url)) return url
  }

  return null
}

/**
 * 当前运行的设备的安卓版本是否等于或高于 6.0
 *
 * @return 当前运行的设备的安卓版本是否等于或高于 6.0
 */
fun isAtLeastMarshmallow(): Boolean {
  return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}

/**
 * 获取媒体文件的 专辑
 *
 * @return 媒体文件的 专辑
 */
val Cursor.album: String
  get() {
    return getString(getColumnIndex(MediaStore.Audio.Media.ALBUM))
  }

/**
 * 获取 Boolean? 对象的 Boolean 值
 *
 * @param default 默认值
 * @return Boolean? 对象的 Boolean 值
 */
fun Boolean?.getBooleanOrDefault(default: Boolean = false): Boolean {
  return this ?: default
}

/**
 * 格式化时间 int 类型 返回 String 结果
 *
 * @return 格式化时间 int 类型 返回 String 结果
 */
fun Int.formatDuration(): String {
  // Rounds to whole seconds in Long before splitting, so 59,500 ms gives "01:00" and values near
  // Int.MAX_VALUE do not wrap.
  val seconds = (this + 500L) / 1000
  val minute = seconds / 60
  val second = seconds % 60

  var value = ""

  // Only one leading zero is added, so minutes of 100 or more print in full, e.g. 6,000,000 ms
  // gives "100:00".
  if (minute < 10) value += "0"
  // For example, 65,000 ms rounds to 65 s and gives "01:05".
  value += "$minute:"

  if (second < 10) value += "0"
  value += "$second"

  return value
}

/**
 * 获取媒体文件的 专辑 ID
 *
 * @return 媒体文件的 专辑 ID
 */
val Cursor.albumId: String
  get() {
    return getString(getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))
  }

/**
 * 获取媒体文件的 文件大小
 *
 * @return 媒体文件的 文件大小
 */
val Cursor.size: String
  get() {
    return getLong(getColumnIndex(MediaStore.Audio.Media.SIZE)).toString()
  }

/**
 * 获取媒体文件的 播放时长
 *
 * @return 媒体文件的 播放时长
 */
val Cursor.duration: Long
  get() {
    return getLong(getColumnIndex(MediaStore.Audio.Media.DURATION))
  }

/**
 * 获取媒体文件的 歌手
 *
 * @return 媒体文件的 歌手
 */
val Cursor.artist: String
  get() {
    return getString(getColumnIndex(MediaStore.Audio.Media.ARTIST))
  }

/**
 * 格式化时间 long 类型 返回 String 结果
 *
 * @return 格式化时间 long 类型 返回 String 结果
 */
fun Long.formatDuration(): String {
  // Rounds to whole seconds before splitting, so 119,600 ms yields "02:00".
  val seconds = (this + 500) / 1000
  val minute = seconds / 60
  val second = seconds % 60

  var value = ""

  // Same layout as the Int version: 3,725,000 ms gives "62:05".
  if (minute < 10) value += "0"
  value += "$minute:"

  if (second < 10) value += "0"
  value += "$second"

  return value
}

/**
 * 获取媒体文件 加入到媒体库的时间
 *
 * @return 媒体文件 加入到媒体库的时间
 */
val Cursor.dateAdded: String
  get() {
    return getLong(getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)).toString()
  }

/**
 * 为 给定的 Action 获取一个 PendingIntent 对象
 *
 * @param requestCode 请求码
 * @param action 广播的 Action
 * @return PendingIntent 对象
 */
fun Context.getPendingIntent(requestCode: Int, action: String): PendingIntent {
  val packageName = applicationContext.packageName

  val intent = Intent(action)
  // Setting the package limits delivery of the broadcast to receivers in this app.
  intent.setPackage(packageName)

  // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code and action, so
  // holders of the old one can no longer fire it; Android 12 and up require a mutability flag.
  return PendingIntent.getBroadcast(this, requestCode, intent,
    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}

/**
 * string 字符串 md5 加密
 *
 * @return string 字符串 md5 加密后 的 结果
 */
fun String.md5(): String {
  return Md5Utils.md5Hex(this)
}

/**
 * 获取运行中的 Application 实例对象
 *
 * @return 运行中的 Application 实例对象
 */
@SuppressLint("PrivateApi")
fun getCurrentApplication(): Application? {
  var application: Application? = null
  try {
    val atClass = Class.forName("android.app.ActivityThread")
    val methodCurrentApp = atClass.getDeclaredMethod("currentApplication")
    // currentApplication is not public API, so it is reached by reflection.
    methodCurrentApp.isAccessible = true
    // Any failure, including a null result from the cast, is caught and returns null.
    application = methodCurrentApp.invoke(null) as Application
  } catch (e: Exception) {
    e.printStackTrace()
  }

  return application
}

/**
 * 获取 Float? 对象的 Float 值
 *
 * @param default 默认值
 * @return Float? 对象的 Float 值
 */
fun Float?.getFloatOrDefault(default: Float = 0F): Float {
  return this ?: default
}

/**
 * 检测给定的 下标 是否有效
 *
 * @param queue 用于检测的 数组
 * @return 给定的 下标 是否有效
 */
fun <T> Int.isValidIndex(queue: List<T>?): Boolean {
  // A null list or a negative or too-large index is invalid; an empty list rejects every index.
  return queue != null && this in 0 until queue.size
}

/**
 * 获取媒体文件存储在磁盘上的 完整路径
 *
 * @return 媒体文件存储在磁盘上的完整路径
 */
val Cursor.data: String
  get() {
    return getString(getColumnIndex(MediaStore.Audio.Media.DATA))
  }

/**
 * 获取媒体文件的 专辑 发行的 年份
 *
 * @return 媒体文件的 专辑 发行的 年份
 */
val Cursor.year: String
  get() {
    return getLong(getColumnIndex(MediaStore.Audio.Media.YEAR)).toString()
  }

/**
 * 获取媒体文件的 名称
 *
 * @return 媒体文件的 名称
 */
val Cursor.displayName: String
  get() {
    return getString(getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME))
  }

/**
 * 获取媒体文件的 专辑 的 key
 *
 * @return 媒体文件的 专辑 的 key
 */
val Cursor.albumKey: String
  get() {
    return getString(getColumnIndex(MediaStore.Audio.Media.ALBUM_KEY))
  }

/**
 * Java 的字节流读取文件为 字节型的数据
 *
 * @return 字节型的数据
 */
@Throws(IOException::class)
fun InputStream.readAsBytes(): ByteArray? {
  var result: ByteArray?
  ByteArrayOutputStream().use { os ->
    val buffer = ByteArray(2048)
    var length = 0

    // A zero return from read also stops the loop, the same as end of stream (-1), so a stream
    // that returns 0 without reaching its end is cut short there.
    while (read(buffer, 0, 2048).also { length = it } > 0) {
      // Only the bytes read are written, so a short final read adds no stale buffer data.
      os.write(buffer, 0, length)
    }
    // The result is captured inside use, before the stream is closed; it is never null once the
    // loop ends normally.
    result = os.toByteArray()
  }
  return result
}

/**
 * Activity 对象是否存活
 *
 * @return Activity 对象是否存活
 */
fun Context?.isActivityAlive(): Boolean {
  // A null context is reported as not alive.
  if (this == null) return false

  if (this is Activity) {
    if (isFinishing) return false

    // isDestroyed exists only from API 17; on older versions a finishing check alone decides.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      if (isDestroyed) return false
    }
    return true
  }

  // A non-Activity Context, such as an Application, is always reported as not alive.
  return false
}

/**
 * 把文件的相对路径转换为 其在 sdcard 中的 真实地址
 *
 * @return 文件在 sdcard 中的 真实地址
 */
fun String.toSdcardPath(): String {
  // The path is joined with one "/", so a leading "/" in the relative path gives "//".
  return "${Environment.getExternalStorageDirectory().absolutePath}/$this"
}

/**
 * 获取媒体文件的 标题名称
 *
 * @return 媒体文件的 标题名称
 */
val Cursor.title: String
  get() {
    return getString(getColumnIndex(MediaStore.Audio.Media.TITLE))
  }

/**
 * 获取 Int? 对象的 Int 值
 *
 * @param default 默认值
 * @return Int? 对象的 Int 值
 */
fun Int?.getIntOrDefault(default: Int = 0): Int {
  return this ?: default
}

/**
 * 通过完整类名称，加载相应的类
 *
 * @return 相应的类
 */
fun String?.loadClass(): Class<*>? {
  try {
    // Null or empty names return null before Class.forName, and a class that cannot be found is
    // logged and also returns null.
    if (isNullOrEmpty()) return null

    // Class.forName also initializes the class, so its static initializers run here.
    return Class.forName(this)
  } catch (e: Exception) {
    e.printStackTrace()
  }

  return null
}

/**
 * 获取媒体文件的 加入媒体库后 最近一次 修改的时间
 *
 * @return 媒体文件的 加入媒体库后 最近一次 修改的时间
 */
val Cursor.dateModified: String
  get() {
    return getLong(getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED)).toString()
  }

/**
 * 获取媒体文件的 歌手 的 key
 *
 * @return 媒体文件的 歌手 的 key
 */
val Cursor.artistKey: String
  get() {
    return getString(getColumnIndex(MediaStore.Audio.Media.ARTIST_KEY))
  }

/**
 * 当前进程是否为补丁加载进程
 *
 * @return 当前进程是否为补丁加载进程
 */
fun Context.isPatchProcess(): Boolean {
  val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
  val list = am.runningAppProcesses //所有的进程
  list?.forEach {
    // Any process name ending in "patch" counts, with no separator required.
    if (it.pid == Process.myPid()) return it.processName.endsWith("patch")
  }

  // False when the list is null or holds no entry for the current pid.
  return false
}

/**
 * 根据 ID 名称 和 名称 获取 Android 平台中该 资源的 id
 *
 * @return 相应的 资源 id
 */
fun Context.getResourceId(name: String, className: String): Int {
  // className is the resource type, e.g. "drawable"; the result is 0 when no resource matches.
  return applicationContext.resources.getIdentifier(name, className, applicationContext.packageName)
}

/**
 * 弹出 Toast
 *
 * @param msg Toast 的文本具体内容
 */
fun Context.showToast(msg: String?) {
  // Posting to the main handler lets this be called from any thread.
  AppHandler.getMainHandler().post(Runnable {
    // The context is held until the post runs, so an activity passed in stays referenced until
    // then.
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
  })
}

/**
 * 获取 Long? 对象的 Long 值
 *
 * @param default 默认值
 * @return Long? 对象的 Long 值
 */
fun Long?.getLongOrDefault(default: Long = 0): Long {
  return this ?: default
}

/**
 * 检测是否有给定名称的权限
 *
 * @param permission 待申请的权限
 * @return 是否有给定名称的权限
 */
fun Activity.hasPermission(permission: String): Boolean {
  // Below API 23 permissions are granted at install, so the runtime check is skipped; the
  // short-circuit also keeps isGranted from running on those versions.
  return !isAtLeastMarshmallow() || isGranted(permission)
}

/**
 * 判断字符串是否为 RTMP 链接
 *
 * @return 字符串是否为 RTMP 链接
 */
fun String.isRTMP(): Boolean {
  return lowercase(Locale.getDefault()).startsWith("rtmp://")
}
