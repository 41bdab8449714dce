/*
 * Holds one file entry; only the checked and loading flags can change after construction.
 */
package app.model

data class CleanFileInfo(
    val path: String = "",
    val name: String = "",
    val pkgName: String = "",
    var isChecked: Boolean = true,
    val size: Long = 0,
    val dataType: Int = 0,
    var isLoading: Boolean = false
)
