/*
 * Pairs a view with its transition name; both fields are mutable and non-null.
 */
package com.bravavik.android.navigation

import android.view.View

data class SharedElement(
    var view: View,
    var transitionName: String
)
