package app.cache

import android.content.Context
import androidx.fragment.app.Fragment

/** What the permission dialog's confirm button needs: kind 0 is the home screen, 1 the battery screen. */
class DialogListener(val context: Context, val fragment: Fragment, val kind: Int)
