package app.util;

import android.util.Log;

import art2.ART2Cluster;
import art2.ART2Info;
import art2.ART2Match;

/**
 * One multi-role holder: kind selects which role the instance plays, and primary and secondary
 * hold that role's two values, so every method casts them to the types its role stored. Calling a
 * method meant for another kind fails with a ClassCastException.
 * <p>
 * Of the roles merged into this class only the ART2 clustering net (kind 1) is made anywhere: the
 * smart clip library snaps outline points with it. Its settings and state are info, its clusters
 * clusters.
 */
public class TaggedHolder {
    public Object primary;
    public int kind;
    public Object secondary;

    /**
     * The ART2 net's ART2Info and its ART2Cluster[].
     */
    public Object info;
    public Object clusters;

    public TaggedHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Leaves both slots null; the flag is ignored.
     */
    public TaggedHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Uses the next free cluster slot for the sample. When all maxPatternNum slots are used it
     * returns false. The count still goes up when the slot has no centroid.
     */
    public boolean addPattern(FloatVectorArray feature, int class_id) {
        ART2Info art2Info = (ART2Info) info;
        int count = art2Info.clusterNum;
        if (count >= art2Info.maxPatternNum) {
            return false;
        }

        ART2Cluster cluster = ((ART2Cluster[]) this.clusters)[count];
        FloatVectorArray centroid = (FloatVectorArray) cluster.weight;
        if (centroid == null) {
            Log.e("ART2Cluster", "Cluster does not created");
        } else {
            centroid.copyFrom(feature);
            cluster.patternIndexes[0] = class_id;
            cluster.patternNum = 1;
        }
        ((ART2Info) info).clusterNum++;
        return true;
    }

    /**
     * Distance modes: 0 is the sum of absolute differences, 1 the square root of the summed squared
     * differences, and 2 the sum of element-wise minimums. Only a distance below featureNum * 10000
     * counts as a match; otherwise the index stays -1. An unknown mode returns null.
     */
    public ART2Match isExistNearCluster(FloatVectorArray feature) {
        ART2Info art2Info = (ART2Info) info;
        if (art2Info == null) {
            Log.e("ART2Net", "ART2Net does not created");
            return null;
        }
        float minDist = art2Info.featureNum * 10000;
        int result = -1;
        switch (art2Info.distanceMode) {
            case 0: {
                for (int i = 0; i < art2Info.clusterNum; ++i) {
                    FloatVectorArray model = (FloatVectorArray) ((ART2Cluster[]) this.clusters)[i].weight;
                    float sum = 0.0F;
                    for (int j = 0; j < art2Info.featureNum; ++j) {
                        sum += Math.abs(((float[]) model.data)[j] - ((float[]) feature.data)[j]);
                    }
                    if (sum < minDist) {
                        minDist = sum;
                        result = i;
                    }
                }
                break;
            }
            case 1: {
                for (int i = 0; i < art2Info.clusterNum; ++i) {
                    FloatVectorArray model = (FloatVectorArray) ((ART2Cluster[]) this.clusters)[i].weight;
                    float sum = 0.0F;
                    for (int j = 0; j < art2Info.featureNum; ++j) {
                        float modelValue = ((float[]) model.data)[j];
                        float featureValue = ((float[]) feature.data)[j];
                        sum += (modelValue - featureValue) * (modelValue - featureValue);
                    }
                    sum = (float) Math.sqrt(sum);
                    if (sum < minDist) {
                        minDist = sum;
                        result = i;
                    }
                }
                break;
            }
            case 2: {
                for (int i = 0; i < art2Info.clusterNum; ++i) {
                    FloatVectorArray model = (FloatVectorArray) ((ART2Cluster[]) this.clusters)[i].weight;
                    float sum = 0.0F;
                    for (int j = 0; j < art2Info.featureNum; ++j) {
                        float modelValue = ((float[]) model.data)[j];
                        float featureValue = ((float[]) feature.data)[j];
                        sum += (modelValue < featureValue ? modelValue : featureValue);
                    }
                    if (sum < minDist) {
                        minDist = sum;
                        result = i;
                    }
                }
                break;
            }
            default: return null;
        }
        ART2Match match = new ART2Match();
        match.distance = minDist;
        match.index = result;
        return match;
    }

    /**
     * Updates the centroid as an incremental mean: with 3 members, 3*old plus the new value is
     * divided by 4. The class_id is stored at the old count, so the class array must have room for
     * one more entry.
     */
    public boolean addPatternToCluster(int cluster_id, FloatVectorArray feature, int class_id) {
        ART2Cluster[] all_clusters = (ART2Cluster[]) clusters;
        ART2Cluster cluster = all_clusters[cluster_id];
        int i = 0;
        if ((FloatVectorArray) cluster.weight == null) {
            Log.e("ART2Cluster", "Cluster does not created");
        } else {
            if (feature == null) {
                Log.e("ART2Cluster", "add feature is null");
            }
            else {
                // running mean of the cluster's centroid
                for (; i < FloatVectorArray.length; ++i) {
                    float[] centroid = (float[]) ((FloatVectorArray) cluster.weight).data;
                    centroid[i] = ((centroid[i] * cluster.patternNum) + ((float[]) feature.data)[i]) / (cluster.patternNum + 1);
                }
                cluster.patternIndexes[cluster.patternNum] = class_id;
                cluster.patternNum++;
                return true;
            }
        }
        if (i != 0) return true;
        else return false;
    }
}
