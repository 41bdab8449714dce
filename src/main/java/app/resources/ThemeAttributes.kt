package app.resources

import android.content.Context
import android.util.TypedValue

/** Theme attribute lookups. */
object ThemeAttributes {
    /** The attribute's value in the context's theme, or null when the theme does not set it. */
    @JvmStatic
    fun resolve(context: Context, attrId: Int): TypedValue? {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attrId, value, true)) value else null
    }
}
