/*
 * Shows live battery information. The view model is initialised from the app context, a
 * BatteryReceiver wrapping this fragment is registered for ACTION_BATTERY_CHANGED, and
 * runBatteryUpdates runs in the view's lifecycle scope. A separate coroutine collects the view
 * model's charge tips and shows the text of each ChargeTipsValue or StopChargeValueTips as a short
 * toast. onDestroy cancels that coroutine and unregisters the receiver, and BatteryClickHandler
 * and the view model are bound as variables.
 */
package com.renvino.jgexy.ui.home.battery

import android.content.Intent
import android.content.IntentFilter
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseBindingFragment
import battery.ui.BatteryClickHandler
import battery.ui.BatteryReceiver
import battery.BatteryState
import battery.ui.BatteryViewModel
import battery.ui.runBatteryUpdates
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentBatteryBinding
import app.dialog.PermissionDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.renvino.jgexy.R.layout as LayoutResources
import app.util.AppUtils

class BatteryFragment : BaseBindingFragment<FragmentBatteryBinding>() {

    val viewModel: BatteryViewModel by viewModels()
    var wasCharging = false
    /**
     * Set in onLifecycleBound; onDestroy cancels it and needs it to have been set.
     */
    lateinit var job: Job
    private lateinit var batteryStatusReceiver: BatteryReceiver
    lateinit var requestPermissionLauncher: ActivityResultLauncher<Intent>
    var permissionDialog: PermissionDialog? = null

    override fun getLayoutId(): Int {
        return LayoutResources.fragment_battery
    }

    override fun onLifecycleBound() {
        viewModel.initializeBatteryInfo(AppUtils.context)

        //广播接收器
        batteryStatusReceiver = BatteryReceiver(this)
        // 注册广播接收器
        val batteryFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it is registered.
        context?.registerReceiver(batteryStatusReceiver, batteryFilter)
        // This scope is cancelled when the view is destroyed, unlike the tip collector below,
        // which runs until onDestroy.
        viewLifecycleOwner.lifecycleScope.launch { runBatteryUpdates(this@BatteryFragment) }
        // GlobalScope is not tied to the fragment, so only the cancel in onDestroy stops this
        // collector.
        job = GlobalScope.launch(Dispatchers.Main) {
            viewModel.chargeTips.collectLatest { event ->
                when (event) {
                    is BatteryState.ChargeTipsValue -> {
                        // The toast uses the application context, so showing it does not depend on
                        // the fragment still being attached.
                        Toast.makeText(AppUtils.context, event.time, Toast.LENGTH_SHORT).show()
                    }

                    is BatteryState.StopChargeValueTips -> {
                        Toast.makeText(AppUtils.context, event.time, Toast.LENGTH_SHORT).show()
                    }

                    else -> {

                    }
                }
            }
        }


    }

    override fun onViewReady() {

        requireActivity().onBackPressedDispatcher.addCallback(this.viewLifecycleOwner
        ) {
            findNavController().navigateUp()
        }
    }

    override fun onBindingCreated() {
        // The result is ignored; the launcher is registered here so that it exists before the
        // fragment starts.
        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
        setBindingVariable(4, BatteryClickHandler(this))
        setBindingVariable(10, viewModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
        // This unregisters the same receiver that onLifecycleBound registered on the fragment's
        // context.
        context?.unregisterReceiver(batteryStatusReceiver)
    }
}
