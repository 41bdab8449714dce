/*
 * Binds a network-speed screen's views to a download view model. It watches running, speed,
 * progress and downloaded StateFlows and turns them into button text, speed strings with units,
 * downloaded-size labels and a progress bar value. It also handles back and start/stop taps.
 * Variable sets and flow changes mark bits in dirtyFlags and request a rebind; executeBindings
 * then takes and clears the bits under a lock and updates only the views whose bits are set. The
 * start tap checks connectivity before it toggles the fragment's running state and pushes it into
 * the view model.
 */
package app.databinding

import android.content.Context
import android.net.ConnectivityManager
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.navigation.fragment.findNavController
import callback.ClickHandler as Click
import app.callback.ClickListener as OnClickListener
import app.download.DownloadViewModel
import app.download.NetworkFragmentHolder
import app.res.R
import app.util.AppUtils
import kotlinx.coroutines.flow.StateFlow

public class NetworkFragmentBinding private constructor(
    _bindingComponent: DataBindingComponent?,
    _root: View,
    bindings: Array<Any?>
) : FragmentNetworkBinding(_bindingComponent, _root, bindings[1] as ImageView,
    bindings[9] as TextView, bindings[2] as ProgressBar), Click {
  /**
   * Pending-change bits, guarded by synchronized(this): 0x1 running, 0x2 speed, 0x4 progress, 0x8
   * downloaded, 0x10 homeVm, 0x20 networkFragment, 0x40 full refresh. No mask in executeBindings
   * tests 0x20; onClick reads networkFragment directly at tap time.
   */
  @JvmField
  public var dirtyFlags: Long = -1

  /**
   * The speed views are taken from slots 3 to 8 of the mapped array in init.
   */
  @JvmField
  public val speedTv: TextView

  @JvmField
  public val speedUnitTv: TextView

  @JvmField
  public val speedHeadTv: TextView

  @JvmField
  public val speedTvLeft: TextView

  @JvmField
  public val speedTitleTv: TextView

  @JvmField
  public val speedTvRight: TextView

  @JvmField
  public val backClickListener: OnClickListener

  @JvmField
  public val startClickListener: OnClickListener

  /**
   * Maps the layout into 17 slots with no included layouts; slots 10 to 16 come from the id table
   * in the companion object.
   */
  public constructor(view: View, component: DataBindingComponent?) : this(component, view,
      ViewDataBinding.mapBindings(component, view, 17, null, sViewsWithIds))

  init {
    // Views bound by id that this binding does not use directly
    bindings[11] as TextView
    bindings[14] as ImageView
    bindings[12] as View
    bindings[16] as ImageView
    bindings[10] as ConstraintLayout
    bindings[13] as ConstraintLayout
    bindings[15] as ConstraintLayout
    this.backButton.setTag(null)
    this.downloadText.setTag(null)
    (bindings[0] as ConstraintLayout).setTag(null)
    speedTv = bindings[3] as TextView
    speedTv.setTag(null)
    speedUnitTv = bindings[4] as TextView
    speedUnitTv.setTag(null)
    speedHeadTv = bindings[5] as TextView
    speedHeadTv.setTag(null)
    speedTvLeft = bindings[6] as TextView
    speedTvLeft.setTag(null)
    speedTitleTv = bindings[7] as TextView
    speedTitleTv.setTag(null)
    speedTvRight = bindings[8] as TextView
    speedTvRight.setTag(null)
    this.progressBar.setTag(null)
    setRootTag(_root)
    // listeners
    backClickListener = OnClickListener(this, 1)
    startClickListener = OnClickListener(this, 2)
    // Sets only bit 0x40, which every mask in executeBindings includes, so the first pass applies
    // every branch.
    invalidateAll()
  }

  /**
   * Takes and clears dirtyFlags under the lock first, so a change arriving during the pass sets a
   * new bit for the next pass.
   */
  public override fun executeBindings() {
    var dirtyFlags: Long
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0
    }
    val homeVm: DownloadViewModel? = this.homeVm
    var startButtonText: String? = null
    var speedValueText: String? = null
    var speedWithUnitText: String? = null
    var progressBarProgressInt: Int = 0
    var downSpeedHeadText: String? = null
    var downSpeedTitleText: String? = null
    var speedUnitText: String? = null
    // 0x5f covers the four flow bits plus homeVm and full refresh. Example: a speed emission sets
    // 0x2, so only the 0x52 block runs; the button text, size labels and progress bar are left
    // alone.
    if ((dirtyFlags and 0x5fL) != 0L) {
      if ((dirtyFlags and 0x51L) != 0L) {
        val runningFlow = homeVm?.running
        // Local field 0 now watches the current homeVm's running flow, whose emissions come back
        // through onChangeHomeVmRunning. A null model or value unboxes to false.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, runningFlow)
        val running: Boolean = ViewDataBinding.safeUnbox(runningFlow?.value)
        if ((dirtyFlags and 0x51L) != 0L) {
          dirtyFlags = if (running) {
            dirtyFlags or 0x100L
          } else {
            dirtyFlags or 0x80L
          }
        }
        // The button shows the stop text while running and the start text otherwise.
        startButtonText = this.downloadText.getResources()
            .getString(if (running) R.string.stop_txt else R.string.btn_start_txt)
      }
      if ((dirtyFlags and 0x52L) != 0L) {
        val speedFlow = homeVm?.speed
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, speedFlow)
        val speed: Long = ViewDataBinding.safeUnbox(speedFlow?.value)
        // The thresholds are decimal. 1,234,567 gives "1.23" and "Mbps", 1,500 gives "1.50" and
        // "Kbps", and 999 gives "999" and "Bps"; exactly 1000 already switches to Kbps.
        speedUnitText = if (speed >= 1000000L) "Mbps" else if (speed >= 1000L) "Kbps" else "Bps"
        speedValueText = if (speed >= 1000000L) {
          String.format("%.2f", speed.toDouble() / 1000000L)
        } else if (speed >= 1000L) {
          String.format("%.2f", speed.toDouble() / 1000L)
        } else {
          speed.toString()
        }
        // The same value and unit are joined into one string for both side labels, such as "1.23
        // Mbps".
        speedWithUnitText = if (speed >= 1000000L) {
          String.format("%.2f Mbps", speed.toDouble() / 1000000L)
        } else if (speed >= 1000L) {
          String.format("%.2f Kbps", speed.toDouble() / 1000L)
        } else {
          "$speed Bps"
        }
      }
      if ((dirtyFlags and 0x54L) != 0L) {
        val progressFlow = homeVm?.progress
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, progressFlow)
        progressBarProgressInt = ViewDataBinding.safeUnbox(progressFlow?.value)
      }
      if ((dirtyFlags and 0x58L) != 0L) {
        val downloadedFlow = homeVm?.downloaded
        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, downloadedFlow)
        // The formatted downloaded size fills the same down_speed_txt resource for both the head
        // and title labels; a null value unboxes to 0.
        val downloadedSize = AppUtils.formatFileSize(ViewDataBinding.safeUnbox(downloadedFlow?.value))
        downSpeedTitleText = this.speedTitleTv.getResources().getString(R.string.down_speed_txt, downloadedSize)
        downSpeedHeadText = this.speedHeadTv.getResources().getString(R.string.down_speed_txt, downloadedSize)
      }
    }
    // Listeners are attached only on a full refresh, since the listener objects are fixed in init.
    if ((dirtyFlags and 0x40L) != 0L) {
      this.backButton.setOnClickListener(backClickListener)
      this.downloadText.setOnClickListener(startClickListener)
    }
    if ((dirtyFlags and 0x51L) != 0L) {
      TextViewBindingAdapter.setText(this.downloadText, startButtonText)
    }
    if ((dirtyFlags and 0x52L) != 0L) {
      TextViewBindingAdapter.setText(this.speedTv, speedValueText)
      TextViewBindingAdapter.setText(this.speedUnitTv, speedUnitText)
      TextViewBindingAdapter.setText(this.speedTvLeft, speedWithUnitText)
      TextViewBindingAdapter.setText(this.speedTvRight, speedWithUnitText)
    }
    if ((dirtyFlags and 0x58L) != 0L) {
      TextViewBindingAdapter.setText(this.speedHeadTv, downSpeedHeadText)
      TextViewBindingAdapter.setText(this.speedTitleTv, downSpeedTitleText)
    }
    // A null progress flow or value sets the bar to 0.
    if ((dirtyFlags and 0x54L) != 0L) {
      this.progressBar.setProgress(progressBarProgressInt)
    }
  }

  /**
   * There are no included bindings here, so only this binding's bits are reset.
   */
  public override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x40L
    }
    requestRebind()
  }

  /**
   * Returns true while any bit remains set; there is no child binding to ask.
   */
  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (dirtyFlags == 0L) {
        return false
      }
    }
    return true
  }

  /**
   * Id 10 stores homeVm with bit 0x10, and id 4 stores networkFragment with bit 0x20. Any other id
   * returns false without touching the flags.
   */
  public override fun setVariable(variableId: Int, variable: Any?): Boolean  {
    if (10 == variableId) {
      this.homeVm = variable as DownloadViewModel?
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x10L
      }
      notifyPropertyChanged(10)
      super.requestRebind()
    }
    else {
      if (4 != variableId) {
        return false
      }
      this.networkFragment = variable as NetworkFragmentHolder?
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x20L
      }
      notifyPropertyChanged(4)
      super.requestRebind()
    }
    return true
  }

  /**
   * The slots match the registration calls: 0 running, 1 speed, 2 progress, 3 downloaded. Unknown
   * slots return false.
   */
  public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
      0 -> {
        return onChangeHomeVmRunning(`object` as StateFlow<*>?, fieldId)
      }
      1 -> {
        return onChangeHomeVmSpeed(`object` as StateFlow<*>?, fieldId)
      }
      2 -> {
        return onChangeHomeVmProgress(`object` as StateFlow<*>?, fieldId)
      }
      3 -> {
        return onChangeHomeVmDownloaded(`object` as StateFlow<*>?, fieldId)
      }
    }
    return false
  }

  /**
   * Only field id 0 counts as a change; the bit makes the running block rerun on the next pass.
   */
  private fun onChangeHomeVmRunning(HomeVmRunning: StateFlow<*>?, fieldId: Int): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
          dirtyFlags = dirtyFlags or 0x1L
        }
        return true
      }
    }
    return false
  }

  private fun onChangeHomeVmSpeed(HomeVmSpeed: StateFlow<*>?, fieldId: Int): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
          dirtyFlags = dirtyFlags or 0x2L
        }
        return true
      }
    }
    return false
  }

  private fun onChangeHomeVmProgress(HomeVmProgress: StateFlow<*>?, fieldId: Int): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
          dirtyFlags = dirtyFlags or 0x4L
        }
        return true
      }
    }
    return false
  }

  private fun onChangeHomeVmDownloaded(HomeVmDownloaded: StateFlow<*>?, fieldId: Int): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
          dirtyFlags = dirtyFlags or 0x8L
        }
        return true
      }
    }
    return false
  }

  /**
   * callbackId 1 comes from backClickListener and pops the back stack; 2 comes from
   * startClickListener. Both do nothing when networkFragment is null.
   */
  public override fun onClick(callbackId: Int) {
    when(callbackId) {
      1 -> {
        val networkFragment = this.networkFragment
        if (networkFragment != null) {
          networkFragment.fragment.findNavController().popBackStack()
        }
      }
      2 -> {
        val networkFragment = this.networkFragment
        if (networkFragment != null) {
          val fragment = networkFragment.fragment
          // Check if connected to network before starting
          if (!fragment.running) {
            // Throws IllegalStateException if AppUtils holds no application context, and only on
            // this start path.
            val appContext = AppUtils.appContext
                ?: throw IllegalStateException("AppUtils is not initialized. Please call AppUtils.init() in your Application's onCreate().")
            val activeNetworkInfo =
                (appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            // A null activeNetworkInfo means no network is active; that and a network that is not
            // connected both count as offline.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
              val context = fragment.context
              if (context != null) {
                AppUtils.showToast(context, "Not Network")
              }
              // Returns before the toggle, so running and the view model state stay unchanged
              // while offline; the toast is skipped if the fragment has no context.
              return
            }
          }
          // The new state is written to the fragment first and then copied into runningState, so
          // both hold the same value.
          fragment.running = !fragment.running
          val viewModel = fragment.viewModel
          val running = fragment.running
          viewModel.runningState.value = running
        }
      }
    }
  }
  /**
   * Maps the layout's id-only views to slots 10 to 16, matching the casts in init.
   */
  companion object {
    private val sViewsWithIds: SparseIntArray

    init {
      sViewsWithIds = SparseIntArray()
      sViewsWithIds.put(R.id.toolbar, 10)
      sViewsWithIds.put(R.id.clean_up_tr, 11)
      sViewsWithIds.put(R.id.line1, 12)
      sViewsWithIds.put(R.id.view1, 13)
      sViewsWithIds.put(R.id.img1, 14)
      sViewsWithIds.put(R.id.view2, 15)
      sViewsWithIds.put(R.id.post_img, 16)
    }
  }
}
