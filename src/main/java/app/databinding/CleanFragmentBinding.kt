/*
 * Binds a cleaning screen's views to a cache view model. It watches the model's progress,
 * clean-text and size StateFlows and writes them to the title, the included scanner layout and a
 * RecyclerView adapter. It also turns back and clean taps into navigation and a background file
 * deletion. Changes arrive through setVariable, or through onFieldChange from registered flows;
 * each sets a bit in dirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under a lock, updates only the views whose bits are set, then rebinds the included
 * scanner binding.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.cache.CacheViewModel
import app.cache.FileDeleter
import callback.ClickHandler as Click
import app.callback.ClickListener as OnClickListener
import app.res.R
import app.ui.wiring.CleanFragmentRef
import app.util.AppUtils
import com.hjq.shape.view.ShapeTextView
import com.renvino.jgexy.ui.adapter.CleanAdapter
import com.renvino.jgexy.ui.home.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

public class CleanFragmentBinding private constructor(
    _bindingComponent: DataBindingComponent?,
    _root: View,
    bindings: Array<Any?>
) : CleanFragmentBindingBase(_bindingComponent, _root, bindings[1] as ImageView,
    bindings[3] as ShapeTextView, bindings[5] as ScannerIncludeBinding, bindings[4] as RecyclerView,
    bindings[2] as TextView), Click {
  /**
   * Bit set of pending changes, guarded by synchronized(this): 0x1 scanner include, 0x2 progress,
   * 0x4 clean text, 0x8 size, 0x10 homeCache, 0x20 cleanFragment, 0x40 cleanAdapter, 0x80 full
   * refresh. The -1 start value is replaced with 0x80 by invalidateAll in init.
   */
  @JvmField
  public var dirtyFlags: Long = -1

  @JvmField
  public val backClickListener: OnClickListener

  @JvmField
  public val cleanClickListener: OnClickListener

  /**
   * Maps the inflated layout into an 11-slot array. The included scanner binding lands in slot 5
   * and the id-only views in slots 6 to 10, as set up in the companion object; slots 0 to 4 are
   * cast by the primary constructor and init.
   */
  public constructor(view: View, component: DataBindingComponent?) : this(component, view,
      ViewDataBinding.mapBindings(component, view, 11, sIncludes, sViewsWithIds))

  init {
    // Views bound by id that this binding does not use directly
    bindings[7] as RelativeLayout
    bindings[9] as TextView
    bindings[10] as TextView
    bindings[8] as ImageView
    bindings[6] as ConstraintLayout
    this.backButton.setTag(null)
    this.cleanButton.setTag(null)
    // Makes this binding the container of the scanner binding, so rebind requests raised by the
    // scanner go through this binding.
    this.setContainedBinding(this.scannerInclude)
    (bindings[0] as ConstraintLayout).setTag(null)
    this.recyclerView.setTag(null)
    this.titleText.setTag(null)
    setRootTag(_root)
    // listeners
    backClickListener = OnClickListener(this, 1)
    cleanClickListener = OnClickListener(this, 2)
    // Leaves only the 0x80 bit set; every mask in executeBindings includes 0x80, so the first pass
    // applies every branch.
    invalidateAll()
  }

  /**
   * Copies and clears dirtyFlags under the lock before touching views. A change that arrives
   * mid-pass then sets a fresh bit and is handled by the next pass instead of being lost.
   */
  public override fun executeBindings() {
    var dirtyFlags: Long
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0
    }
    val homeCache: CacheViewModel? = this.homeCache
    val cleanFragment: CleanFragmentRef? = this.cleanFragment
    val cleanAdapter: CleanAdapter? = this.cleanAdapter
    var sizeText: String? = null
    var progressValue: Int? = null
    var scannerVisibility: Int = 0
    var cleanTxtValue: String? = null
    // 0x9e is the union of the three flow masks below; each flow mask is its own flow bit plus
    // homeCache (0x10) and full refresh (0x80). Example: a progress emission sets 0x2, so 0x2 and
    // 0x92 is nonzero and only progress and scanner visibility are recomputed, while the clean
    // text and size blocks are skipped.
    if ((dirtyFlags and 0x9eL) != 0L) {
      if ((dirtyFlags and 0x92L) != 0L) {
        val progressFlow = homeCache?.progress
        // Re-points local field 1 at the current homeCache's progress flow. A new homeCache drops
        // the old flow's observer, and later emissions reach onChangeHomeCacheProgress.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, progressFlow)
        progressValue = progressFlow?.value
        // safeUnbox turns a null model or value into 0, so a missing model counts as not done; 99
        // keeps the scanner visible, 100 or more hides it.
        val progressDone: Boolean = ViewDataBinding.safeUnbox(progressValue) >= 100
        if ((dirtyFlags and 0x92L) != 0L) {
          dirtyFlags = if (progressDone) {
            dirtyFlags or 0x200L
          } else {
            dirtyFlags or 0x100L
          }
        }
        // The scanner is hidden once the scan has reached 100
        scannerVisibility = if (progressDone) View.GONE else View.VISIBLE
      }
      if ((dirtyFlags and 0x94L) != 0L) {
        val cleanTxtFlow = homeCache?.cleanTxt
        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, cleanTxtFlow)
        cleanTxtValue = cleanTxtFlow?.value
      }
      if ((dirtyFlags and 0x98L) != 0L) {
        val sizeFlow = homeCache?.size
        ViewDataBindingKtx.updateStateFlowRegistration(this, 3, sizeFlow)
        // A null model or size also unboxes to 0 and is formatted as a zero size.
        sizeText = AppUtils.formatFileSize(ViewDataBinding.safeUnbox(sizeFlow?.value))
      }
    }
    // Listeners are attached only on a full refresh, since the listener objects never change after
    // init.
    if ((dirtyFlags and 0x80L) != 0L) {
      this.backButton.setOnClickListener(backClickListener)
      this.cleanButton.setOnClickListener(cleanClickListener)
    }
    if ((dirtyFlags and 0x94L) != 0L) {
      this.scannerInclude.setScanText(cleanTxtValue)
    }
    // cleanFragment is passed to the scanner on its own bit 0x20, independent of homeCache
    // changes.
    if ((dirtyFlags and 0xa0L) != 0L) {
      this.scannerInclude.setScanArgs(cleanFragment)
    }
    if ((dirtyFlags and 0x92L) != 0L) {
      this.scannerInclude.getRoot().setVisibility(scannerVisibility)
      this.scannerInclude.setProgressValue(progressValue)
    }
    // The adapter is set only when cleanAdapter changes (0x40) or on a full refresh, so flow
    // emissions never reset the RecyclerView adapter.
    if ((dirtyFlags and 0xc0L) != 0L) {
      this.recyclerView.setAdapter(cleanAdapter)
    }
    if ((dirtyFlags and 0x98L) != 0L) {
      TextViewBindingAdapter.setText(this.titleText, sizeText)
    }
    // Runs the scanner binding's pending updates after its variables were set above, so text, args
    // and progress reach its views in the same pass.
    ViewDataBinding.executeBindingsOn(scannerInclude)
  }

  /**
   * Also invalidates the scanner binding, so both layouts fully redraw on the next pass.
   */
  public override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x80L
    }
    scannerInclude.invalidateAll()
    requestRebind()
  }

  /**
   * Reports pending work if any own bit is set or the scanner binding still has pending updates.
   */
  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true
      }
    }
    if (scannerInclude.hasPendingBindings()) {
      return true
    }
    return false
  }

  /**
   * Each known variable id stores the value, sets its bit (0x10, 0x20 or 0x40) and requests a
   * rebind. An unknown id returns false and changes nothing; a value of the wrong type fails the
   * cast.
   */
  public override fun setVariable(variableId: Int, variable: Any?): Boolean  {
    var variableSet: Boolean = true
    if (10 == variableId) {
      this.homeCache = variable as CacheViewModel?
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x10L
      }
      notifyPropertyChanged(10)
      super.requestRebind()
    }
    else if (4 == variableId) {
      this.cleanFragment = variable as CleanFragmentRef?
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x20L
      }
      notifyPropertyChanged(4)
      super.requestRebind()
    }
    else if (1 == variableId) {
      this.cleanAdapter = variable as CleanAdapter?
      synchronized(this) {
        dirtyFlags = dirtyFlags or 0x40L
      }
      notifyPropertyChanged(1)
      super.requestRebind()
    }
    else {
      variableSet = false
    }
    return variableSet
  }

  /**
   * localFieldId is the slot given at registration: 1 progress, 2 clean text, 3 size, 0 the
   * scanner binding. Any other id returns false.
   */
  public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    when (localFieldId) {
      0 -> {
        return onChangeScannerInclude(`object` as ScannerIncludeBinding?, fieldId)
      }
      1 -> {
        return onChangeHomeCacheProgress(`object` as MutableStateFlow<*>?, fieldId)
      }
      2 -> {
        return onChangeHomeCacheCleanTxt(`object` as MutableStateFlow<*>?, fieldId)
      }
      3 -> {
        return onChangeHomeCacheSize(`object` as StateFlow<*>?, fieldId)
      }
    }
    return false
  }

  /**
   * Only field id 0 is treated as a change; it sets bit 0x1 and returns true so the change is
   * acted on.
   */
  private fun onChangeScannerInclude(ScannerInclude: ScannerIncludeBinding?, fieldId: Int): Boolean {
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

  private fun onChangeHomeCacheProgress(HomeCacheProgress: MutableStateFlow<*>?, fieldId: Int):
      Boolean {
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

  private fun onChangeHomeCacheCleanTxt(HomeCacheCleanTxt: MutableStateFlow<*>?, fieldId: Int):
      Boolean {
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

  private fun onChangeHomeCacheSize(HomeCacheSize: StateFlow<*>?, fieldId: Int): Boolean {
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
   * The scanner binding gets the same owner, since StateFlow registrations need a lifecycle owner
   * to collect values.
   */
  public override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    super.setLifecycleOwner(lifecycleOwner)
    scannerInclude.setLifecycleOwner(lifecycleOwner)
  }

  /**
   * Both branches read cleanFragment at tap time and do nothing when it is null.
   */
  public override fun onClick(callbackId: Int) {
    when(callbackId) {
      1 -> {
        val cleanFragment = this.cleanFragment
        if (cleanFragment != null) {
          cleanFragment.fragment.findNavController().popBackStack()
        }
      }
      2 -> {
        val cleanFragment = this.cleanFragment
        if (cleanFragment != null) {
          val fragment = cleanFragment.fragment
          fragment.viewModel.cleanable.value = false
          val adapter = fragment.adapter
          // Marks every checked item for deletion
          for (item in adapter.data) {
            if (item.isChecked) {
              item.isLoading = true
            }
            adapter.notifyDataSetChanged()
          }
          // The clean time is recorded even when no deletion is launched below, for example when
          // the fragment has no activity.
          HomeFragment.lastCleanTime = System.currentTimeMillis()
          val activity = fragment.activity
          if (activity != null) {
            val viewModel = fragment.viewModel
            // The iterator walks the same list the adapter shows and is handed to FileDeleter with
            // the view model and activity.
            val iterator = adapter.data.listIterator()
            // Starts the deletion in the background only once
            if (!viewModel.cleaning) {
              // cleaning is set before launch, so a second tap before the coroutine finishes sees
              // true and starts nothing. The work runs on Dispatchers.IO inside viewModelScope,
              // tied to the view model's lifetime.
              viewModel.cleaning = true
              viewModel.viewModelScope.launch(Dispatchers.IO) {
                  FileDeleter(iterator, viewModel, activity).delete()
              }
            }
          }
        }
      }
    }
  }
  companion object {
    private val sIncludes: ViewDataBinding.IncludedLayouts
    private val sViewsWithIds: SparseIntArray

    init {
      sIncludes = ViewDataBinding.IncludedLayouts(11)
      // Layout index 0 includes fragment_scanner into slot 5, the slot the constructor casts to
      // ScannerIncludeBinding.
      sIncludes.setIncludes(0, arrayOf("fragment_scanner"), intArrayOf(5),
          intArrayOf(R.layout.fragment_scanner))
      sViewsWithIds = SparseIntArray()
      // Id-only views take slots 6 to 10, matching the casts in init.
      sViewsWithIds.put(R.id.toolbar, 6)
      sViewsWithIds.put(R.id.cleanable_rl, 7)
      sViewsWithIds.put(R.id.to_main_bg, 8)
      sViewsWithIds.put(R.id.cleanable_txt, 9)
      sViewsWithIds.put(R.id.scan_result, 10)
    }
  }
}
