/*
 * Groups static helpers for app context access, package and permission queries, icon tinting, date
 * and file-size formatting, motion easing parsing and screen navigation. The shared state is
 * appContext, which init must set before appContextSafe, isSystemApp or isUserPackageInstalled are
 * used; otherwise those throw. The class itself is an abstract strategy with one computeLayout
 * hook, and createMotionStrategy returns one of two concrete subclasses. The other helpers read
 * only their arguments or the system services they query.
 */
package app.util

import android.animation.TimeInterpolator
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.BatteryManager
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.graphics.PathParser
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.navigation.BatteryTarget as Destination
import app.resources.ThemeAttributes
import app.ui.base.BaseBindingFragment
import com.google.android.material.datepicker.n0_2
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.renvino.jgexy.R
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Common app, view and formatting helpers. */
abstract class AppUtils {

	/**
	 * Each strategy from createMotionStrategy implements this and receives the width, the height
	 * and the SheetLayout it works on.
	 */
	abstract fun computeLayout(width: Float, height: Float, sheetLayout: SheetLayout)

	companion object {

		// @JvmField makes this a plain static field for Java callers; it stays null until init
		// runs.
		@JvmField
		var appContext: Context? = null

		// Fails fast with IllegalStateException rather than handing a null context to callers that
		// run before init.
		val appContextSafe: Context
			get() = appContext
				?:throw IllegalStateException(
                    "AppUtils is not initialized. Please call AppUtils.init() in your Application's onCreate().")

		// Both aliases go through appContextSafe, so they throw in the same way when init has not
		// run.
		val context: Context get() = appContextSafe

		fun getAppContext(): Context = appContextSafe

		fun init(context: Context) {
			// Keeps the application context rather than the one passed in, so an Activity given
			// here is not held by this static field.
			appContext = context.applicationContext
		}

		fun applyClickableState(button: CheckableImageButton, listener: View.OnLongClickListener?) {
			// The button is focusable when it has either listener, but clickable and pressable
			// only with a click listener. With neither, it is hidden from accessibility services.
			// The long-click listener is only checked for null and is not attached.
			val hasClick = ViewCompat.hasOnClickListeners(button)
			val hasLong = listener != null
			button.isFocusable = hasClick || hasLong
			button.isClickable = hasClick
			button.setPressable(hasClick)
			button.isLongClickable = hasLong
			ViewCompat.setImportantForAccessibility(button, if (!(hasClick || hasLong)) ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO else ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES)
		}

		fun loadAppIcon(imageView: ImageView, pkgName: String?) {
			Log.i("", "pkgName------$pkgName")
			val packageManager = imageView.context.packageManager
			try {
				// A package that is not installed throws NameNotFoundException, and the package
				// manager's default activity icon is shown instead.
				val applicationIcon = packageManager.getApplicationIcon(pkgName)
				imageView.setImageDrawable(applicationIcon)
			} catch (e: PackageManager.NameNotFoundException) {
				imageView.setImageDrawable(packageManager.defaultActivityIcon)
			}
		}

		fun updateElevation(view: View, drawable: SheetDrawable) {
			val shapeAppearanceModel = drawable.drawableState.elevationOverlay
			// Runs only when the elevation overlay exists and is enabled.
			if (shapeAppearanceModel != null && shapeAppearanceModel.enabled) {
				var elevationSum = 0.0f
				var parent = view.parent
				// Adds up the elevation of every View ancestor, so parents at 4 and 2 give 6. The
				// drawable is refreshed only when this sum differs from the stored
				// parentElevation, which avoids redundant refreshes.
				while (parent is View) {
					elevationSum += ViewCompat.getElevation(parent)
					parent = parent.getParent()
				}
				val state = drawable.drawableState
				if (state.parentElevation != elevationSum) {
					state.parentElevation = elevationSum
					drawable.refreshElevation()
				}
			}
		}

		fun openUsageAccessSettings(context: Context, launcher: ActivityResultLauncher<Intent>) {
			// Opens the usage-access settings screen for this package. If launching throws, it
			// retries with an explicit component for the system settings activity.
			try {
				val data: Uri = Uri.parse("package:" + context.packageName)
				val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, data)
				intent.data = Uri.fromParts("package", context.packageName, null)
				launcher.launch(intent)
			} catch (e: Exception) {
				val intent = Intent()
				intent.component = ComponentName(
					"com.android.settings",
					"com.android.settings.Settings\$UsageAccessSettingsActivity"
				)
				launcher.launch(intent)
			}
		}

