/*
 * Holds one image's OCR hierarchy together with its entities and tags, and parcels it by hand.
 * writeToParcel and createFromParcel walk the same depth-first order. Each list is preceded by its
 * size, and each box goes through writeBox and readBox. The two sides must change together: a
 * field added, dropped or reordered on one side shifts every read after it. The string getters
 * rebuild text on each call.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.result

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

/**
 * Recognized text of one image: blocks of lines of words of characters, each with its box (rect)
 * and its four corner points (poly), plus the entities found in the text and the detected
 * language tags ("en,ko"). It is handed between screens in a Bundle, so it is Parcelable.
 */
class OcrResult(
    val blockInfoList: List<BlockInfo>,
    entitiesInfo: List<EntityInfo> = mutableListOf(),
    val languageTags: String = "",
) : Parcelable {
    /**
     * A mutable copy of the constructor's list, so entities can be added later without touching
     * the caller's list.
     */
    val entityInfoList: MutableList<EntityInfo> = entitiesInfo.toMutableList()

    class BlockInfo(val lineInfo: List<LineInfo>, val rect: Rect, val poly: Array<Point>) {
        // Recomputed on every read: lines are joined with line breaks, words with spaces and chars
        // with nothing. For example, words "Hi" and "there" on one line give "Hi there".
        val string: String
            get() = lineInfo.joinToString("\n") { it.string }
    }

    class LineInfo(val wordInfo: List<WordInfo>, val rect: Rect, val poly: Array<Point>) {
        val string: String
            get() = wordInfo.joinToString(" ") { it.string }
    }

    class WordInfo(val charInfo: List<CharInfo>, val rect: Rect, val poly: Array<Point>) {
        val string: String
            get() = charInfo.joinToString("") { it.string ?: "" }
    }

    class CharInfo(val string: String?, val rect: Rect, val poly: Array<Point>)

    class UnderlineInfo(val start: PointF?, val stop: PointF?)

    /**
     * type is the EntityType.typeId; each box of the entity has its rect and poly.
     */
    class EntityInfo(
        val text: String,
        val type: Int,
        boundingBoxes: Array<Rect>,
        poly: Array<Array<Point>>,
        val underlines: Array<UnderlineInfo>,
        val score: Float,
        val actions: List<String>,
    ) {
        /**
         * The constructor's arrays are kept as they are, not copied. rects[i] and polys[i]
         * describe the same box.
         */
        val rects: Array<Rect> = boundingBoxes
        val polys: Array<Array<Point>> = poly
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(blockInfoList.size)
        blockInfoList.forEach { block ->
            writeBox(dest, block.rect, block.poly)
            dest.writeInt(block.lineInfo.size)
            block.lineInfo.forEach { line ->
                writeBox(dest, line.rect, line.poly)
                dest.writeInt(line.wordInfo.size)
                line.wordInfo.forEach { word ->
                    writeBox(dest, word.rect, word.poly)
                    dest.writeInt(word.charInfo.size)
                    word.charInfo.forEach { char ->
                        dest.writeString(char.string)
                        writeBox(dest, char.rect, char.poly)
                    }
                }
            }
        }
        dest.writeInt(entityInfoList.size)
        entityInfoList.forEach { entity ->
            dest.writeString(entity.text)
            dest.writeInt(entity.type)
            dest.writeInt(entity.rects.size)
            // Rects and polys are written as pairs by index, so polys needs an entry for every
            // rect. The reader rebuilds both arrays from these pairs.
            entity.rects.forEachIndexed { i, rect -> writeBox(dest, rect, entity.polys[i]) }
            dest.writeInt(entity.underlines.size)
            entity.underlines.forEach { underline ->
                dest.writeTypedObject(underline.start, flags)
                dest.writeTypedObject(underline.stop, flags)
            }
            dest.writeFloat(entity.score)
            dest.writeStringList(entity.actions)
        }
        dest.writeString(languageTags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OcrResult> = object : Parcelable.Creator<OcrResult> {
            override fun createFromParcel(source: Parcel): OcrResult {
                // List(n) runs its lambda in index order, so reads follow exactly the written
                // order. The nested List calls mirror the nested forEach loops of writeToParcel.
                val blocks = List(source.readInt()) {
                    val (blockRect, blockPoly) = readBox(source)
                    val lines = List(source.readInt()) {
                        val (lineRect, linePoly) = readBox(source)
                        val words = List(source.readInt()) {
                            val (wordRect, wordPoly) = readBox(source)
                            val chars = List(source.readInt()) {
                                val string = source.readString()
                                val (charRect, charPoly) = readBox(source)
                                CharInfo(string, charRect, charPoly)
                            }
                            WordInfo(chars, wordRect, wordPoly)
                        }
                        LineInfo(words, lineRect, linePoly)
                    }
                    BlockInfo(lines, blockRect, blockPoly)
                }
                val entities = List(source.readInt()) {
                    // A null entity text becomes an empty string, because EntityInfo.text is not
                    // nullable.
                    val text = source.readString() ?: ""
                    val type = source.readInt()
                    val boxes = List(source.readInt()) { readBox(source) }
                    val underlines = Array(source.readInt()) {
                        UnderlineInfo(
                            source.readTypedObject(PointF.CREATOR),
                            source.readTypedObject(PointF.CREATOR),
                        )
                    }
                    val score = source.readFloat()
                    val actions = ArrayList<String>().also { source.readStringList(it) }
                    EntityInfo(
                        text,
                        type,
                        boxes.map { it.first }.toTypedArray(),
                        boxes.map { it.second }.toTypedArray(),
                        underlines,
                        score,
                        actions,
                    )
                }
                // The tags are read last, after all entities, just as they are written. A null
                // becomes an empty string, which is also the constructor default.
                return OcrResult(blocks, entities, source.readString() ?: "")
            }

            override fun newArray(size: Int): Array<OcrResult?> = arrayOfNulls(size)
        }

        private fun writeBox(dest: Parcel, rect: Rect, poly: Array<Point>) {
            // Rect writes its own four ints. The poly follows as a count and then x,y pairs, so
            // four corners take 1 + 8 ints.
            rect.writeToParcel(dest, 0)
            dest.writeInt(poly.size)
            poly.forEach {
                dest.writeInt(it.x)
                dest.writeInt(it.y)
            }
        }

        private fun readBox(source: Parcel): Pair<Rect, Array<Point>> {
            val rect = Rect.CREATOR.createFromParcel(source)
            // Kotlin evaluates arguments left to right, so x is read before y, matching writeBox.
            val poly = Array(source.readInt()) { Point(source.readInt(), source.readInt()) }
            return rect to poly
        }
    }
}
