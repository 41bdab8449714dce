/*
 * Main activity; its behavior comes entirely from StatusBarActivity.
 */
package com.renvino.jgexy.ui

import app.ui.base.StatusBarActivity

class MainActivity : StatusBarActivity()
