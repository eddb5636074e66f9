/*
 * Holds capsules in two ordered lists, with app capsules kept apart from the rest, and reports
 * each newly added capsule to the optional listener by its action type. Duplicates are found by
 * title, and each list is checked only against itself. getCurrentCapsuleList and mergeCapsule both
 * put app capsules before the others. After mergeCapsule, capsuleList holds both groups, so
 * getSize and the title checks cover app capsules too. initialize empties both lists and resets
 * the counter.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value.Capsule
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value.EntityCapsule
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger

internal class CapsuleContainer {
	companion object {
		const val TAG = "CapsuleContainer"
	}

	var capsuleListener: CapsuleHelper.CapsuleListener? = null
	val entityCapsuleList = mutableListOf<EntityCapsule>()
	val capsuleList = mutableListOf<Capsule>()
	/**
	 * Counts app capsules added since initialize; mergeCapsule leaves it unchanged.
	 */
	var fixedCapsuleIndex = 0
	private val appCapsuleList = mutableListOf<Capsule>()

	fun addAppCapsuleInList(capsule: Capsule) {
		if (appCapsuleList.any { it.title == capsule.title }) return

		fixedCapsuleIndex++
		appCapsuleList.add(capsule)
		LibLogger.d(TAG, "CapsuleListener onAdd ${capsule.capsuleActionType}")
		capsuleListener?.onAdd(capsule.capsuleActionType)
	}

	fun appendCapsule(capsule: Capsule) {
		if (!isCapsuleAlreadyExists(capsule)) {
			capsuleList.add(capsule)
			LibLogger.d(TAG, "CapsuleListener onAdd ${capsule.capsuleActionType}")
			capsuleListener?.onAdd(capsule.capsuleActionType)
		}
	}

	fun getCurrentCapsuleList(): List<Capsule> {
		val myList = mutableListOf<Capsule>()
		myList.addAll(appCapsuleList)
		myList.addAll(capsuleList)

		return myList
	}

	/**
	 * Counts capsuleList only, so app capsules are counted only after mergeCapsule.
	 */
	fun getSize(): Int {
		return capsuleList.size
	}

	fun initialize() {
		capsuleList.clear()
		appCapsuleList.clear()
		fixedCapsuleIndex = 0
	}

	/**
	 * index must lie between 0 and the current capsuleList size, or MutableList.add throws.
	 */
	fun insertCapsule(capsule: Capsule, index: Int) {
		if (!isCapsuleAlreadyExists(capsule)) {
			capsuleList.add(index, capsule)
			LibLogger.d(TAG, "CapsuleListener onAdd ${capsule.capsuleActionType}")
			capsuleListener?.onAdd(capsule.capsuleActionType)
		}
	}

	fun isCapsuleAlreadyExists(capsule: Capsule): Boolean {
		return capsuleList.any { it.title == capsule.title }
	}

	/**
	 * Rebuilds capsuleList as app capsules followed by the former contents, and leaves
	 * appCapsuleList empty.
	 */
	fun mergeCapsule() {
		val myList = mutableListOf<Capsule>()
		myList.addAll(appCapsuleList)
		myList.addAll(capsuleList)
		appCapsuleList.clear()
		capsuleList.clear()
		capsuleList.addAll(myList)
	}

	fun removeCapsule(capsule: Capsule) {
		if (isCapsuleAlreadyExists(capsule)) {
			capsuleList.remove(capsule)
		}
	}
}
