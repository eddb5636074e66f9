/*
 * Groups the scene-text lines of one block with their paragraph and stores the paragraph's width
 * and height. The size comes from paragraph.calculateBlockDimensions(), which is called once, in
 * the constructor.
 */
package com.samsung.android.imagetranslation.data;

import android.util.Size;

import com.samsung.android.imagetranslation.jni.SceneText;

import java.util.ArrayList;

public class BlockData {

    /**
     * paragraph must not be null, because its dimensions are read immediately during construction.
     */
    public BlockData(ArrayList<SceneText> linesInBlock, SceneText paragraph) {
        this.linesInBlock = linesInBlock;
        this.paragraph = paragraph;

        Size blockDimensions = paragraph.calculateBlockDimensions();
        blockWidth = blockDimensions.getWidth();
        blockHeight = blockDimensions.getHeight();
    }

    ArrayList<SceneText> linesInBlock;
    SceneText paragraph;

    int blockWidth;
    int blockHeight;

    public int getBlockHeight() {
        return this.blockHeight;
    }

    public int getBlockWidth() {
        return this.blockWidth;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes also affect
     * this block.
     */
    public ArrayList<SceneText> getLinesInBlock() {
        return this.linesInBlock;
    }

    public SceneText getParagraph() {
        return this.paragraph;
    }

    public void setBlockHeight(int blockHeight) {
        this.blockHeight = blockHeight;
    }

    public void setBlockWidth(int blockWidth) {
        this.blockWidth = blockWidth;
    }

    public void setLinesInBlock(ArrayList<SceneText> linesInBlock) {
        this.linesInBlock = linesInBlock;
    }

    /**
     * Does not recompute blockWidth or blockHeight; set them separately if they must match the new
     * paragraph.
     */
    public void setParagraph(SceneText paragraph) {
        this.paragraph = paragraph;
    }
}
