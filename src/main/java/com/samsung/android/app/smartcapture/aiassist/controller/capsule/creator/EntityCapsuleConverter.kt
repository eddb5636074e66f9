/*
 * Turns OCR text into a list of EntityCapsule objects by running Android text classification on a
 * background thread and handing the list to a callback on the main thread. The public entry points
 * start a CoroutineSwitcher chain that runs callClassifyText on the default dispatcher. The
 * chain's job is then recorded so that a newer request cancels an older one still running.
 * callClassifyText maps each classifier RemoteAction to a capsule type, a description, an icon and
 * a click listener that dismisses the keyguard before sending the action's PendingIntent. Ignored
 * types and types that occur more than once are dropped from the result.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator

import android.app.ActivityOptions
import android.app.RemoteAction
import android.content.Context
import android.os.Build
import androidx.annotation.StringRes
import androidx.annotation.WorkerThread
import com.samsung.android.app.sdk.deepsky.classifier.TextClassifierExtraUtils
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.util.CapsuleUtil
import com.samsung.android.app.sdk.deepsky.textextraction.entity.EntityType
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrResult
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.TextExtractionDrawHelper
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.helper.LockScreenHelper
import com.samsung.android.app.smartcapture.aiassist.R
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction
import com.samsung.android.app.smartcapture.aiassist.model.capsule.EntityCapsule
import com.samsung.android.app.smartcapture.baseutil.kotlin.CoroutineSwitcher
import com.samsung.android.app.smartcapture.baseutil.log.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

class EntityCapsuleConverter(private val context: Context) {
    companion object {
        private const val TAG = "EntityCapsuleCreator"
    }

    val log: Logger = Logger.getLogger(TAG)

    private val textClassifier = TextClassificationHelper(context)
    /**
     * Holds the most recent classify job; putNewClassifyJob swaps it atomically, so overlapping
     * calls from different threads each see and cancel the job that came before theirs.
     */
    private val previousJob: AtomicReference<Job> = AtomicReference()

    /**
     * Capsules with these types are dropped from the final result; they are also the two types
     * that getCapsuleAction maps to null.
     */
    private val ignoreActionTypeList = listOf(
        CapsuleActionType.OTHER,
        CapsuleActionType.ENTITY_VIEW_EVENT,
    )

    @WorkerThread
    fun createEntityCapsule(
        ocrResult: OcrResult,
        timeStamp: Long,
        callback: (List<EntityCapsule>, Long) -> Unit,
    ): Boolean {
        // Blocks are joined with a blank line between them, so blocks "A" and "B" give "A\n\nB".
        // The trim makes whitespace-only OCR output count as empty.
        val text = ocrResult.blockInfoList.joinToString(separator = "\n\n") { block ->
            block.string
        }.trim()
        log.info("createEntityCapsule, text.length: ${text.length}")

        // Returning false means no classification was started and the callback will not be invoked
        // for this timestamp.
        if (text.isEmpty()) {
            log.warning("createEntityCapsule, text is empty, ignore to create capsule")
            return false
        }

        // An empty languageTags string falls back to the device default locale's language tag, for
        // example "en-US".
        val languageTag = ocrResult.languageTags.ifEmpty { null } ?: Locale.getDefault().toLanguageTag()
        log.info("createEntityCapsule, languageTag: $languageTag")

        // The String overload only starts the work asynchronously, so true means a request was
        // started, not that any capsules were found.
        createEntityCapsule(text, timeStamp, callback)

        return true
    }

    @WorkerThread
    fun createEntityCapsule(
        text: String,
        timeStamp: Long,
        callback: (List<EntityCapsule>, Long) -> Unit
    ) {
        log.info("createEntityCapsule, text.length: ${text.length}")

        // Classification runs on the default dispatcher and the list is delivered on the main
        // thread. timeStamp passes through unchanged, so the callback can relate results to the
        // request that produced them.
        val classifyJob = CoroutineSwitcher.newChain()
            .onDefault {
                callClassifyText(text)
            }.onMain { result ->
                log.debug("createEntityCapsule, pre invoke: ${text.length}")

                callback.invoke(
                    result, timeStamp
                )
            }.start()

        // The job is registered after start, so the previous request is cancelled only once the
        // new chain is already running.
        putNewClassifyJob(classifyJob, text.length)
    }

    @WorkerThread
    @Suppress("CyclomaticComplexMethod")
    private fun callClassifyText(text: String): List<EntityCapsule> {
        // TextClassification result
        val result = textClassifier.classifyText(text)
        log.info("callClassifyText, entities: ${(0 until result.entityCount).map { i -> result.getEntity(i) }}")

        // One listener is built per classification and shared by all its capsules. On API 34
        // (UPSIDE_DOWN_CAKE) and later, the send passes options that explicitly allow a background
        // activity start; older versions send without options.
        val listener: (RemoteAction) -> Unit = { action ->
            val actionId = TextClassifierExtraUtils.getActionId(result, action)
            log.info("callClassifyText, onClick, actionId: $actionId")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val options = ActivityOptions.makeBasic()
                options.setPendingIntentBackgroundActivityStartMode(
                    ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
                )
                action.actionIntent.send(options.toBundle())
            } else {
                action.actionIntent.send()
            }
        }

        val capsules = ArrayList<EntityCapsule>()
        for (action in result.actions) {
            // Entity type strings containing "location" are rewritten to "address" before the
            // EntityType lookup.
            val locationTypeOfEntity = TextClassifierExtraUtils.getEntityType(result, action).resolveLocationType()
            val actionIdentifier = TextClassifierExtraUtils.getActionId(result, action)
            val actionType = EntityType.toEntityType(locationTypeOfEntity)
            // Actions whose entity type has no case in convertToCapsuleActionType become OTHER and
            // are removed by the final filter.
            val capsuleActionTypeText = convertToCapsuleActionType(actionType, actionIdentifier)

            // Types with a string resource get a localized title; any other type keeps the
            // classifier's own action title.
            val capsuleActionDescription = description(capsuleActionTypeText, context, action.title.toString())
            val capsuleAction = getCapsuleAction(capsuleActionTypeText)
            // A capsule carries at most one action; a null from getCapsuleAction gives an empty
            // list.
            val actionList = if (capsuleAction != null) listOf(capsuleAction) else listOf()

            val capsule = EntityCapsule(
                capsuleActionDescription,
                capsuleActionTypeText,
                actionList,
                locationTypeOfEntity,
                CapsuleUtil.getEntityIcon(
                    context, locationTypeOfEntity, convertActionIdToCapsuleActionId(actionIdentifier)
                ),
                object : TextExtractionDrawHelper.OnCapsuleClickListener {
                    override fun onClick() {
                        // The intent is not sent directly; it is sent from the callback passed to
                        // requestDismissKeyguard.
                        LockScreenHelper.requestDismissKeyguard(context, { listener(action) })
                    }
                },
            )
            capsules.add(capsule)
        }

        // The first filter removes ignored types. The second keeps a capsule only if its type
        // occurs exactly once in the unfiltered list. For example, two phone numbers that both
        // yield ENTITY_CALL are both removed, not just the second.
        return capsules
            .filter {
                !ignoreActionTypeList.contains(it.capsuleActionType)
            }.filter { item ->
                val count = capsules.filter {
                    it.capsuleActionType == item.capsuleActionType
                }.count()
                count < 2
            }
    }

    /**
     * Turns classifier action ids into the id string passed to CapsuleUtil.getEntityIcon; any
     * other id gives an empty string.
     */
    private fun convertActionIdToCapsuleActionId(actionId: String): String {
        return when (actionId) {
            "actions.intent.CREATE_CALL" -> {
                "Call"
            }

            "actions.intent.CREATE_MESSAGE" -> {
                "Send message"
            }

            "actions.intent.CREATE_CONTACT_POINT" -> {
                "Add contact"
            }

            else -> ""
        }
    }

    private fun convertToCapsuleActionType(type: EntityType, actionId: String): CapsuleActionType {
        log.info("convertToCapsuleActionType, type: $type, actionId: $actionId")

        return when (type) {
            // For phone numbers the action id picks the capsule type; an unrecognised id falls
            // back to ENTITY_CALL.
            EntityType.PHONE -> when (actionId) {
                "actions.intent.CREATE_CALL" -> CapsuleActionType.ENTITY_CALL
                "actions.intent.CREATE_CONTACT_POINT" -> CapsuleActionType.ENTITY_ADD_CONTACT
                "actions.intent.CREATE_MESSAGE" -> CapsuleActionType.ENTITY_SEND_MESSAGE
                else -> CapsuleActionType.ENTITY_CALL
            }

            EntityType.EMAIL -> CapsuleActionType.ENTITY_EMAIL

            EntityType.URL -> CapsuleActionType.ENTITY_WEBSITE

            // Date entities become an add-event capsule only for this exact id. Any other action
            // becomes ENTITY_VIEW_EVENT, which is then filtered out.
            EntityType.DATE, EntityType.DATE_TIME ->
                if (actionId == "sec.actions.intent.CREATE_EVENT") {
                    CapsuleActionType.ENTITY_ADD_EVENT
                } else {
                    CapsuleActionType.ENTITY_VIEW_EVENT
                }

            EntityType.ADDRESS -> CapsuleActionType.ENTITY_MAP

            EntityType.UNIT -> CapsuleActionType.ENTITY_CONVERT_UNIT

            EntityType.BANK_ACCOUNT_NUMBER -> CapsuleActionType.ENTITY_BANK_ACCOUNT_NUMBER

            else -> CapsuleActionType.OTHER
        }
    }

    private fun description(type: CapsuleActionType, context: Context, defaultText: String): String {
        // getEntityDescription returns null for types without a resource, and then the
        // classifier's title is used.
        return getEntityDescription(type)?.let { context.getString(it) } ?: defaultText
    }

    private fun getCapsuleAction(capsuleActionType: CapsuleActionType): CapsuleAction? {
        // This when has no else branch, so a new CapsuleActionType value stops compilation here
        // until it is mapped.
        return when (capsuleActionType) {
            CapsuleActionType.ENTITY_CALL -> CapsuleAction.CALL
            CapsuleActionType.ENTITY_SEND_MESSAGE -> CapsuleAction.MESSAGE
            CapsuleActionType.ENTITY_ADD_CONTACT -> CapsuleAction.CONTACTS
            CapsuleActionType.ENTITY_WEBSITE -> CapsuleAction.WEBSITE
            CapsuleActionType.ENTITY_EMAIL -> CapsuleAction.EMAIL
            CapsuleActionType.ENTITY_ADD_EVENT -> CapsuleAction.ADD_EVENT
            CapsuleActionType.ENTITY_CONVERT_UNIT -> CapsuleAction.CONVERT
            CapsuleActionType.ENTITY_MAP -> CapsuleAction.MAP
            CapsuleActionType.ENTITY_BANK_ACCOUNT_NUMBER -> CapsuleAction.TRANSFER
            CapsuleActionType.ENTITY_VIEW_EVENT -> null
            CapsuleActionType.OTHER -> null
            CapsuleActionType.ADD_TO_NOTE -> CapsuleAction.ADD_TO_NOTE
            CapsuleActionType.TRANSLATE -> CapsuleAction.TRANSLATE
            CapsuleActionType.COPY_ALL -> CapsuleAction.COPY
            CapsuleActionType.WALLET_BOARDING_PASS -> CapsuleAction.ADD_TO_SAMSUNG_WALLET
            CapsuleActionType.WALLET_COUPON -> CapsuleAction.ADD_TO_SAMSUNG_WALLET
        }
    }

    @StringRes
    private fun getEntityDescription(capsuleActionType: CapsuleActionType): Int? {
        return when (capsuleActionType) {
            CapsuleActionType.ENTITY_CALL -> R.string.entity_capsule_title_call
            CapsuleActionType.ENTITY_SEND_MESSAGE -> R.string.entity_capsule_title_send_message
            CapsuleActionType.ENTITY_ADD_CONTACT -> R.string.entity_capsule_title_add_to_contact
            CapsuleActionType.ENTITY_WEBSITE -> R.string.entity_capsule_title_website
            CapsuleActionType.ENTITY_EMAIL -> R.string.entity_capsule_title_email
            CapsuleActionType.ENTITY_ADD_EVENT -> R.string.entity_capsule_title_add_event
            CapsuleActionType.ENTITY_CONVERT_UNIT -> R.string.entity_capsule_title_convert
            CapsuleActionType.ENTITY_MAP -> R.string.entity_capsule_title_map
            CapsuleActionType.ENTITY_BANK_ACCOUNT_NUMBER -> R.string.entity_capsule_title_transfer_money
            else -> null
        }
    }

    private fun putNewClassifyJob(job: Job, textLength: Int) {
        log.debug("putNewClassifyJob, job, text: $textLength")

        // getAndSet stores the new job and returns the old one in a single atomic step, so two
        // concurrent callers never both get the same previous job.
        val previous = previousJob.getAndSet(job)
        // Only a previous job that is still running is cancelled; completed or already-cancelled
        // jobs are left alone.
        if (previous != null &&
            !previous.isCompleted &&
            previous.isActive &&
            !previous.isCancelled
        ) {
            log.warning("putNewClassifyJob, cancel previous classifyText job")

            previous.cancel(CancellationException("a new request arrived", null))
        }
    }

    // Entity types reported as "location" are handled as "address"
    private fun String.resolveLocationType(): String {
        // The match is case-sensitive and replaces every occurrence, so "Location" stays
        // unchanged.
        return replace("location", "address", false)
    }

}
