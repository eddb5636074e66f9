/*
 * Shows a popup that lists entity capsules, one row each, with a title, a tinted icon and a spoken
 * description, placed next to a more button. onCreate sets the layout first and then fills the
 * rows and positions the window. Tapping a row runs that capsule's listener and then dismisses the
 * popup. The window uses END and BOTTOM gravity, so its x and y offsets are measured from the
 * right and bottom screen edges.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.SemBlurInfo
import android.view.semSetBlurInfo
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.samsung.android.app.sdk.deepsky.textextraction.ResourceIds
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.ui.CapsuleColor
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value.EntityCapsule
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType

import kotlin.math.abs

/**
 * setDialogLocation treats location.x as the more button's left edge, because it adds
 * moreButtonWidth to reach the right edge.
 */
internal class CapsuleDialog(
	private val context: Context,
	private val entityList: List<EntityCapsule>,
	private val location: Point,
	private val moreButtonWidth: Int,
	private val defaultCapsuleColor: CapsuleColor,
	private val capsuleBlurInfo: SemBlurInfo?,
) : Dialog(context) {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The layout must be set before initViews, because the requireViewById calls look up views
		// in it.
		setContentView(ResourceIds.layout.more_dialog)
		initViews()
	}

	private fun getStatusBarHeight(): Int {
		val windowMetrics =
			(context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).currentWindowMetrics
		val windowInsets = windowMetrics.windowInsets
		val statusInsets = windowInsets.getInsets(WindowInsets.Type.statusBars())
		val cutoutInsets = windowInsets.getInsets(WindowInsets.Type.displayCutout())
		// The absolute difference returns the nonzero edge when the other edge is 0, for example
		// top 80 and bottom 0 gives 80.
		val statusBarHeight = abs(statusInsets.top - statusInsets.bottom)
		// When the status bar inset is zero, for example when the bar is hidden, the display
		// cutout height is used instead.
		return if (statusBarHeight == 0) {
			abs(cutoutInsets.top - cutoutInsets.bottom)
		} else {
			statusBarHeight
		}
	}

	private fun initViews() {
		setEntities()
		setDialogLocation()
	}

	private fun setDialogLocation() {
		val moreX = location.x
		val moreY = location.y

		val screenHeight = context.resources.displayMetrics.heightPixels
		val screenWidth = context.resources.displayMetrics.widthPixels
		val margin = context.resources.getDimensionPixelSize(
			ResourceIds.dimen.capsule_more_popup_margin_height
		)

		// This is the distance from the screen bottom, for example 2400 - 2000 + 80 + 20 = 500
		// pixels.
		val entireUIYPos = screenHeight - moreY + getStatusBarHeight() + margin
		// With END gravity this is the gap between the button's right edge and the screen's right
		// edge, for example 1080 - (900 + 100) = 80, so the popup's right side lines up with the
		// button.
		val entireUIXPos = screenWidth - (moreX + moreButtonWidth)
		window?.apply {
			val windowLayoutParams = attributes
			// A transparent window background leaves only the scroll view's tinted background
			// visible.
			setBackgroundDrawableResource(android.R.color.transparent)
			windowLayoutParams.gravity = Gravity.END or Gravity.BOTTOM
			// Clears only the dim flag, so the content behind the popup is not darkened and the
			// other flags are kept.
			windowLayoutParams.flags =
				windowLayoutParams.flags.and(WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv())
			windowLayoutParams.x = entireUIXPos
			windowLayoutParams.y = entireUIYPos
			windowLayoutParams.windowAnimations =
				ResourceIds.style.MoreButtonDialogAnimation
			// Assigning attributes back makes the window apply the changed parameters.
			attributes = windowLayoutParams
		}
	}

	private fun setEntities() {
		val scrollView: MaxHeightScrollView =
			requireViewById(ResourceIds.id.entity_scroll_view)
		scrollView.backgroundTintList = ColorStateList.valueOf(defaultCapsuleColor.backgroundColor)
		if (capsuleBlurInfo != null) {
			scrollView.semSetBlurInfo(capsuleBlurInfo)
		}

		val entityLayout: LinearLayout = requireViewById(ResourceIds.id.entity_layout)
		// Each row is inflated without a parent, so the LayoutParams passed to addView give it
		// full width and a fixed height.
		entityList.forEach { capsule: EntityCapsule ->
			val capsuleItem =
				View.inflate(
					entityLayout.context,
					ResourceIds.layout.entity_item,
					null
				)
			capsuleItem.apply {
				setBackgroundColor(Color.TRANSPARENT)
				requireViewById<TextView>(ResourceIds.id.entity_title).apply {
					text = capsule.title
					setTextColor(defaultCapsuleColor.textColor)
				}
				requireViewById<ImageView>(ResourceIds.id.entity_icon)
					.apply {
						setImageURI(capsule.icon)
						imageTintList =
							ColorStateList.valueOf(defaultCapsuleColor.textColor)
					}
				// The click goes through the companion helper, which calls the capsule's listener
				// before it dismisses the dialog.
				setOnClickListener { view -> handleEntityClick(capsule, this@CapsuleDialog, view) }
				// The spoken text is the entity type's localized prefix, then a comma, then the
				// title.
				contentDescription = "${
					EntityType.getContentDescriptionPrefix(EntityType.toEntityType(capsule.entityType))
						?.let { context.resources.getString(it) }
				}, ${capsule.title}"
			}
			entityLayout.addView(
				capsuleItem,
				LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					entityLayout.context.resources.getDimensionPixelSize(
						ResourceIds.dimen.capsule_more_popup_entity_height
					)
				)
			)
		}
	}

	companion object {
		/**
		 * The helper is static, so the dialog it dismisses is passed in explicitly.
		 */
		private fun handleEntityClick(capsule: EntityCapsule, dialog: CapsuleDialog, view: View) {
			capsule.listener.onClick()
			dialog.dismiss()
		}
	}
}
