/*
 * Shows per-app battery details in two tabs, and selecting a tab reloads the view model's data for
 * that tab's position into the AppDetailAdapter list. Once the lifecycle is bound, it seeds the
 * current time and the today label, starts collectors for the view model's event and state flows,
 * and loads tab 0. A TipsShow event fades a message in and out and stores its average, and state
 * events update the info text and power usage. The binding gets the view model, the adapter and an
 * AppDetailsActions object, and AppDetailsListener handles item child clicks.
 */
package com.renvino.jgexy.ui.home.app

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseBindingFragment
import com.google.android.material.tabs.TabLayout
import com.renvino.jgexy.ui.adapter.AppDetailAdapter
import app.databinding.AppDetailsBindingBase
import details.AppDetailEvent
import app.details.AppDetailsActions
import details.AppDetailsState
import app.details.DetailsViewModel as AppDetailsViewModel
import app.details.AppDetailsListener
import app.details.CollectEventFlowJob
import app.details.CollectStateFlowJob
import app.dialog.TodayYesterdayDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.renvino.jgexy.R.anim as AnimResources
import com.renvino.jgexy.R.layout as LayoutResources
import com.renvino.jgexy.R.string as StringIds
import app.util.AppUtils
import java.util.Calendar

class AppDetailsFragment : BaseBindingFragment<AppDetailsBindingBase>() {

    val viewModel: AppDetailsViewModel by viewModels()
    val adapter = AppDetailAdapter()
    var currentTab = 0
    /**
     * After a switch this holds the new position, because TabLayout reports the old tab as
     * unselected before it reports the new tab as selected.
     */
    var lastTab = 0
    lateinit var requestPermissionLauncher: ActivityResultLauncher<Intent>
    var timeFilterDialog: TodayYesterdayDialog? = null

    override fun getLayoutId(): Int {
        return LayoutResources.fragment_app_details
    }

    override fun onLifecycleBound() {
        // The tabs are added in order, so "Activate" is position 0 and "Light up time" is position
        // 1; these positions are the values passed to loadData.
        binding.tablayout.apply {
            addTab(
                newTab().apply {
                    text = "Activate"
                }
            )
            addTab(newTab().apply {
                text = "Light up time"

            })


        }
        // A null ripple colour removes the touch ripple from the tabs.
        binding.tablayout.setTabRippleColor(null)
        Log.i("ind", "")

        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so one is added; for example, the 5th of March gives 2
        // + 1 = 3 and a "(year/3/5)" label without zero padding.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        viewModel.currentTime.value = Calendar.getInstance().timeInMillis
        viewModel.todayText.value =
            AppUtils.context.getString(StringIds.today_txt, "($year/$month/$day)")
        // Both collectors run at the same time in the fragment's own lifecycleScope, not the
        // view's, so they last until the fragment is destroyed.
        lifecycleScope.launch { CollectStateFlowJob(this@AppDetailsFragment).run() }
        lifecycleScope.launch { CollectEventFlowJob(this@AppDetailsFragment).run() }
        // The first tab added to an empty TabLayout is selected before the listener below exists,
        // so its data is loaded here by hand.
        viewModel.loadData(0)

        adapter.setOnItemChildClickListener(AppDetailsListener(this))

        binding.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {


                lastTab = tab!!.position
                viewModel.loadData(lastTab)

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                lastTab = tab!!.position
            }

            // Reselecting the current tab does not reload anything.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        lifecycleScope.launch(Dispatchers.Main) {
            // Only TipsShow is handled; all other events are dropped.
            viewModel.eventFlow.collectLatest { event ->
                when (event) {
                    is AppDetailEvent.TipsShow -> {
                        val animation =
                            AnimationUtils.loadAnimation(requireContext(), AnimResources.custom_alpha_anim)
                        // 添加动画监听器
                        animation.setAnimationListener(object : Animation.AnimationListener {
                            // The message is shown and the average stored when the fade starts,
                            // and hidden when it ends, so the text is only visible while the
                            // animation runs.
                            override fun onAnimationStart(animation: Animation?) {
                                binding.textMgs.visibility = View.VISIBLE
                                viewModel.smartAvgValue = event.avg
                            }

                            override fun onAnimationEnd(animation: Animation?) {
                                binding.textMgs.visibility = View.GONE
                            }

                            override fun onAnimationRepeat(animation: Animation?) {
                            }
                        })
                        binding.textMgs.startAnimation(animation)
                    }

                    else -> {

                    }
                }
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.stateFlow.collectLatest { event ->

                when (event) {
                    is AppDetailsState.OnAvgBatteryStatsVisible -> {
                        // GONE selects the plain list description; VISIBLE or INVISIBLE selects
                        // the notice about averaging from the next charge.
                        if (event.visible == View.GONE) {
                            viewModel.infoText.value = "List of applications that consume battery"
                        } else {
                            viewModel.infoText.value =
                                "Starts averaging the power consumption of a single app at the beginning of the next charge"
                        }
                    }

                    is AppDetailsState.PerformanceBatStatusStream -> {
                        viewModel.powerUsage.value = event.powerUsage
                    }

                    else -> {

                    }
                }

            }
        }
    }

    override fun onViewReady() {

        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed
        // and back handling then falls back to the activity.
        requireActivity().onBackPressedDispatcher.addCallback(this.viewLifecycleOwner) {
            findNavController().navigateUp()
        }
    }

    override fun onBindingCreated() {
        // Must run before onStart; the result reloads the list (AppDetailsListener).
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AppDetailsListener(this))
        setBindingVariable(4, AppDetailsActions(this))
        setBindingVariable(10, viewModel)
        setBindingVariable(1, adapter)
    }
}
