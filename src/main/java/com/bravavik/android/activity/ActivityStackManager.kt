/*
 * Keeps one shared record of open activities in a stack held by a lazily created instance, so any
 * screen can be found or finished, or kept while the others close. Activities are pushed onto the
 * stack and looked up by their exact class. Closing goes through finishActivity(Activity), which
 * drops the entry before calling finish, so the stack and the open screens stay in step. The bulk
 * methods walk from the top index down, and exitApp finishes everything before ending the process.
 * isTopActivity asks the system's running task instead of reading this stack.
 */
package com.bravavik.android.activity

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import java.util.Stack

class ActivityStackManager private constructor() {
    /**
     * Can be replaced through setActivityStack, but callers must keep it non-null, because most
     * methods dereference it with !!.
     */
    private var activityStack: Stack<Activity?>? = Stack<Activity?>()

    /**
     * 设置栈
     */
    fun setActivityStack(activityStack: Stack<Activity?>?) {
        this.activityStack = activityStack
    }

    /**
     * 压入收集的Activity
     */
    fun pushActivity(activity: Activity?) {
        activityStack!!.add(activity)
    }

    /**
     * 退出整个应用程序
     */
    fun exitApp() {
        try {
            finishAllActivities()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // In finally, so the process exits with status 0 even when finishing an activity
            // throws.
            System.exit(0) // 退出应用
        }
    }

    /**
     * 移除Activity，但不销毁。
     */
    fun removeActivity(activity: Activity?) {
        if (activity != null) {
            if (activityStack!!.contains(activity)) {
                activityStack!!.remove(activity)
            }
        }
    }

    /**
     * 关闭指定Activity。
     */
    fun finishActivity(clazz: Class<*>) {
        for (activity in activityStack!!) {
            // The class must match exactly, so subclasses of clazz don't count, and only the first
            // match from the bottom of the stack is finished.
            if (activity?.javaClass == clazz) {
                finishActivity(activity)
                // Stops at once, because finishActivity has just removed an element from the stack
                // being iterated.
                break
            }
        }
    }

    fun getActivity(cls: Class<*>): Activity? {
        if (activityStack != null) {
            for (activity in activityStack!!) {
                if (activity?.javaClass == cls) {
                    return activity
                }
            }
        }
        return null
    }

    /**
     * 关闭除指定类之外的所有Activity
     */
    fun finishOtherActivities(clazz: Class<*>) {
        val size: Int = activityStack!!.size
        var i = size - 1
        // Walks from the top index down, so each removal only shifts entries already visited,
        // never the ones still ahead.
        while (i >= 0) {
            if (null != activityStack!!.get(i)) {
                if (activityStack!!.get(i)?.javaClass != clazz) {
                    finishActivity(activityStack!!.get(i))
                }
            }
            i--
        }
    }

    /**
     * 结束顶部的Activity。
     */
    fun finishTopActivity() {
        // lastElement throws on an empty stack.
        finishActivity(activityStack!!.lastElement())
    }

    fun getActivityStack(): Stack<Activity?>? {
        return activityStack
    }

    /**
     * 关闭Activity。
     */
    fun finishActivity(activity: Activity?) {
        if (activity != null) {
            // A null activity, or one no longer in the stack, is ignored and not finished.
            if (activityStack!!.contains(activity)) {
                activityStack!!.remove(activity)
                activity.finish()
            }
        }
    }

    /**
     * 取得最上层的Activity。
     *
     * @return Activity的子类。
     */
    fun getTopActivity(): Activity? {
        return activityStack!!.lastElement()
    }

    /**
     * 关闭全部的Activity。
     */
    fun finishAllActivities() {
        val size: Int = activityStack!!.size
        var i = size - 1
        while (i >= 0) {
            if (null != activityStack!!.get(i)) {
                finishActivity(activityStack!!.get(i))
            }
            i--
        }
        // Also drops null entries, which the loop skips.
        activityStack!!.clear()
    }

    companion object {
        private const val TAG = "ActivityUtil"

        /**
         * 返回ActivityUtil实例
         */
        var instance: ActivityStackManager? = null
            get() {
                // Double-checked: the outer test avoids locking once the instance exists, and the
                // inner one stops two threads that both saw null from each building one.
                if (null == field) {
                    synchronized(ActivityStackManager::class.java) {
                        if (null == field)
                            field = ActivityStackManager()
                    }
                }
                return field
            }
            private set

        /**
         * 判断指定类名的Activity是否位于栈顶。
         *
         * @return true 是，false 否。
         */
        fun isTopActivity(context: Context?, className: String): Boolean {
            if (context != null && !TextUtils.isEmpty(className)) {
                val activityManager = context
                    .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // Asks only for the most recent task, then compares its top activity's class name
                // exactly with className.
                val runningTaskInfos = activityManager.getRunningTasks(1)
                if (runningTaskInfos != null && runningTaskInfos.size > 0) {
                    val cn = runningTaskInfos[0]
                        .topActivity
                    if (className == cn.className) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
