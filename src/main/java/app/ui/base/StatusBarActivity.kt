package app.ui.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.util.AppUtils
import com.renvino.jgexy.R

/**
 * App 容器 Activity。
 *
 * 触发链：MainActivity(extends this) → onCreate
 *   ├─ setTransparentStatusBar(this)            沉浸式透明状态栏
 *   ├─ setContentView(R.layout.activity_main)
 *   └─ supportFragmentManager
 *        .beginTransaction()
 *        .replace(R.id.nav_host_fragment, NavHostFragment.create(R.navigation.nav_graph))
 *        .setPrimaryNavigationFragment(...)
 *        .commit()                              把 NavHost 放进容器
 *
 * 副作用：
 *   - 修改 Window 标志（去掉半透明、加 DRAWS_SYSTEM_BAR_BACKGROUNDS、设 Status Bar 颜色）
 *   - 在 DecorView 上动态插/找一个 "TAG_STATUS_BAR" 占位 View（高度 = status_bar_height）
 */
abstract class StatusBarActivity : AppCompatActivity() {

    /**
     * Final so no subclass can skip the status bar setup or replace the single layout and nav host
     * set up here.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 沉浸式透明状态栏
        setTransparentStatusBar(this)

        // The window flags are set above before any content is attached.
        setContentView(R.layout.activity_main)
        // A recreated activity keeps the nav host that its fragment manager restored, with its
        // back stack.
        if (savedInstanceState != null) return
        val navHost = NavHostFragment.create(R.navigation.nav_graph)
        supportFragmentManager.beginTransaction().replace(
            R.id.nav_host_fragment,
            navHost
        ).setPrimaryNavigationFragment(
            navHost
        ).commit()
    }

    /**
     * 设置透明状态栏。
     *
     * 详细步骤：
     *   1. 颜色解析：Color.parseColor("#00000000") = 完全透明
     *   2. 设置 Window flags：
     *      - 清除 FLAG_TRANSLUCENT_STATUS
     *      - 添加 FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS：绘制系统栏背景
     *   3. View system UI 标志：LAYOUT_FULLSCREEN | LAYOUT_STABLE
     *   4. 调系统 API：`window.setStatusBarColor(0)`
     *   5. DecorView 上找/创建占位 View 改变背景色
     */
    private fun setTransparentStatusBar(activity: Activity) {
        // "#00000000" parses to 0 (alpha 0, fully transparent), the same value passed to
        // setStatusBarColor below.
        val statusBarColor = Color.parseColor("#00000000")
        val window = activity.window

        // setStatusBarColor only takes effect with FLAG_TRANSLUCENT_STATUS cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // OR keeps any flags already set. LAYOUT_FULLSCREEN lets content draw under the status
        // bar, and LAYOUT_STABLE keeps the insets fixed when bars show or hide.
        val systemUiVis = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility =
            systemUiVis or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.setStatusBarColor(Color.TRANSPARENT)

        // DecorView 上寻找/创建占位 View
        (window.decorView as ViewGroup).run {
            // 查找或创建状态栏占位 View
            var statusBarView: View? = findViewWithTag("TAG_STATUS_BAR")
            // The tag lookup makes repeated calls reuse one placeholder instead of adding another.
            if (statusBarView != null) {
                if (statusBarView.visibility == View.GONE) {
                    statusBarView.visibility = View.VISIBLE
                }
                statusBarView.setBackgroundColor(statusBarColor)
            } else {
                statusBarView = View(window.context)
                // Throws before anything is added if AppUtils has no context.
                val appContext = AppUtils.context
                    ?: throw IllegalStateException("AppUtils is not initialized. Please call AppUtils.init() in your Application's onCreate().")
                val resources = appContext.resources
                // getIdentifier returns 0 when the dimen is absent, and getDimensionPixelSize then
                // throws Resources.NotFoundException.
                val statusBarHeight = resources.getDimensionPixelSize(
                    resources.getIdentifier("status_bar_height", "dimen", "android")
                )
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight
                )
                statusBarView.setLayoutParams(params)
                statusBarView.setBackgroundColor(statusBarColor)
                statusBarView.setTag("TAG_STATUS_BAR")
                // Added as the last DecorView child, so it draws above the content under the
                // status bar.
                addView(statusBarView)
            }
        }
    }
}
