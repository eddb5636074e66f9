/*
 * Supplies a RecyclerView with one page per entry in a bitmap list, and shows each bitmap in a
 * square whose side comes from PageImageParams, read once per adapter. A null entry hides its
 * image view. In multi-window mode, a long press on an image writes the bitmap to a URI and starts
 * a global drag. The touch listener records the pointer count, so a long press made with several
 * fingers starts no drag. A drag that ends unaccepted shows a toast. Outside multi-window mode,
 * bind clears these listeners so that recycled holders do not keep them.
 */
package com.samsung.android.aidrawing.view.adapter

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.aidrawing.R
import com.samsung.android.aidrawing.base.sa.AiDrawingSamsungAnalyticsUtils
import com.samsung.android.aidrawing.common.Constants
import com.samsung.android.aidrawing.common.utils.DisplayUtils
import com.samsung.android.aidrawing.databinding.ResultImageLayoutBinding
import com.samsung.android.aidrawing.imagen.utils.FileUtils
import com.samsung.android.aidrawing.view.size.PageImageParams
import com.samsung.android.aidrawing.view.size.PageImageParamsFactory

/**
 * resultBitmapList is read directly by getItemCount and onBindViewHolder, so any change to it must
 * be followed by the matching RecyclerView notify call.
 */
class ResultViewPagerAdapter(context: Context, var resultBitmapList: MutableList<Bitmap?>)
    : RecyclerView.Adapter<ResultViewPagerAdapter.ViewHolder>() {

    private val pageImageSize: PageImageParams
    /**
     * Holds only the most recently inflated layout, while each ViewHolder keeps its own. Reading
     * it before the first onCreateViewHolder throws, because it is lateinit.
     */
    lateinit var binding: ResultImageLayoutBinding
    private val imageDragListener: View.OnDragListener

    init {
        // Computed once from the constructor context, so the page size does not follow later
        // configuration changes for this adapter instance.
        pageImageSize = PageImageParamsFactory.getPageImageParams(context)
        // A single listener is shared by every page, and it captures the constructor context,
        // which is used for the toast.
        this.imageDragListener =
            View.OnDragListener { v, event -> onImageDrag(context, v, event) }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes the list directly, so a list that shrank without notification
        // throws IndexOutOfBoundsException here.
        holder.bind(resultBitmapList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding =
            ResultImageLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return resultBitmapList.size
    }

    inner class ViewHolder(private val binding: ResultImageLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val resultImageView: ImageView = binding.resultImageView
        /**
         * Pointer count of the most recent touch event on this holder's image.
         */
        private var touchCount = 0
        private fun onImageTouch(holder: ViewHolder, v: View?, event: MotionEvent): Boolean {
            holder.touchCount = event.pointerCount
            // Returning false leaves the event unconsumed, so the view's own long-click detection
            // still runs.
            return false
        }

        fun bind(bitmap: Bitmap?, position: Int) {
            // Stores the position as it was at bind time.
            binding.root.tag = position
            if (bitmap == null) {
                resultImageView.visibility = View.GONE
            } else {
                // Width and height both get maxSize. For example, a maxSize of 800 gives an
                // 800×800 image area.
                resultImageView.layoutParams.width = pageImageSize.maxSize
                resultImageView.layoutParams.height = pageImageSize.maxSize
                resultImageView.setImageBitmap(bitmap)
                resultImageView.visibility = View.VISIBLE
                if (DisplayUtils.isMultiWindowMode()) {
                    binding.root.setOnDragListener(imageDragListener)
                    resultImageView.setOnTouchListener { v: View?, event: MotionEvent ->
                        onImageTouch(this, v, event)
                    }
                    resultImageView.setOnLongClickListener { v: View ->
                        // Multi-touch gestures do not start a drag
                        if (touchCount > 1) {
                            return@setOnLongClickListener true
                        } else {
                            val context = resultImageView.context
                            // setImageBitmap wraps the bitmap in a BitmapDrawable, which makes
                            // this cast hold for images set in bind.
                            val bitmapDrawable = (v as ImageView).drawable as BitmapDrawable
                            val bitmap = bitmapDrawable.bitmap
                            // If no URI comes back, nothing is dragged, but the long press is
                            // still consumed.
                            val imageUri = FileUtils.bitmapToUri(context, bitmap)
                            if (imageUri != null) {
                                AiDrawingSamsungAnalyticsUtils.sendDragAndDropLog()
                                // Read and write access to the URI is granted to system UI before
                                // the drag begins.
                                resultImageView.context.grantUriPermission(
                                    "com.android.systemui", imageUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                                // The clip carries the URI with MIME type image/jpg. The global
                                // flags let the drop land in another app's window, with read
                                // access to the URI, and the view itself is passed as local state.
                                v.startDragAndDrop(
                                    ClipData(Constants.TAG, arrayOf("image/jpg"), ClipData.Item(imageUri)),
                                    View.DragShadowBuilder(v), v, View.DRAG_FLAG_GLOBAL or View.DRAG_FLAG_GLOBAL_URI_READ
                                )
                            }
                            return@setOnLongClickListener true
                        }
                    }
                } else {
                    // Clears every listener that the multi-window branch may have set on this
                    // recycled holder.
                    resultImageView.setOnTouchListener(null)
                    resultImageView.setOnLongClickListener(null)
                    binding.root.setOnDragListener(null)
                }
            }
        }
    }

    companion object {
        private fun onImageDrag(context: Context, v: View, event: DragEvent): Boolean {
            // Only the end of a drag is handled. event.result is false there when no drop target
            // accepted the drop.
            if (event.action == DragEvent.ACTION_DRAG_ENDED) {
                if (!event.result) {
                    val dropNotPossible = context.resources.getString(R.string.drop_not_possible)
                    Toast.makeText(context, dropNotPossible, Toast.LENGTH_SHORT).show()
                }
            }
            // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view
            // registered for the drag, so it later receives ACTION_DRAG_ENDED.
            return true
        }
    }
}
