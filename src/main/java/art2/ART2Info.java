package art2;

/**
 * The settings and state of an ART2 clustering net: the feature length of a pattern, how many
 * patterns (and so clusters) it may hold, the learning epochs, the distance under which a pattern
 * joins its nearest cluster, the mean weight change under which learning stops, whether empty
 * clusters are merged away and stopping is checked, the distance measure (0 absolute, 1
 * Euclidean, 2 sum of minimums) and how many clusters exist.
 */
public class ART2Info {
    public int featureNum;
    public int maxPatternNum;
    public int learnCount;
    public int patternCount;
    public float distanceThreshold;
    public float stopThreshold;
    public boolean mergeEmptyClusters;
    public boolean checkStopCriteria;
    public int distanceMode;
    public int clusterNum;

    /**
     * Forgets the clusters, so the net can be set up again.
     */
    public void release() {
        clusterNum = 0;
        patternCount = 0;
    }
}
