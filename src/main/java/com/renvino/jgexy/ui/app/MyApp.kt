/*
 * Application that initializes AppUtils with itself when the process starts.
 */
package com.renvino.jgexy.ui.app

import android.app.Application

import app.util.AppUtils

class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
        AppUtils.init(this)
    }
}