		// Returns the instantaneous current from BatteryManager. The result is NaN when the
		// reading is 0 or -1 or the query throws, so callers must test with isNaN rather than
		// compare against a number.
		fun getBatteryCurrent(context: Context): Double =
			try {
				val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
				val current = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW).toDouble()
				Log.i("", "getBatteryCurrent---" + current)
				if (current != 0.0 && current != -1.0) {
					current
				} else {
					Double.NaN
				}
			} catch (e: Exception) {
				e.printStackTrace()
				Double.NaN
			}

		// For example, itemSize 10, range 40 and 3 items give 10 + 20 = 30. With no items the
		// result is just itemSize.
		fun computeCenteredOffset(itemSize: Float, scrollableRange: Float, numItems: Int): Float {
			val last = if (numItems > 0) scrollableRange / 2f else 0f
			return itemSize + last
		}

		// When there are items, itemSize is ignored, so overlap 8 and range 40 give 44. With none,
		// the result is itemSize.
		fun computeOffset(itemSize: Float, scrollableRange: Float, overlap: Float, numItems: Int): Float {
			return if (numItems > 0) overlap / 2f + scrollableRange else itemSize
		}

		// Counts one gap between each pair of previous items, clamped at zero. Size 20, gap 5 and
		// 4 items give 20 + 3 × 5 = 35, and 0 or 1 items give 20.
		fun computeTotalSpacing(squareSize: Float, spaceBetween: Float, numPrevItems: Int): Float {
			val max = maxOf(0, numPrevItems - 1)
			return squareSize + max * spaceBetween
		}

		// Tint the checkable start or end icon based on its state.
		fun tintEndIcon(inputLayout: TextInputLayout, icon: CheckableImageButton, tint: ColorStateList?, mode: PorterDuff.Mode?) {
			var itemIcon: Drawable? = icon.drawable
			if (icon.drawable != null) {
				// The drawable is wrapped and mutated so that tinting it does not change other
				// drawables sharing the same constant state.
				itemIcon = DrawableCompat.wrap(itemIcon!!).mutate()

				// Sets tint list for icon.
				if (tint != null && tint.isStateful) {
					// Joins the layout's state with the icon's own state and resolves one color
					// for the combination, then applies that color as a fixed tint. The tint
					// therefore has to be recomputed whenever either state changes.
					val drawableState = inputLayout.drawableState
					val iconDrawableState = icon.drawableState
					val length = drawableState.size
					val newState = drawableState.copyOf(drawableState.size + iconDrawableState.size)
					iconDrawableState.copyInto(newState, length)
					DrawableCompat.setTintList(itemIcon, ColorStateList.valueOf(tint.getColorForState(newState, tint.defaultColor)))
				} else {
					DrawableCompat.setTintList(itemIcon, tint)
				}

				// Sets tint mode for icon.
				if (mode != null) {
					DrawableCompat.setTintMode(itemIcon, mode)
				}
			}
			// Wrapping can return a different object, so the result must be set back on the button
			// for the tint to show.
			if (icon.drawable != itemIcon) {
				icon.setImageDrawable(itemIcon)
			}
		}

		// Tint the icon color based on its drawable state.
		fun tintIcon(inputLayout: TextInputLayout, iconDelete: CheckableImageButton, iconColor: ColorStateList?) {
			val icon = iconDelete.drawable
			// Unlike tintEndIcon, this does nothing when the color list is null or not stateful,
			// and it never sets a tint mode.
			if (iconDelete.drawable != null && iconColor != null && iconColor.isStateful) {
				val drawableState = inputLayout.drawableState
				val iconDrawableState = iconDelete.drawableState
				val length = drawableState.size
				val newState = drawableState.copyOf(drawableState.size + iconDrawableState.size)
				iconDrawableState.copyInto(newState, length)
				val color = iconColor.getColorForState(newState, iconColor.defaultColor)
				val drawable = DrawableCompat.wrap(icon).mutate()
				DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color))
				iconDelete.setImageDrawable(drawable)
			}
		}

		fun formatMonthDay(time: Long, locale: Locale): String =
			n0_2.b("MMMd", locale).format(Date(time))

		fun formatYearMonthDay(time: Long, locale: Locale): String =
			n0_2.b("yMMMd", locale).format(Date(time))

		fun formatDateAdaptive(startDate: Long): String {
			// Compares only the calendar year: startDate in the current year goes to
			// formatMonthDay, and any other year goes to formatYearMonthDay.
			val currentYear = n0_2.f().get(Calendar.YEAR)
			val startYear = n0_2.g(null).also { d -> d.timeInMillis = startDate }.get(Calendar.YEAR)
			return if (currentYear == startYear) {
				formatMonthDay(startDate, Locale.getDefault())
			} else {
				formatYearMonthDay(startDate, Locale.getDefault())
			}
		}

		// If only one end is given, only that side is formatted and the other stays null. If both
		// fall in the same year, the start uses formatMonthDay, and the end does too when that
		// year is the current one; otherwise only the end uses formatYearMonthDay. Dates in
		// different years both use formatYearMonthDay.
		fun formatDateRange(startDate: Long?, endDate: Long?): Pair<String?, String?> = when {
			startDate == null && endDate == null -> Pair.create(null, null)
			startDate == null -> Pair.create(null, formatDateAdaptive(endDate!!))
			endDate == null -> Pair.create(formatDateAdaptive(startDate), null)
			else -> {
				val currentCalendar = n0_2.f()

				val startCalendar = n0_2.g(null)
				startCalendar.timeInMillis = startDate

				val endCalendar = n0_2.g(null)
				endCalendar.timeInMillis = endDate

				when {
					startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR) -> {
						if (startCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)) {
							Pair.create(formatMonthDay(startDate, Locale.getDefault()), formatMonthDay(endDate, Locale.getDefault()))
						} else {
							Pair.create(formatMonthDay(startDate, Locale.getDefault()), formatYearMonthDay(endDate, Locale.getDefault()))
						}
					}
					else -> Pair.create(formatYearMonthDay(startDate, Locale.getDefault()), formatYearMonthDay(endDate, Locale.getDefault()))
				}
			}
		}

		/**
		 * 递归获取目录大小
		 */
		fun getDirectorySize(dir: File): Long {
			// A missing directory gives 0. listFiles returns null for a non-directory or on an I/O
			// error, so a plain file passed as dir also gives 0 rather than its own length.
			var size: Long = 0

			if (dir.exists()) {
				val files = dir.listFiles()
				files?.forEach { file ->
					size += if (file.isDirectory) {
						getDirectorySize(file)
					} else {
						file.length()
					}
				}
			}
			return size
		}

		/**
		 * 格式化文件大小
		 */
		fun formatFileSize(size: Long): String {
			// Uses 1024-based steps with two decimals, so 1536 gives 1.50 KB and 1023 gives 1023
			// B. The TB bound stays in Long because of the L suffix. The decimal separator follows
			// the default locale.
			return when {
				size >= 1024 * 1024 * 1024 * 1024L -> "%.2f TB".format(size.toDouble() / (1024 * 1024 * 1024 * 1024L))
				size >= 1024 * 1024 * 1024 -> "%.2f GB".format(size.toDouble() / (1024 * 1024 * 1024))
				size >= 1024 * 1024 -> "%.2f MB".format(size.toDouble() / (1024 * 1024))
				size >= 1024 -> "%.2f KB".format(size.toDouble() / 1024)
				else -> "%d B".format(size)
			}
		}

		fun createMotionStrategy(motionTiming: Int): AppUtils {
			// Timing 1 selects AlternateMotionStrategy; every other value, including 0 and
			// negative values, gets DefaultMotionStrategy.
			return when (motionTiming) {
				1 -> AlternateMotionStrategy()
				else -> DefaultMotionStrategy()
			}
		}

		fun createDefaultSpec(): MotionSpec {
			return MotionSpec(0)
		}

		// Some corner values resolve to another one depending on [edge].
		fun computeCornerPoints(
			edge: Int,
			bounds: RectF,
			offset: Float,
			corner: Int
		): FloatArray {
			// Each direct case returns four floats: a point from bounds followed by a second point
			// with one coordinate scaled by offset. The even cases only redirect, and every target
			// is a direct case or the fallback, so recursion is one level deep. For example,
			// corner 8 with edge 1 resolves to 9, and with any other edge to 7, which uses the
			// fallback. Corner 0 throws NullPointerException.
			return when (corner) {
				0 -> throw NullPointerException()

				1 -> floatArrayOf(bounds.left, bounds.top, offset * bounds.right, bounds.top)

				2 -> computeCornerPoints(edge, bounds, offset, if (edge == 1) 3 else 1)

				3 -> floatArrayOf(bounds.right, bounds.top, offset * bounds.left, bounds.top)

				4 -> computeCornerPoints(edge, bounds, offset, if (edge != 1) 3 else 1)

				5 -> floatArrayOf(bounds.left, bounds.bottom, bounds.left, offset * bounds.top)

				6 -> floatArrayOf(bounds.left, bounds.top, bounds.left, offset * bounds.bottom)

				8 -> computeCornerPoints(edge, bounds, offset, if (edge != 1) 7 else 9)

				9 -> floatArrayOf(bounds.right, bounds.top, bounds.left * offset, offset * bounds.bottom)

				10 -> computeCornerPoints(edge, bounds, offset, if (edge == 1) 7 else 9)

				11 -> floatArrayOf(bounds.left, bounds.bottom, bounds.right * offset, offset * bounds.top)

				12 -> computeCornerPoints(edge, bounds, offset, if (edge != 1) 11 else 13)

				13 -> floatArrayOf(bounds.right, bounds.bottom, bounds.left * offset, offset * bounds.top)

				14 -> computeCornerPoints(edge, bounds, offset, if (edge == 1) 11 else 13)

				else -> floatArrayOf(bounds.left, bounds.top, bounds.right * offset, offset * bounds.bottom)
			}
		}

		/** Returns an [ImageView.ScaleType] for the given attribute value.  */
		fun toScaleType(value: Int): ImageView.ScaleType {
			// Value 4 and any value not listed map to CENTER.
			return when (value) {
				0 -> ImageView.ScaleType.FIT_XY
				1 -> ImageView.ScaleType.FIT_START
				2 -> ImageView.ScaleType.FIT_CENTER
				3 -> ImageView.ScaleType.FIT_END
				5 -> ImageView.ScaleType.CENTER_CROP
				6 -> ImageView.ScaleType.CENTER_INSIDE
				else -> ImageView.ScaleType.CENTER
			}
		}

		fun getThemeInt(context: Context, attrId: Int, defaultValue: Int): Int {
			val tv = ThemeAttributes.resolve(context, attrId)
			// Returns defaultValue when the attribute does not resolve or is not a decimal
			// integer, so a hex integer or a dimension is ignored.
			return if (tv != null && tv.type == TypedValue.TYPE_INT_DEC) {
				tv.data
			} else {
				defaultValue
			}
		}

		fun parseControlPoint(controlPoints: Array<String>, index: Int): Float {
			// Non-numeric text throws NumberFormatException, and values outside 0..1 throw
			// IllegalArgumentException. Float parsing trims whitespace, so lists written as 0.4,
			// 0, 0.2, 1 are accepted.
			val controlPoint = controlPoints[index].toFloat()
			require(!(controlPoint < 0 || controlPoint > 1)) {
				"Motion easing control point value must be between 0 and 1; instead got: $controlPoint"
			}
			return controlPoint
		}

		fun String.matchesFunction(prefix: String): Boolean {
			// For example, "path(M0,0 L1,1)" matches the prefix path, but "path" without
			// parentheses does not.
			return this.startsWith("$prefix(") && this.endsWith(")")
		}

		fun resolveMotionInterpolator(
			context: Context,
			attrResId: Int,
			defaultInterpolator: Interpolator
		): TimeInterpolator {
			val v = TypedValue()
			// An attribute missing from the theme returns the default. A resolved value that is
			// not a string throws. Because references are resolved, an @interpolator reference
			// arrives as a string while resourceId keeps its id, which is why the final branch
			// loads by resourceId.
			if (!context.theme.resolveAttribute(attrResId, v, true)) {
				return defaultInterpolator
			}
			require(v.type == TypedValue.TYPE_STRING) {
				"Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes."
			}
			val easingString = v.string.toString()

			return if (easingString.matchesFunction("cubic-bezier") || easingString.matchesFunction("path")) {
				when {
					easingString.matchesFunction("cubic-bezier") -> {
						// Removes "cubic-bezier(" and the closing parenthesis, so
						// cubic-bezier(0.4,0,0.2,1) splits into exactly four points. Any other
						// count throws.
						val bezierControlPoints = easingString
							.substring("cubic-bezier".length + 1, easingString.length - 1)
							.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
						require(bezierControlPoints.size == 4) {
							("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "
									+ bezierControlPoints.size)
						}
						PathInterpolatorCompat.create(
							parseControlPoint(bezierControlPoints, 0),
							parseControlPoint(bezierControlPoints, 1),
							parseControlPoint(bezierControlPoints, 2),
							parseControlPoint(bezierControlPoints, 3))
					}
					easingString.matchesFunction("path") -> {
						// The text between the parentheses must be valid path data for PathParser.
						val pathData = easingString.substring("path".length + 1, easingString.length - 1)
						PathInterpolatorCompat.create(PathParser.createPathFromPathData(pathData))
					}
					else -> {
						throw IllegalArgumentException("Invalid motion easing type: $easingString")
					}
				}
			} else {
				AnimationUtils.loadInterpolator(context, v.resourceId)
			}
		}

		fun hasUsageStatsPermission(context: Context): Boolean {
			// checkOpNoThrow returns a mode instead of throwing. Every mode other than
			// MODE_ALLOWED, including MODE_DEFAULT, reports false.
			val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
			val mode = appOps.checkOpNoThrow(
				AppOpsManager.OPSTR_GET_USAGE_STATS,
				android.os.Process.myUid(), context.packageName)
			return mode == AppOpsManager.MODE_ALLOWED
		}

		fun isSystemApp(pkgName: String?): Boolean {
			// Null or empty names report false, and so do names that are not installed.
			if (!TextUtils.isEmpty(pkgName)) {
				try {
					val pm = appContextSafe.packageManager
					// 获取应用信息
					val appInfo: ApplicationInfo = pm.getApplicationInfo(pkgName!!, 0)
					if (appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
						return true
					}
				} catch (e: PackageManager.NameNotFoundException) {
					e.printStackTrace()
				}
			}
			return false
		}

		// @JvmStatic lets Java call this without going through Companion.
		@JvmStatic
		fun navigateTo(fragment: BaseBindingFragment<*>, destination: Destination) {
			val controller = fragment.findNavController()
			// Dispatches on the ordinal, so reordering the destination entries changes which
			// action runs. Ordinals above 5 navigate nowhere.
			when (destination.ordinal) {
				0 -> controller.navigate(ActionOnlyNavDirections(R.id.action_splash_to_home))
				1 -> controller.navigate(ActionOnlyNavDirections(R.id.action_home_to_clean))
				2 -> controller.navigate(ActionOnlyNavDirections(R.id.action_home_to_speaker))
				3 -> controller.navigate(ActionOnlyNavDirections(R.id.action_home_to_network))
				4 -> controller.navigate(ActionOnlyNavDirections(R.id.action_home_to_battery))
				5 -> controller.navigate(ActionOnlyNavDirections(R.id.action_clean_to_appDetails))
			}
		}

		/** show Toast on screen. */
		fun showToast(context: Context, msg: String) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
		}

		fun isUserPackageInstalled(packageName: String): Boolean {
			// Goes through every installed package and skips system, updated-system and stopped
			// packages as well as this app itself. It then reports whether packageName is among
			// those left, so a stopped or system package gives false even when installed.
			val packageManager = appContextSafe.packageManager
			val pkgInfos: List<PackageInfo> = packageManager.getInstalledPackages(0)
			for (pkg in pkgInfos) {
				// 获取应用基本信息
				val packageInfo: String = pkg.packageName
				// 拆分获取到的包名
				val packName: List<String> = packageInfo.split(":".toRegex())
				val endSplit = dropTrailingEmpty(packName).toTypedArray()
				val psName = endSplit[0]
				val flags = pkg.applicationInfo.flags
				val isSystem = flags and ApplicationInfo.FLAG_SYSTEM != 0
				val isUpdatedSystem = flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0
				val isStopped = flags and ApplicationInfo.FLAG_STOPPED != 0
				if (isSystem ||
					isUpdatedSystem ||
					isStopped ||
					isSystemApp(psName) ||
					appContextSafe.packageName == psName){
					continue
				}
				if (psName == packageName){
					return true
				}
			}
			return false
		}

		// Drops only trailing empty strings, so [a, "", b, "", ""] gives [a, "", b]. For an
		// all-empty list indexOfLast returns -1, take(0) follows and the result is empty.
		fun dropTrailingEmpty(list: List<String>): MutableList<String> {
			val lastNonEmptyIndex = list.indexOfLast { it.isNotEmpty() }
			val deleteAfter = list.take(lastNonEmptyIndex + 1)
			return deleteAfter.toMutableList()
		}
	}

}
