/*
 * Binds the splash screen's agreement area. The SplashViewModel's showAgreement flow sets the
 * layout's visibility and its isAgreed flow sets the checkbox, while checkedListener is registered
 * for changes to the checked state. The privacy link and agree button call onCallbackClick through
 * ClickListener ids 1 and 2. That method uses the fragment reached through the navigator variable
 * to open the privacy screen or move on to home. Setters and flow emissions OR bits into
 * mDirtyFlags, and executeBindings consumes them under lock.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.navigation.fragment.findNavController
import app.R
import app.callback.ClickCallback
import app.callback.ClickListener
import app.navigation.BatteryTarget as NavRoute
import app.splash.ActionSplashToPrivacy
import app.splash.SplashNavigator
import app.splash.SplashViewModel
import app.util.AppUtils
import com.hjq.shape.view.ShapeTextView

class SplashFragmentBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    objArr: Array<Any?>
) : FragmentSplashBinding(
    bindingComponent,
    root,
    objArr[1] as LinearLayout,
    objArr[2] as CheckBox,
    objArr[5] as TextView,
    objArr[4] as ShapeTextView
), ClickCallback {

    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            7,
            null,
            viewsWithIds
        )
    )

    /**
     * Passed as the checkbox's attribute-change listener in executeBindings, so it is called when
     * the checked state changes.
     */
    private val checkedListener: AgreeCheckedListener = AgreeCheckedListener(this)

    // The base class keeps these under the neutral names it shares with the close screen.
    private val agreementLayout get() = leading as LinearLayout
    private val agreeCheckBox get() = trailing as CheckBox
    private val agreeButton get() = action
    /**
     * Stored in the base class's shared data field, so the getter's cast fails if anything other
     * than a SplashNavigator was placed there.
     */
    private var navigator: SplashNavigator?
        get() = data as SplashNavigator?
        set(value) {
            data = value
        }

    /**
     * Bits: 1 means showAgreement emitted, 2 isAgreed emitted, 4 navigator set, 8 view model set
     * and 16 full invalidate.
     */
    private var mDirtyFlags: Long = -1

    private val privacyLink: TextView

    private val privacyCallback: ClickListener

    private val agreeCallback: ClickListener

    init {
        this.agreementLayout.setTag(null)
        this.agreeCheckBox.setTag(null)
        (objArr[0] as ConstraintLayout).setTag(null)
        this.privacyLink = objArr[3] as TextView
        this.privacyLink.setTag(null)
        this.agreeButton.setTag(null)
        setRootTag(root)
        privacyCallback = ClickListener(this, 1)
        agreeCallback = ClickListener(this, 2)
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        var booleanVal = false
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val viewModel = this.viewModel as SplashViewModel?
        var layoutVisibility = 0
        // 0x19 (bits 1, 8, 16) drives visibility and 0x1a (bits 2, 8, 16) drives the checkbox. A
        // navigator change alone (bit 4) updates no view.
        if (dirtyFlags and 0x1bL != 0L) {
            if (dirtyFlags and 0x19L != 0L) {
                val flow = viewModel?.showAgreement
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flow)
                val safeUnbox = ViewDataBinding.safeUnbox(flow?.value)
                if (dirtyFlags and 0x19L != 0L) {
                    dirtyFlags = dirtyFlags or if (safeUnbox) 64L else 32L
                }
                // A null view model or value counts as false and gives INVISIBLE, which hides the
                // area but keeps its layout space.
                layoutVisibility = if (!safeUnbox) View.INVISIBLE else View.VISIBLE
            }
            if (dirtyFlags and 0x1aL != 0L) {
                val flow = viewModel?.isAgreed
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, flow)
                // booleanVal stays false unless this branch runs, and setChecked below checks the
                // same mask, so that default is never written.
                booleanVal = ViewDataBinding.safeUnbox(flow?.value)
            }
        }
        if (dirtyFlags and 0x19L != 0L) {
            this.agreementLayout.setVisibility(layoutVisibility)
        }
        if (dirtyFlags and 0x1aL != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.agreeCheckBox, booleanVal)
        }
        if (dirtyFlags and 0x10L != 0L) {
            // Runs only on bit 16, so the listeners are attached once per full invalidate rather
            // than on every flow change.
            CompoundButtonBindingAdapter.setListeners(this.agreeCheckBox, null, this.checkedListener)
            this.privacyLink.setOnClickListener(this.privacyCallback)
            this.agreeButton.setOnClickListener(this.agreeCallback)
        }
    }

    // 1 = privacy link, 2 = agree button
    override fun onCallbackClick(sourceId: Int) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                val navigator = this.navigator
                if (navigator != null) {
                    val fragment = navigator.fragment
                    // After the first launch the button goes straight home. On the first launch it
                    // goes home only once isAgreed holds true and then clears the flag; otherwise
                    // it shows a toast asking for confirmation.
                    if (!fragment.isFirstLaunch) {
                        AppUtils.navigateTo(fragment, NavRoute.SPLASH_TO_HOME)
                    } else if (fragment.viewModel.isAgreed.value) {
                        AppUtils.navigateTo(fragment, NavRoute.SPLASH_TO_HOME)
                        fragment.isFirstLaunch = false
                    } else {
                        // The toast is skipped when the fragment is not attached to a context.
                        val context = fragment.context
                        if (context != null) {
                            Toast.makeText(context, context.getString(R.string.please_confirm_txt), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        } else {
            val navigator = this.navigator
            if (navigator != null) {
                // The privacy link navigates whatever the values of isFirstLaunch and isAgreed.
                navigator.fragment.findNavController().navigate(ActionSplashToPrivacy())
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags == 0L) {
                return false
            }
            return true
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 16L
        }
        requestRebind()
    }

    /**
     * Local fields 0 (showAgreement) and 1 (isAgreed) react only to property id 0, setting bits 1
     * and 2. Any other id returns false and causes no rebind.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false
            }
            if (fieldId != 0) {
                return false
            }
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 2L
            }
            return true
        } else if (fieldId != 0) {
            return false
        } else {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 1L
            }
            return true
        }
    }

    /**
     * Both accepted ids reach the shared return true. Any other id returns false without touching
     * the flags.
     */
    override fun setVariable(variableId: Int, obj: Any?): Boolean {
        if (4 == variableId) {
            this.navigator = obj as SplashNavigator?
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 4L
            }
            notifyPropertyChanged(4)
            requestRebind()
        } else if (10 != variableId) {
            return false
        } else {
            this.viewModel = obj as SplashViewModel?
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 8L
            }
            notifyPropertyChanged(10)
            requestRebind()
        }
        return true
    }

    companion object {
        /**
         * Text views without bound expressions, mapped by id. Slot 5 is also the TextView handed
         * to the base constructor.
         */
        private val viewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.primarytitl, 5)
            put(R.id.subtitle, 6)
        }
    }
}
