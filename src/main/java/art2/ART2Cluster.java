/*
 * Stores one cluster's state as public fields with no behaviour; callers read and update them
 * directly.
 */
package art2;

/**
 * One cluster of an ART2 net: its weight (the mean of its patterns) and the weight before the
 * current learning epoch, both FloatVectorArray, and the indexes of the patterns it holds.
 */
public class ART2Cluster {
    public Object weight;
    public Object prevWeight;
    public int patternNum;
    public int[] patternIndexes;
}
