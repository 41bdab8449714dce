package com.renvino.jgexy.ui.clean

import android.os.Bundle
import androidx.navigation.NavDirections
import com.renvino.jgexy.R

/** Navigation actions from the clean screen. */
class CleanFragmentDirections private constructor() {
    /** To the clean-complete screen with the cleaned size, read back by CacheFragmentArgs. */
    private data class ActionCleanFragmentToCleanCompleteFragment(val cacheTotal: Long) : NavDirections {
        override val actionId: Int = R.id.action_cleanFragment_to_cleanCompleteFragment
        override val arguments: Bundle
            get() = Bundle().apply { putLong("cacheToal", cacheTotal) }
    }

    companion object {
        fun actionCleanFragmentToCleanCompleteFragment(cacheTotal: Long): NavDirections =
            ActionCleanFragmentToCleanCompleteFragment(cacheTotal)
    }
}
