package configs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's SharedPreferences.
 */
fun getSp(context: Context): SharedPreferences =
    context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
