/*
 * Spins the home background view forever and hands the cache view model and a HomeEventCallback to
 * the data binding, after asking the view model to calculate its info once the lifecycle is bound.
 * The spin animator is built in onViewReady and then started in onStart and paused in onStop, so
 * it only runs while the fragment is visible.
 */
package com.renvino.jgexy.ui.home

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.animation.LinearInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.ui.base.BaseBindingFragment
import app.cache.CacheViewModel
import app.cache.HomeEventCallback
import app.databinding.FragmentHomeBinding
import app.dialog.PermissionDialog
import com.renvino.jgexy.R.layout as LayoutResources

class HomeFragment : BaseBindingFragment<FragmentHomeBinding>() {

    private val viewModel: CacheViewModel by viewModels()
    /**
     * Nullable because it is only built in onViewReady; the safe calls in onStart and onStop do
     * nothing until then.
     */
    private var rotationAnimator: ObjectAnimator? = null
    lateinit var requestPermissionLauncher: ActivityResultLauncher<Intent>
    var permissionDialog: PermissionDialog? = null

    override fun getLayoutId(): Int {
        return LayoutResources.fragment_home
    }

    override fun onLifecycleBound() {

        viewModel.calculateInfo()
    }

    override fun onViewReady() {
        // With a linear interpolator the turn speed is constant, and because 360 and 0 degrees
        // look the same, restarting each cycle loops without a visible jump.
        rotationAnimator = ObjectAnimator.ofFloat(binding.toMainBg, "rotation", 0f, 360f).apply {
            duration = 8000 // 8秒转一圈。数值越小转得越快
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART // 每次重新开始，不是反向
            interpolator = LinearInterpolator()
        }
        // The result is ignored, but the launcher still has to be registered before the fragment
        // reaches STARTED, or the Activity Result API throws.
        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    override fun onBindingCreated() {
        setBindingVariable(3, HomeEventCallback(this))
        setBindingVariable(10, viewModel)
    }

    override fun onStart() {
        super.onStart()
        rotationAnimator?.start()
    }

    override fun onStop() {
        super.onStop()

        rotationAnimator?.pause()
    }

    companion object {
        @JvmField
        var lastCleanTime: Long = 0
    }
}
