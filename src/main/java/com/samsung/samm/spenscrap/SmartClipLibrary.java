/*
 * Turns a freehand stroke, held in points, into an Android Path that outlines a clip region.
 * createPath is the entry point. It can first close the gap between the stroke's ends. For styles
 * 1 and 2 it then tries to fit one ellipse, using RANSAC over five-point conic fits and a flat
 * ellipse along the longest chord. Otherwise it measures a turning angle at every point, marks
 * peak-angle points as curve points and thins them with removeCloseCurvePoints. Style 0 then
 * smooths the other points with averageWindow and draws them with pointsToPath; styles 1 and 3 to
 * 5 split the outline into knee points with findKneePoints, may snap them to shared x and y values
 * with smoothAxis, and draw them with buildPath. getParameter builds per-style settings with
 * createParameter and caches one settings object per style in the instance fields.
 */
package com.samsung.samm.spenscrap;

import art2.ART2Cluster;
import art2.ART2Info;
import art2.ART2Match;

import ellipse.EllipseCoefficients;
import ellipse.EllipseRansacResult;

import matrix.DoubleMatrix;
import matrix.LuDecomposition;

import app.vision.data.PointGeometryUtil;

import bounds.PointBoundsUtil;

import pointutil.PointListUtil;

import app.util.FloatVectorArray;
import app.util.TaggedHolder;

import clip.ClipEllipse;
import clip.ClipPoint;

import com.samsung.android.ocr.ListUtil;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;

/**
 * Holds the input stroke and the cached per-style parameters; every algorithm method is static
 * except getParameter and createPath, which read this instance's fields.
 */
public final class SmartClipLibrary {
    /**
     * Stroke to convert, in drawing order. When lastLineConnect is set, createPath copies every
     * point before trimming the ends or inserting the closing intersection, so those edits never
     * touch this list.
     */
    public ArrayList<PointF> points = new ArrayList<>();

    // Smart Clip Parameter
    public SmartClipParameter style0Parameter = null;
    /**
     * One lazily created parameter object per style 0 to 5; getParameter fills each slot on first
     * request and returns the same object on every later request for that style.
     */
    public SmartClipParameter style1Parameter = null;
    public SmartClipParameter style2Parameter = null;
    public SmartClipParameter style3Parameter = null;
    public SmartClipParameter style4Parameter = null;
    public SmartClipParameter style5Parameter = null;

    // Snaps the x or y coordinates of the knee points to the centers of ART2 clusters
    public static void smoothAxis(ArrayList<ClipPoint> inputKneePointList, boolean smoothX, float inputSmoothRate) {
        // Works on one axis at a time and edits the ClipPoint objects in inputKneePointList in
        // place. Each coordinate is replaced by the weight of the ART2 cluster it falls into, so
        // coordinates closer than inputSmoothRate end up sharing one value. Knees that then
        // coincide are removed from the list. createPath calls it once for x and once for y with a
        // rate of 30.
        int inputNum = inputKneePointList.size();
        // Each pattern is a one-feature vector, with capacity 2 and size 1, that holds only the
        // chosen coordinate.
        FloatVectorArray input_data_array[] = new FloatVectorArray[inputNum];

        for (int inputIndex = 0; inputIndex < inputNum; inputIndex++) {
            input_data_array[inputIndex] = new FloatVectorArray(2);
            input_data_array[inputIndex].setSize(1);

            ClipPoint kneePoint = inputKneePointList.get(inputIndex);
            if (smoothX) {
                ((float[]) input_data_array[inputIndex].data)[0] = kneePoint.point.x;
            } else {
                ((float[]) input_data_array[inputIndex].data)[0] = kneePoint.point.y;
            }
        }

        // The holder starts with a throwaway ART2Info that is released further down before the
        // configured info replaces it.
        TaggedHolder net = new TaggedHolder(1, false);
        net.info = new ART2Info();

        // Network settings: room for one cluster per point and up to 10 learning passes, and a
        // point joins a cluster only when its distance is below inputSmoothRate. Merging of empty
        // clusters and the movement stop test are both switched off for this call.
        ART2Info ART2 = new ART2Info();
        ART2.featureNum = 1;
        ART2.maxPatternNum = inputNum;
        ART2.learnCount = 10;
        ART2.patternCount = 0;
        ART2.distanceThreshold = inputSmoothRate;
        ART2.stopThreshold = 0.01f;
        ART2.mergeEmptyClusters = false;
        ART2.checkStopCriteria = false;
        ART2.clusterNum = 0;

        // Initialize net
        if (inputNum <= 0) {
            Log.e("ART2Net", "Invalid max cluster num in ART2Info");
        } else if (inputNum > 0) {
            ART2Info previousInfo = (ART2Info) net.info;
            if (previousInfo == null) {
                Log.e("ART2Net", "ART2Net does not created");
            } else {
                previousInfo.release();
            }
            net.info = ART2;
            // Preallocates inputNum empty clusters, each with a one-value weight, a one-value
            // previous weight and room for every pattern index; ART2.clusterNum stays 0 until fed
            // patterns create clusters.
            net.clusters = new ART2Cluster[inputNum];
            for (int cluster_index = 0; cluster_index < inputNum; cluster_index++) {
                ART2Cluster[] clusterArray = (ART2Cluster[]) net.clusters;
                ART2Cluster cluster = new ART2Cluster();
                cluster.weight = null;
                cluster.prevWeight = null;
                cluster.patternNum = 0;
                clusterArray[cluster_index] = cluster;
                cluster.weight = new FloatVectorArray(2);
                cluster.prevWeight = new FloatVectorArray(2);
                ((FloatVectorArray) cluster.weight).setSize(1);
                ((FloatVectorArray) cluster.prevWeight).setSize(1);
                cluster.patternNum = 0;
                cluster.patternIndexes = new int[inputNum];
            }
        } else {
            Log.e("ART2Net", "Invalid max feature pattern num in ART2Info");
        }

        // Each learning pass resets the pattern count of every live cluster, saves its weight into
        // prevWeight, and then feeds all points again in list order.
        boolean stop_criteria_check = false;
        for (int i = 0; i < ART2.learnCount; i++) {
            ART2Info resetInfo = (ART2Info) net.info;
            if (resetInfo != null) {
                // Reset clusters
                int cluster_num = resetInfo.clusterNum;
                for (int cluster_index = 0; cluster_index < cluster_num; cluster_index++) {
                    ART2Cluster cluster = ((ART2Cluster[]) net.clusters)[cluster_index];

                    // Reset the number of pattern the cluster has
                    cluster.patternNum = 0;

                    // Backup current weight
                    FloatVectorArray vector = (FloatVectorArray) cluster.weight;
                    if (vector == null) {
                        Log.e("ART2Cluster", "Cluster does not created");
                    } else {
                        ((FloatVectorArray) cluster.prevWeight).copyFrom(vector);
                    }
                }
            } else {
                Log.e("ART2Net", "ART2Net does not created");
            }

            // Start a learning process
            for (int data_count = 0; data_count < inputNum; data_count++) {
                FloatVectorArray input_data = input_data_array[data_count];
                ART2Info currentInfo = (ART2Info) net.info;

                // The first point always creates a cluster. Each later point joins its nearest
                // cluster when closer than distanceThreshold and otherwise opens a new cluster. A
                // null match or index -1 counts as a failure.
                boolean is_input_process_successfully;
                if (currentInfo == null) {
                    Log.e("ART2Net", "ART2Net does not created");
                    is_input_process_successfully = false;
                } else if (currentInfo.clusterNum == 0) {
                    is_input_process_successfully = net.addPattern(input_data, data_count);
                } else {
                    ART2Match nearest_cluster_info = net.isExistNearCluster(input_data);
                    if (nearest_cluster_info != null) {
                        int category_num = nearest_cluster_info.index;
                        if (category_num == -1) {
                            is_input_process_successfully = false;
                        } else if (nearest_cluster_info.distance < ((ART2Info) net.info).distanceThreshold) {
                            // The pattern is close enough to the nearest cluster, so add it to that cluster.
                            is_input_process_successfully = net.addPatternToCluster(category_num, input_data, data_count);
                        } else {
                            // Otherwise create a new cluster with the pattern.
                            is_input_process_successfully = net.addPattern(input_data, data_count);
                        }
                    } else {
                        is_input_process_successfully = false;
                    }
                }
                // If any point cannot be placed, both the current pass and the whole learning loop
                // stop; the snapping below still runs with the clusters built so far.
                if (!is_input_process_successfully) {
                    stop_criteria_check = true;
                    break;
                }
            }

            if (stop_criteria_check) {
                break;
            }

            // Merge clusters whose number of pattern is zero.
            if (ART2.mergeEmptyClusters) {
                ART2Info mergeInfo = (ART2Info) net.info;
                if (mergeInfo != null) {
                    int clusters = mergeInfo.clusterNum;
                    int new_clusters = 0;

                    for (int cluster = 0; cluster < clusters; cluster++) {
                        if (((ART2Cluster[]) net.clusters)[cluster].patternNum == 0) {
                            for (int j = cluster + 1; j < clusters; j++) {
                                ART2Cluster[] clusterArray = (ART2Cluster[]) net.clusters;
                                ART2Cluster candidate = clusterArray[j];
                                if (candidate.patternNum != 0) {
                                    ART2Cluster dummy_cluster = clusterArray[cluster];
                                    clusterArray[cluster] = candidate;
                                    clusterArray[j] = dummy_cluster;
                                    dummy_cluster.patternNum = 0;

                                    new_clusters++;
                                    cluster = j;
                                    break;
                                }
                            }
                        } else {
                            new_clusters++;
                        }
                    }

                    ((ART2Info) net.info).clusterNum = new_clusters;
                } else {
                    Log.e("ART2Net", "ART2Net does not created");
                }
            }

            // Stop when the clusters barely moved
            if (ART2.checkStopCriteria) {
                ART2Info biasInfo = (ART2Info) net.info;
                float cluster_bias;
                if (biasInfo != null) {
                    int cluster_num = biasInfo.clusterNum;
                    int feature_num = biasInfo.featureNum;
                    float total_distance = 0.0f;

                    for (int cluster = 0; cluster < cluster_num; cluster++) {
                        for (int feature = 0; feature < feature_num; feature++) {
                            ART2Cluster cluster_info = ((ART2Cluster[]) net.clusters)[cluster];
                            float distance;
                            if (cluster_info.weight != null) {
                                int vector_length = FloatVectorArray.length;
                                distance = 0.0f;
                                for (int vector_index = 0; vector_index < vector_length; vector_index++) {
                                    distance = Math.abs(((float[]) ((FloatVectorArray) cluster_info.weight).data)[vector_index]
                                            - ((float[]) ((FloatVectorArray) cluster_info.prevWeight).data)[vector_index])
                                            + distance;
                                }
                            } else {
                                Log.e("ART2Cluster", "Cluster does not created");
                                distance = Float.MAX_VALUE;
                            }
                            total_distance += distance;
                        }
                    }
                    cluster_bias = total_distance / cluster_num;
                } else {
                    Log.e("ART2Net", "ART2Net does not created");
                    cluster_bias = -1.0f;
                }

                if (cluster_bias <= ((ART2Info) net.info).stopThreshold) {
                    break;
                }
            }
        }

        // Snaps each point's coordinate to the weight of its nearest cluster. For example, with a
        // rate of 30, x values 100 and 104 fall in one cluster and both receive that cluster's
        // single weight, while 300 keeps a cluster of its own.
        for (int input_index = 0; input_index < inputNum; input_index++) {
            ART2Match nearest_cluster = net.isExistNearCluster(input_data_array[input_index]);

            // If failed to find a nearest cluster it is an error.
            if (nearest_cluster == null) {
                return;
            }

            // There isn't any cluster if the category of the nearest cluster is -1.
            if (nearest_cluster.index == -1) {
                return;
            }

            ClipPoint kneePoint = inputKneePointList.get(input_index);
            float[] clusterWeight = (float[]) ((FloatVectorArray) ((ART2Cluster[]) net.clusters)[nearest_cluster.index].weight).data;
            if (smoothX) {
                kneePoint.point.x = clusterWeight[0];
            } else {
                kneePoint.point.y = clusterWeight[0];
            }
        }

        // Remove redundant point
        for (int i = 1; i < inputKneePointList.size(); i++) {
            PointF pPoint1 = inputKneePointList.get(i - 1).point;
            PointF pPoint2 = inputKneePointList.get(i).point;
            if (pPoint1.x == pPoint2.x && pPoint1.y == pPoint2.y) {
                Log.i("SmartClipLibrary", "Remove Redundant Point");
                inputKneePointList.remove(i);
                i--;
            }
        }

        // Remove redundant point At End Point(Head and Tail)
        int kneePointSize = inputKneePointList.size();
        if (kneePointSize > 1) {
            PointF pPoint1 = inputKneePointList.get(0).point;
            int lastIndex = kneePointSize - 1;
            PointF pPoint2 = inputKneePointList.get(lastIndex).point;
            if (pPoint1.x == pPoint2.x && pPoint1.y == pPoint2.y) {
                Log.i("SmartClipLibrary", "Remove Redundant Point(Last)");
                inputKneePointList.remove(lastIndex);
            }
        }

        // Uninitialize Net
        ART2Info releaseInfo = (ART2Info) net.info;
        if (releaseInfo == null) {
            Log.e("ART2Net", "ART2Net does not created");
        } else {
            releaseInfo.release();
        }
    }

    /**
     * Compares two flagged curve points and, when they lie closer than minLength, clears the
     * weaker one to -1 in curvePointList. Strength is the value in pointLengthList; createPath
     * passes turning angles there, so the smaller angle loses and a tie keeps the first point.
     * Returns the survivor's index, or secondPointIndex when the points are far enough apart, so
     * the caller can use the result as its next comparison point.
     */
    public static int removeWeakerPoint(ArrayList<Integer> curvePointList, ArrayList<PointF> pointList,
                                        ArrayList<Float> pointLengthList, int minLength,
                                        int firstPointIndex, int secondPointIndex) {

        float distance = PointGeometryUtil.distance(pointList.get(firstPointIndex), pointList.get(secondPointIndex), false);

        // Example with minLength 30: points 20 apart with strengths 40 and 55 clear the first
        // point and return the second, while points 35 apart keep both and also return the second.
        if (distance < minLength) {
            if (!(pointLengthList.get(firstPointIndex) < pointLengthList.get(secondPointIndex))) {
                curvePointList.set(secondPointIndex, -1);
                return firstPointIndex;
            }
            curvePointList.set(firstPointIndex, -1);
        }

        return secondPointIndex;
    }

    // Replaces every non-curve point with the average of its neighbours inside a window
    public static ArrayList<PointF> averageWindow(ArrayList<PointF> pointList, ArrayList<Integer> curvePointList,
                                                  ArrayList<Float> pointLengthList, int averageCount,
                                                  float accumLengthThreshold, boolean bWrap) {
        // Returns a new list of the same length as pointList. Curve points (value 1) are copied
        // unchanged, and every other point becomes the mean of a window of neighbours. An
        // averageCount below 1 yields null, and createPath then draws the unsmoothed points.
        if (averageCount < 1) {
            return null;
        }

        int pointNum = pointList.size();
        ArrayList<PointF> averagedPoints = new ArrayList<>();
        for (int index = 0; index < pointNum; index++) {
            if (curvePointList.get(index) == 1) {
                PointF point = pointList.get(index);
                averagedPoints.add(new PointF(point.x, point.y));
                continue;
            }

            // Find the first point of the window
            int preIndex;
            int curveNum = curvePointList.size();
            if (index >= 0 && index < curveNum && curveNum > 0) {
                int iBackSearchRange = curveNum - 1;
                if (averageCount <= iBackSearchRange) {
                    iBackSearchRange = averageCount;
                }
                int iEndSearch = index - iBackSearchRange;
                int accumLength = 0;
                int foundIndex = -1;
                for (int i = index; i >= iEndSearch; i--) {
                    int iPreIndex = i - 1;
                    if (iPreIndex < 0) {
                        // Without wrap the walk ends at point 0, which joins the window only if it
                        // is not a curve point.
                        if (!bWrap) {
                            if (curvePointList.get(0) != 1) {
                                foundIndex = 0;
                            }
                            break;
                        }
                        iPreIndex = i + curveNum - 1;
                    }
                    if (curvePointList.get(iPreIndex) == 1) {
                        break;
                    }
                    foundIndex = iPreIndex;
                    // pointLengthList[k] is the length of the segment ending at point k, so
                    // stepping back to foundIndex adds the segment from foundIndex to
                    // foundIndex+1. The running sum is truncated to int after every addition.
                    if (foundIndex + 1 >= curveNum) {
                        accumLength = (int) (pointLengthList.get(0) + accumLength);
                    } else {
                        accumLength = (int) (pointLengthList.get(foundIndex + 1) + accumLength);
                    }
                    if (accumLength > accumLengthThreshold) {
                        break;
                    }
                }
                // If the very first step back hit a curve point, nothing was found and the window
                // starts at index itself.
                preIndex = foundIndex == -1 ? index : foundIndex;
            } else {
                preIndex = -1;
            }

            if (preIndex == -1) {
                Log.w("SmartClipLibrary", "average[" + index + "] : 0 (preIndex==-1)");
                PointF point = pointList.get(index);
                averagedPoints.add(new PointF(point.x, point.y));
                continue;
            }

            // Find the last point of the window
            int nextIndex;
            // The forward walk mirrors the backward one. It covers at most averageCount points
            // ahead, capped by the list length, stops before a curve point or after the step that
            // pushes the sum past the threshold, and wraps to the start only when bWrap is set.
            int curveNum2 = curvePointList.size();
            if (index >= 0 && curveNum2 > 0) {
                int lastIndex = curveNum2 - 1;
                int iEndSearch = (averageCount > lastIndex ? lastIndex : averageCount) + index;
                int accumLength = 0;
                int foundIndex = -1;
                for (int i = index + 1; i <= iEndSearch; i++) {
                    int iNextIndex;
                    if (i >= curveNum2) {
                        if (!bWrap) {
                            if (curvePointList.get(lastIndex) != 1) {
                                foundIndex = lastIndex;
                            }
                            break;
                        }
                        iNextIndex = i - curveNum2;
                    } else {
                        iNextIndex = i;
                    }
                    if (curvePointList.get(iNextIndex) == 1) {
                        break;
                    }
                    accumLength = (int) (pointLengthList.get(iNextIndex) + accumLength);
                    foundIndex = iNextIndex;
                    if (accumLength > accumLengthThreshold) {
                        break;
                    }
                }
                nextIndex = foundIndex == -1 ? index : foundIndex;
            } else {
                nextIndex = -1;
            }

            if (nextIndex == -1) {
                Log.w("SmartClipLibrary", "average[" + index + "] : 0 (nextIndex==-1)");
                PointF point = pointList.get(index);
                averagedPoints.add(new PointF(point.x, point.y));
                continue;
            }

            // Worked example: evenly spaced points 10 apart, averageCount 3, threshold 30, and no
            // curve points near index 5. The backward walk reaches a sum of 40 at index 1. The
            // forward walk ends its range at index 8 with a sum of exactly 30. Point 5 therefore
            // becomes the mean of points 1 to 8.
            float sumX = 0.0f;
            float sumY = 0.0f;
            int count = 0;
            int start = preIndex;
            // When start lies after index, the window wrapped backwards, so the tail of the list
            // from start to the last point is summed first and summing continues from 0.
            if (start > index) {
                for (; start < pointNum; start++) {
                    PointF point = pointList.get(start);
                    sumX += point.x;
                    sumY += point.y;
                    count++;
                }
                start = 0;
            }
            for (; start < index; start++) {
                PointF point = pointList.get(start);
                sumX += point.x;
                sumY += point.y;
                count++;
            }
            int end = nextIndex;
            // When end lies before index, the window wrapped forwards: points 0 to end-1 are
            // summed here and the remaining range then runs from index to the last point.
            if (end < index) {
                for (int i = 0; i < end; i++) {
                    PointF point = pointList.get(i);
                    sumX += point.x;
                    sumY += point.y;
                    count++;
                }
                end = pointNum - 1;
            }
            for (int i = index; i <= end; i++) {
                if (i < pointNum) {
                    PointF point = pointList.get(i);
                    sumX += point.x;
                    sumY += point.y;
                    count++;
                }
            }
            float fCount = count;
            averagedPoints.add(new PointF(sumX / fCount, sumY / fCount));
        }
        return averagedPoints;
    }

    /**
     * Builds a fresh parameter set for style 0 to 5 by starting from shared defaults and
     * overriding per style; any other style returns null. Rates are whole percentages that
     * createPath divides by 100, so suitableKneeRate 5 means 0.05 and minWideRate 80 means 0.8.
     */
    public static SmartClipParameter createParameter(int style) {
        SmartClipParameter param = new SmartClipParameter();
        // style is set to 0 first and replaced only in a matching branch, so every returned object
        // carries the requested style.
        param.style = 0;

        param.averageCount = 3;
        param.angleThreshold = 25f;
        param.wrap = true;
        param.lastLineConnect = true;
        param.summitCurvePoint = true;
        param.processMinimalAngle = false;
        param.suitableKneeRate = 5;
        param.limitAngle = false;
        param.simpleEllipseCheck = true;
        param.middleRemove = true;
        param.shortCutEllipseFit = false;
        param.projectionModel = true;
        param.minNarrowRate = (int) 10f;
        param.minWideRate = (int) 80f;
        param.straightLine = false;

        // Style 0 keeps the defaults unchanged.
        if (style == 0) {
            param.style = style;
            param.summitCurvePoint = true;
        } else if (style == 1) {
            param.style = style;
            param.summitCurvePoint = true;
            param.limitAngle = true;
            param.simpleEllipseCheck = true;
        } else if (style == 2) {
            // Style 2 skips the RANSAC fit (simpleEllipseCheck is false), so only the flat
            // longest-chord ellipse or the bounding-box ellipse can shape its path.
            param.style = style;
            param.summitCurvePoint = true;
            param.limitAngle = true;
            param.simpleEllipseCheck = false;
            param.shortCutEllipseFit = false;
            param.middleRemove = true;
            param.projectionModel = true;
            param.minNarrowRate = 10;
            param.minWideRate = 80;
        } else if (style == 3) {
            // Style 3 asks createPath for axis snapping through straightLine, uses a looser knee
            // rate of 15 percent, flags added knees as corners, and turns off the 20-pixel corner
            // rounding.
            param.style = style;
            param.processMinimalAngle = true;
            param.suitableKneeRate = 15;
            param.straightLine = true;
            param.summitCurvePoint = false;

        } else if (style == 4) {
            param.style = style;
            param.processMinimalAngle = true;
            param.suitableKneeRate = 15;
            param.summitCurvePoint = false;
        } else if (style == 5) {
            param.style = style;
            param.processMinimalAngle = false;
            param.suitableKneeRate = 5;
            param.summitCurvePoint = true;
            param.limitAngle = false;
            param.simpleEllipseCheck = true;
            param.shortCutEllipseFit = true;
            param.middleRemove = true;
            param.projectionModel = true;
            param.minNarrowRate = 50;
            param.minWideRate = 30;
        } else {
            return null;
        }
        return param;
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    // Find Curve Point(Model Fitting Method)
    ///////////////////////////////////////////////////////////////////////////////////////
    public static ArrayList<ClipPoint> findKneePoints(ArrayList<PointF> pointList,
                                                ArrayList<Integer> curvePointList,
                                                float minCurvatureErrorRatio,
                                                boolean bKneeIsCorner, int minDistance) {
        // Returns the outline's knee points in cyclic order around the stroke. Every point flagged
        // 1 becomes a corner knee. Then each gap between neighbouring knees, the last gap wrapping
        // back to the first knee, is split at its farthest point from the chord until it fits.
        // Returns null for an empty flag list, a size mismatch with pointList, or fewer than 2
        // points.
        int ouputKneePointNum = curvePointList.size();

        if (ouputKneePointNum <= 0) {
            return null;
        }

        int totalPointNum = pointList.size();
        if (ouputKneePointNum != totalPointNum) {
            Log.e("SmartClipLibrary", "The size of result knee point is different");
            return null;
        }

        if (totalPointNum < 2) {
            return null;
        }

        // Convert To KneePointList
        ArrayList<ClipPoint> kneePointList = new ArrayList<ClipPoint>();
        for (int i = 0; i < ouputKneePointNum; i++) {
            if (1 == curvePointList.get(i)) {
                PointF point = pointList.get(i);
                ClipPoint kneePoint = new ClipPoint();
                kneePoint.point = new PointF(point.x, point.y);
                kneePoint.isCorner = true;
                kneePoint.index = i;
                kneePointList.add(kneePoint);
            }
        }

        // With no flagged point, point 0 and the middle point seed the outline, for example
        // indices 0 and 50 for 100 points; both take bKneeIsCorner as their corner flag.
        if (kneePointList.size() == 0) {
            // no Knee point, so add 2 points (0 point, middle point) as knee point
            PointF point0 = pointList.get(0);
            ClipPoint kneePoint0 = new ClipPoint();
            kneePoint0.point = new PointF(point0.x, point0.y);
            kneePoint0.isCorner = bKneeIsCorner;
            kneePoint0.index = 0;
            kneePointList.add(kneePoint0);

            int minKneePointNum = totalPointNum / 2;
            PointF pointMin = pointList.get(minKneePointNum);
            ClipPoint kneePointMin = new ClipPoint();
            kneePointMin.point = new PointF(pointMin.x, pointMin.y);
            kneePointMin.isCorner = bKneeIsCorner;
            kneePointMin.index = minKneePointNum;
            kneePointList.add(kneePointMin);

            Log.w("SmartClipLibrary", "Knee point is 0, add 2 points(0," + minKneePointNum + ")");
        } else if (kneePointList.size() == 1) {
            int exitKneePointIndex = kneePointList.get(0).index;
            int minKneePointNum = totalPointNum / 2 + exitKneePointIndex;
            if (minKneePointNum >= totalPointNum) {
                minKneePointNum = minKneePointNum - totalPointNum;
            }

            PointF pointMin = pointList.get(minKneePointNum);
            ClipPoint kneePointMin = new ClipPoint();
            kneePointMin.point = new PointF(pointMin.x, pointMin.y);
            kneePointMin.isCorner = bKneeIsCorner;
            kneePointMin.index = minKneePointNum;
            kneePointList.add(kneePointMin);

            Log.w("SmartClipLibrary", "Knee point is 1(" + exitKneePointIndex + "), add another points(" + minKneePointNum + ")");
        }

        int kneeCount = kneePointList.size();
        // The closeness test later compares squared distances with this squared limit, which
        // avoids square roots.
        float fMinDisSquare = minDistance * minDistance;
        int i = 0;
        // i advances only when the gap after knee i needs no split or when the split point lies
        // too close to one of its knees. After an insertion the same i is checked again against
        // the new, shorter gap, and kneeCount is refreshed so the loop follows the growing list.
        while (i < kneeCount) {
            ClipPoint firstKneePoint = kneePointList.get(i);
            ClipPoint secondKneePoint;
            if ((i + 1) >= kneeCount) {
                secondKneePoint = kneePointList.get(0);
            } else {
                secondKneePoint = kneePointList.get(i + 1);
            }

            // Check the number of point between first knee and second knee
            int firstIndex = firstKneePoint.index;
            int secondIndex = secondKneePoint.index;
            boolean secondKneeIsBiggerThanFirstKnee = secondIndex > firstIndex;
            int numberOfPoints;

            // For a forward gap the count includes both knees. For a wrapped gap it is
            // (totalPointNum - firstIndex - 1) + secondIndex, for example 9 + 10 = 19 from index
            // 90 to index 10 in 100 points.
            if (secondKneeIsBiggerThanFirstKnee) {
                numberOfPoints = secondIndex - firstIndex + 1;
            } else {
                numberOfPoints = (totalPointNum - firstIndex - 1) + secondIndex;
            }

            ART2Match curvePoint = null;
            // Two points or fewer means the knees are adjacent, so there is nothing between them
            // to split at.
            if (numberOfPoints <= 2) {
                // Two points between first knee and second knee. So, it's straight line. not curve
            } else {
                PointF firstPoint = pointList.get(firstIndex);
                PointF secondPoint = pointList.get(secondIndex);

                // Find Curve point
                curvePoint = new ART2Match();
                curvePoint.distance = 0.0f;
                curvePoint.index = -1;
                // Scans the points strictly between the two knees, wrapping past the end when the
                // second index is smaller, and keeps the point farthest from the line through the
                // knees; on ties the first point scanned wins.
                if (secondKneeIsBiggerThanFirstKnee) {
                    for (int pointIndex = firstIndex + 1; pointIndex < secondIndex; pointIndex++) {
                        float error = PointGeometryUtil.distanceToLine(firstPoint, secondPoint, pointList.get(pointIndex));
                        if (error > curvePoint.distance) {
                            curvePoint.distance = error;
                            curvePoint.index = pointIndex;
                        }
                    }
                } else {
                    for (int pointIndex = firstIndex + 1; pointIndex < totalPointNum; pointIndex++) {
                        float error = PointGeometryUtil.distanceToLine(firstPoint, secondPoint, pointList.get(pointIndex));
                        if (error > curvePoint.distance) {
                            curvePoint.distance = error;
                            curvePoint.index = pointIndex;
                        }
                    }

                    for (int pointIndex = 0; pointIndex < secondIndex; pointIndex++) {
                        float error = PointGeometryUtil.distanceToLine(firstPoint, secondPoint, pointList.get(pointIndex));
                        if (error > curvePoint.distance) {
                            curvePoint.distance = error;
                            curvePoint.index = pointIndex;
                        }
                    }
                }

                // Check error range
                float distance = PointGeometryUtil.distance(firstPoint, secondPoint, false);
                // A split is needed when the farthest error exceeds the smaller of chord length
                // times minCurvatureErrorRatio and 50 pixels. With a ratio of 0.05, a 200-pixel
                // chord tolerates 10 pixels, while a 2000-pixel chord tolerates 50 pixels rather
                // than 100.
                float errorRange = distance * minCurvatureErrorRatio;
                if (curvePoint.distance > errorRange || curvePoint.distance > 50)
                {
                    // nothing to do
                } else
                {
                    curvePoint = null;
                }
            }

            if (curvePoint != null)
            {
                PointF point = pointList.get(curvePoint.index);

                // With minDistance 0 the closeness test is skipped. Otherwise a split point nearer
                // than minDistance to either knee is dropped and the walk moves on to the next
                // gap, which leaves that gap unsplit.
                if (minDistance > 0)
                {
                    if (PointGeometryUtil.distance(point, pointList.get(firstIndex), true) < fMinDisSquare)
                    {
                        Log.w("SmartClipLibrary", "Detected curve point is too close. Skip!");
                        i = i + 1;
                        continue;
                    }

                    if (PointGeometryUtil.distance(point, pointList.get(secondIndex), true) < fMinDisSquare)
                    {
                        Log.w("SmartClipLibrary", "Detected curve point is too close. Skip!");
                        i = i + 1;
                        continue;
                    }

                }
                // The inserted knee keeps its source index, so later gap counts and scans keep
                // working; it is flagged as a corner only when bKneeIsCorner is set.
                ClipPoint kneePoint = new ClipPoint();
                kneePoint.isCorner = bKneeIsCorner;
                kneePoint.point = new PointF(point.x, point.y);
                kneePoint.index = curvePoint.index;
                kneePointList.add(i + 1, kneePoint);
                kneeCount = kneePointList.size();
                // Check the same first knee again against the inserted point
                continue;
            }
            i = i + 1;
        }

        return kneePointList;
    }

    /**
     * Returns true only when no point is a curve and every point is a corner; an empty list counts
     * as all corners.
     */
    public static boolean allCorners(ArrayList<ClipPoint> kneePointList) {

        boolean bAllCorners = true;
        int nPoints = kneePointList.size();
        for (int i = 0; i < nPoints; ++i) {
            ClipPoint cp = kneePointList.get(i);
            if (cp.isCurve)
                return false;
            if (!cp.isCorner)
                bAllCorners = false;
        }
        return bAllCorners;
    }

    /**
     * Accepts exactly four corner knees whose four sides, the last one closing back to the first
     * knee, are each close to horizontal or vertical. A side fails only when both |dx| and |dy|
     * exceed fThreshold: with a threshold of 30, a side from (0,0) to (100,20) passes and a side
     * to (100,40) fails.
     */
    public static boolean isRectangle(ArrayList<ClipPoint> kneePointList, float fThreshold) {
        if (false == allCorners(kneePointList)) {
            return false;
        }

        int nKneePoints = kneePointList.size();
        if (nKneePoints != 4) // Only One RECTANGLE BY DEFINITION
            return false;

        for (int i = 0; i < nKneePoints; ++i) {
            ClipPoint cp = kneePointList.get(i);
            ClipPoint cpNext;
            if (i == nKneePoints - 1)
                cpNext = kneePointList.get(0);
            else
                cpNext = kneePointList.get(i + 1);

            float dx = cp.point.x - cpNext.point.x;
            float dy = cp.point.y - cpNext.point.y;

            if (Math.abs(dx) > fThreshold && Math.abs(dy) > fThreshold)
                return false;
        }
        return true;
    }

    /**
     * Wraps an ellipse as a one-element knee list whose point is the centre and whose isEllipse
     * flag makes buildPath draw the ellipse itself; index -1 marks it as not taken from the
     * stroke. Null in gives null out, and buildPath answers a null list with null.
     */
    public static ArrayList<ClipPoint> ellipseToPoints(ClipEllipse ellipse) {
        if (null == ellipse)
            return null;

        ArrayList<ClipPoint> finalPointList = new ArrayList<>();
        ClipPoint newPointEllipse = new ClipPoint();
        newPointEllipse.point = new PointF(ellipse.center.x, ellipse.center.y);
        newPointEllipse.isCorner = false;
        newPointEllipse.isCurve = true;
        newPointEllipse.isEllipse = true;
        newPointEllipse.ellipse = ellipse;
        newPointEllipse.index = -1;
        finalPointList.add(newPointEllipse);

        return finalPointList;
    }

    /**
     * Draws the points as a chain of quadratic curves that use each point as a control point and
     * end at midpoints between neighbours, so the curve passes near the points rather than through
     * them; an empty list returns null.
     */
    public static Path pointsToPath(ArrayList<PointF> pEffectedPoints, boolean lastLineConnect) {
        Path smartClipPath = new Path();

        int iPointsCount = pEffectedPoints.size();
        if (iPointsCount < 1)
        {
          return null;
        }
        int counter = 0;
        // The closed form starts at the midpoint of the first and last points and returns there.
        // Example: (0,0), (10,0), (10,10) start at (5,5), curve to (2.5,2.5), (5,0), (10,5) and
        // (7.5,7.5), then close back to (5,5).
        if (lastLineConnect)
        {
          PointF startPoint = pEffectedPoints.get(0);
          PointF endPoint = pEffectedPoints.get(iPointsCount - 1);

          PointF c2 = new PointF((startPoint.x + endPoint.x)/2, (startPoint.y + endPoint.y)/2);
          smartClipPath.moveTo(c2.x, c2.y);
          PointF c1 = c2;
          for (counter = 0; counter < iPointsCount; ++counter)
          {
            endPoint = pEffectedPoints.get(counter);
            smartClipPath.quadTo(c1.x, c1.y, (endPoint.x + c1.x)/2, (endPoint.y + c1.y)/2);
            c1 = endPoint;
          }
          smartClipPath.quadTo(c1.x, c1.y, (c2.x + c1.x)/2, (c2.y + c1.y)/2);
          smartClipPath.close();

        }
        else
        {
          // The open form starts at the first point and ends at the midpoint of the last two
          // points; it then moves to the last point and closes that new contour.
          PointF startPoint;
          PointF endPoint = pEffectedPoints.get(0);
          smartClipPath.moveTo(endPoint.x, endPoint.y);
          for (counter = 1; counter < iPointsCount; ++counter)
          {
            startPoint = endPoint;
            endPoint = pEffectedPoints.get(counter);
            smartClipPath.quadTo(startPoint.x, startPoint.y, (startPoint.x + endPoint.x)/2, (startPoint.y + endPoint.y)/2);
          }
          endPoint = pEffectedPoints.get(iPointsCount - 1);
          smartClipPath.moveTo(endPoint.x, endPoint.y);
          smartClipPath.close();
        }
        return smartClipPath;
    }

    // Generates a quadratic spline through the knee points.
    // Corner points are rounded with the given radius; ellipse points are drawn as arcs.
    public static Path buildPath(int style, ArrayList<ClipPoint> kneePointList, boolean lastLineConnect) {

        // style is that corner radius in pixels; createPath passes 0 or 20. Every knee takes its
        // neighbours cyclically, with the first knee using the last as its previous point. Each
        // knee draws from wherever the pen stopped after the previous knee, so the knees must be
        // processed in list order.
        Path smartClipPath = new Path();
        if (null == kneePointList)
            return null;

        int iPointsCount = kneePointList.size();
        if (iPointsCount < 1) {
            return null;
        }

        PointF control1 = new PointF();
        PointF control2 = new PointF();

        for (int i = 0; i < iPointsCount; ++i) {

            ClipPoint centerPoint = kneePointList.get(i);
            PointF p1 = centerPoint.point;

            ClipPoint prevPointdata;
            if (i == 0) {
                prevPointdata = kneePointList.get(iPointsCount - 1);
            } else {
                prevPointdata = kneePointList.get(i - 1);
            }
            PointF prevPoint = prevPointdata.point;

            ClipPoint nextPointdata;
            if (i == iPointsCount - 1)
            {
                nextPointdata = kneePointList.get(0);
            }
            else
            {
                nextPointdata = kneePointList.get(i + 1);
            }
            PointF nextPoint = nextPointdata.point;

            // Sharp corners with radius 0: only the first knee moves the pen, and a straight line
            // goes to the next knee only when that knee is also a corner. A non-corner next knee
            // draws its own segment from here.
            if (centerPoint.isCorner && style == 0)
            {
                if (i == 0) {
                    smartClipPath.moveTo(p1.x, p1.y);
                }
                if (nextPointdata.isCorner)
                    smartClipPath.lineTo(nextPoint.x, nextPoint.y);
            }
            else if (centerPoint.isCorner && style > 0)
            {
                // The cut point sits style pixels from the corner toward the neighbour but never
                // beyond halfway. With radius 20, a 100-pixel side gives a ratio of 0.2 and a cut
                // 20 pixels from the corner, while a 30-pixel side is cut at its midpoint.
                float dis = PointGeometryUtil.distance(p1, prevPoint, false);
                float fRadiusRatio;
                if (((float) style) <= dis / 2.0f)
                {
                    fRadiusRatio = ((float) style) / dis;
                }
                else
                {
                    fRadiusRatio = 0.5f;
                }

                control1.x = prevPoint.x * fRadiusRatio + p1.x * (1.0f - fRadiusRatio);
                control1.y = prevPoint.y * fRadiusRatio + p1.y * (1.0f - fRadiusRatio);

                dis = PointGeometryUtil.distance(p1, nextPoint, false);
                if (((float) style) <= dis / 2.0f)
                {
                    fRadiusRatio = ((float) style) / dis;
                }
                else
                {
                    fRadiusRatio = 0.5f;
                }
                control2.x = nextPoint.x * fRadiusRatio + p1.x * (1.0f - fRadiusRatio);
                control2.y = nextPoint.y * fRadiusRatio + p1.y * (1.0f - fRadiusRatio);

                if (i == 0) {
                    smartClipPath.moveTo(control1.x, control1.y);
                }

                // The rounding curve runs from the pen position to the cut point on the outgoing
                // side, with the corner itself as control. The pen sits on the incoming cut point
                // when this is the first knee or the previous knee was a corner.
                smartClipPath.quadTo(p1.x, p1.y, control2.x, control2.y);

                // Next corner is connected with a straight line
                if (nextPointdata.isCorner)
                {
                    // The straight edge stops style pixels short of the next corner, at the same
                    // point that corner computes as its incoming cut, so the line and the next
                    // rounding curve meet.
                    control1.x = (p1.x) * fRadiusRatio + (nextPoint.x) * (1.0f - fRadiusRatio);
                    control1.y = (p1.y) * fRadiusRatio + (nextPoint.y) * (1.0f - fRadiusRatio);
                    smartClipPath.lineTo(control1.x, control1.y);
                }
            }
            else
            {
                // An ellipse knee adds a separate contour. The box is built from the unrotated
                // radii around the centre, a full ellipse or an arc is drawn in it, and the result
                // is rotated by -rotateAngle about the centre.
                if (centerPoint.isEllipse)
                {
                    // Is Ellipse Shape
                    Path ellipsePath = new Path();

                    float startAngle;
                    float endAngle;
                    float sweepAngle;

                    ClipEllipse pEllipse = centerPoint.ellipse;

                    RectF bound = new RectF();
                    PointF ellispseCenter = pEllipse.center;
                    bound.left = ellispseCenter.x - pEllipse.radiusX;
                    bound.right = pEllipse.radiusX + ellispseCenter.x;
                    bound.top = ellispseCenter.y - pEllipse.radiusY;
                    bound.bottom = pEllipse.radiusY + ellispseCenter.y;
                    float rotateAngle = pEllipse.rotateAngle;
                    if (centerPoint.ellipse.isFullEllipse)
                    {
                        ellipsePath.addArc(bound, 0.0f, 360);
                        Matrix rotatematrix = new Matrix();
                        rotatematrix.setRotate(-rotateAngle, ellispseCenter.x, ellispseCenter.y);
                        ellipsePath.transform(rotatematrix);

                    }
                    else
                    {// Is can Add Arc shape
                        // For an arc, the start and end angles are measured from the centre after
                        // stretching the offset along the shorter box side by the aspect ratio.
                        // For a box 200 wide and 100 tall, y offsets are doubled, so a start point
                        // 50 right and 25 down gives atan2(50, 50), which is 45 degrees.
                        PointF ellipseStart = pEllipse.startPoint;
                        PointF ellipseEnd = pEllipse.endPoint;
                        // Angle is Radian
                        double ellipseStartAngle = Math.atan2(ellipseStart.y - ellispseCenter.y, ellipseStart.x - ellispseCenter.x);
                        double ellipseendAngle = Math.atan2(ellipseEnd.y - ellispseCenter.y, ellipseEnd.x - ellispseCenter.x);
                        double sweepAngleDegree;
                        float arc_sweepAngle;

                        // Set Scale
                        float e_a = bound.width();
                        float e_b = bound.height();

                        // Normalize Ellipse Type
                        float e_a_scale = 1.0f;
                        float e_b_scale = 1.0f;
                        if (e_a > e_b)
                            e_a_scale = e_a / e_b;
                        else
                            e_b_scale = e_b / e_a;

                        double startx = (ellipseStart.x - ellispseCenter.x) * e_b_scale;
                        double starty = (ellipseStart.y - ellispseCenter.y) * e_a_scale;
                        double rotateangle = Math.atan2(starty, startx);
                        sweepAngleDegree = rotateangle * 180.0 / Math.PI;
                        startAngle = (float) sweepAngleDegree;

                        startx = (ellipseEnd.x - ellispseCenter.x) * e_b_scale;
                        starty = (ellipseEnd.y - ellispseCenter.y) * e_a_scale;
                        rotateangle = Math.atan2(starty, startx);
                        sweepAngleDegree = rotateangle * 180.0 / Math.PI;
                        endAngle = (float) sweepAngleDegree;

                        // The raw difference picks one way around the ellipse, and isExternalArc
                        // switches to the other way when needed. For example, from 30 to 90
                        // degrees the sweep is 60 for an external arc and 60 - 360 = -300 for an
                        // internal one.
                        arc_sweepAngle = endAngle - startAngle;

                        if (arc_sweepAngle > 0) {
                            if (pEllipse.isExternalArc == false) // Internal Arc
                                arc_sweepAngle -= 360; // Always it is negative value.
                        }
                        else { // arc_sweepAngle is negative value.
                            if (pEllipse.isExternalArc == true) {// External Arc
                                arc_sweepAngle += 360; // Always it is positive value.
                            }
                        }

                        sweepAngle = arc_sweepAngle;
                        ellipsePath.addArc(bound, startAngle, sweepAngle);

                        Matrix rotatematrix = new Matrix();
                        rotatematrix.setRotate(-rotateAngle, ellispseCenter.x, ellispseCenter.y);
                        ellipsePath.transform(rotatematrix);
                    }
                    smartClipPath.addPath(ellipsePath);

                }
                else
                {
                    // The first smooth knee sets where the path starts. It uses the previous
                    // corner itself for radius 0, a point style pixels from the previous knee
                    // toward this one when the next knee is a rounded corner, and otherwise the
                    // midpoint with the previous knee.
                    if (i == 0)
                    {
                        if (prevPointdata.isCorner && style == 0)
                        {
                            control2.x = prevPoint.x;
                            control2.y = prevPoint.y;
                        }
                        else if (nextPointdata.isCorner && style > 0)
                        {
                            // mark start point's control point
                            float dis = PointGeometryUtil.distance(p1, prevPoint, false);
                            float fRadiusRatio;
                            if (((float) style) <= dis / 2.0f)
                            {
                                fRadiusRatio = ((float) style) / dis;
                            }
                            else
                            {
                                fRadiusRatio = 0.5f;
                            }

                            control2.x = prevPoint.x * (1.0f - fRadiusRatio) + p1.x * fRadiusRatio;
                            control2.y = prevPoint.y * (1.0f - fRadiusRatio) + p1.y * fRadiusRatio;
                        }
                        else
                        {
                            control2.x = (p1.x + prevPoint.x) * 0.5f;
                            control2.y = (p1.y + prevPoint.y) * 0.5f;
                        }
                        smartClipPath.moveTo(control2.x, control2.y);
                    }

                    // The segment ends at the next corner itself for radius 0, at the next
                    // corner's incoming cut point when that corner is rounded, and otherwise at
                    // the midpoint with the next knee; this knee serves as the quadratic control
                    // point.
                    if (nextPointdata.isCorner && style == 0)
                    {
                        control2.x = nextPoint.x;
                        control2.y = nextPoint.y;
                    }
                    else if (nextPointdata.isCorner && style > 0)
                    {
                        float dis = PointGeometryUtil.distance(p1, nextPoint, false);

                        float fRadiusRatio;
                        if (((float) style) <= dis / 2.0f)
                        {
                            fRadiusRatio = ((float) style) / dis;
                        }
                        else
                        {
                            fRadiusRatio = 0.5f;
                        }

                        control2.x = p1.x * fRadiusRatio + nextPoint.x * (1.0f - fRadiusRatio);
                        control2.y = p1.y * fRadiusRatio + nextPoint.y * (1.0f - fRadiusRatio);

                    }
                    else
                    {
                        control2.x = (p1.x + nextPoint.x) * 0.5f;
                        control2.y = (p1.y + nextPoint.y) * 0.5f;
                    }

                    smartClipPath.quadTo(p1.x, p1.y, control2.x, control2.y);

                } // if(centerPoint.isEllipse)
            }
        }

        // Closing adds a straight line from the pen back to the start of the current contour.
        if (lastLineConnect)
        {
            smartClipPath.close();
        }

        return smartClipPath;
    }

    /**
     * Turns a rectangle into four corner knees in top-left, top-right, bottom-right, bottom-left
     * order, so buildPath traces its edges in sequence; null gives null. The corner PointF objects
     * are new and not shared with r.
     */
    public static ArrayList<ClipPoint> rectToPoints(RectF r) {
        if (null == r)
            return null;

        final int nCornerPoints = 4;
        final PointF cornerP[] = new PointF[nCornerPoints];
        cornerP[0] = new PointF(r.left, r.top);
        cornerP[1] = new PointF(r.right, r.top);
        cornerP[2] = new PointF(r.right, r.bottom);
        cornerP[3] = new PointF(r.left, r.bottom);
        ArrayList<ClipPoint> finalPointList = new ArrayList<ClipPoint>();

        for (int i = 0; i < nCornerPoints; ++i) {
            ClipPoint newPointEllipse = new ClipPoint();
            newPointEllipse.point = cornerP[i];
            newPointEllipse.isCorner = true;
            newPointEllipse.isCurve = false;
            newPointEllipse.isEllipse = false;
            newPointEllipse.index = -1;
            finalPointList.add(newPointEllipse);
        }
        return finalPointList;
    }

    /**
     * Walks the flagged points (value 1) in order and compares each one with the latest survivor
     * through removeWeakerPoint, so a point too close to the survivor loses to the stronger of the
     * two. A final check compares the last survivor with the first flagged point to cover the join
     * of a closed outline. Cleared entries become -1, which every later test for 1 treats as
     * unflagged.
     */
    public static void removeCloseCurvePoints(ArrayList<Integer> curvePointList, ArrayList<PointF> pointList
                                                , ArrayList<Float> pointLengthList, int minLength) {

        int pointCount = curvePointList.size();

        int firstPointIndex = -1;
        int firstRealCurvePointIndex = -1;

        for (int i = 0; i < pointCount; ++i) {
            if (curvePointList.get(i) == 1) {
                if (firstPointIndex == -1) {
                    firstPointIndex = i;
                    if (firstRealCurvePointIndex == -1) {
                        firstRealCurvePointIndex = firstPointIndex;
                    }
                } else {

                    firstPointIndex = removeWeakerPoint(curvePointList, pointList, pointLengthList, minLength, firstPointIndex, i);

                }
            }
        }
        // The check is skipped when no point is flagged or when the survivor is the first flagged
        // point itself.
        if (firstPointIndex != -1 && firstPointIndex != firstRealCurvePointIndex)
            removeWeakerPoint(curvePointList, pointList, pointLengthList, minLength, firstPointIndex, firstRealCurvePointIndex);
    }

    /**
     * Returns the cached parameter object for style 0 to 5 and creates it on first use. Callers
     * share that object, so their edits are seen by later calls, except style, which is rewritten
     * on every call. Any other style returns null.
     */
    public final SmartClipParameter getParameter(int style) {
        SmartClipParameter ret = null;

        switch (style) {
            case 0: {
                if (style0Parameter == null) {
                    style0Parameter = createParameter(style);
                }
                style0Parameter.style = style;
                ret = style0Parameter;
                break;
            }

            case 1: {
                if (style1Parameter == null) {
                    style1Parameter = createParameter(style);
                }
                style1Parameter.style = style;
                ret = style1Parameter;
                break;
            }
            case 2: {
                if (style2Parameter == null) {
                    style2Parameter = createParameter(style);
                }
                style2Parameter.style = style;
                ret = style2Parameter;
                break;
            }
            case 3: {
                if (style3Parameter == null) {
                    style3Parameter = createParameter(style);
                }
                style3Parameter.style = style;
                ret = style3Parameter;
                break;
            }
            case 4: {
                if (style4Parameter == null) {
                    style4Parameter = createParameter(style);
                }
                style4Parameter.style = style;
                ret = style4Parameter;
                break;
            }
            case 5: {
                if (style5Parameter == null) {
                    style5Parameter = createParameter(style);
                }
                style5Parameter.style = style;
                ret = style5Parameter;
                break;
            }
            default: {
                return null;
            }
        }

        return ret;
    }

    /**
     * Runs the whole conversion on the points field for one parameter set and returns the path. It
     * returns null when a stage has too little to work with, such as findKneePoints on fewer than
     * 2 points, or when the style is not handled. kAngleThresholdLimit (30 pixels) is used as the
     * end-gap limit, the arc length on each side of a turning angle, the minimal spacing of curve
     * points, the averaging window length, and the snapping and rectangle tolerance.
     */
    public final Path createPath(SmartClipParameter pSCParam)
    {
        final float kAngleThresholdLimit = 30;

        float fAngleThreshold = pSCParam.angleThreshold;
        int iAverageCount = pSCParam.averageCount;
        boolean bLastLineConnect = pSCParam.lastLineConnect;
        boolean bWrap = pSCParam.wrap;
        int iStyle = pSCParam.style;
        boolean bSummitCurvePoint = pSCParam.summitCurvePoint;
        int summitCurvePoint_distance = 0;
        // A 20-pixel summit distance rounds corners in buildPath and keeps new knees at least 20
        // pixels from existing ones in findKneePoints; without summitCurvePoint both are 0, which
        // gives sharp corners and no spacing check.
        if (bSummitCurvePoint)
            summitCurvePoint_distance = 20;// corner radius and minimal distance between knee points

        boolean bStraightLine = pSCParam.straightLine;
        boolean bProcessMinimalAngle = pSCParam.processMinimalAngle;
        // Percent settings become ratios here, so suitableKneeRate 15 gives 0.15 and minNarrowRate
        // 50 gives 0.5.
        final float fSuitableKneeRate = (float) pSCParam.suitableKneeRate / 100;
        boolean bLimitAngle = pSCParam.limitAngle;

        boolean bSimpleEllipseCheck = pSCParam.simpleEllipseCheck;
        boolean bMiddleRemove = pSCParam.middleRemove;
        boolean bShotCutEllipseFit = pSCParam.shortCutEllipseFit;
        boolean bProjectionModel = pSCParam.projectionModel;
        final float fMinNarrowRate = (float) pSCParam.minNarrowRate / 100;
        final float fMinWideRate = (float) pSCParam.minWideRate / 100;

        ArrayList<PointF> sampledPoints;

        // For a closed outline the stroke is copied and its ends are tidied. If the first and last
        // points are within 30 pixels, the points bunched around each end are trimmed. When the
        // two end tangents then meet near the gap, their intersection is added at both ends so the
        // outline closes at one sharp join.
        if (bLastLineConnect) {
            sampledPoints = points;
            ArrayList<PointF> copiedPoints = new ArrayList<PointF>();
            for (int i = 0; i < sampledPoints.size(); i++) {
                copiedPoints.add(new PointF(sampledPoints.get(i).x, sampledPoints.get(i).y));
            }

            // Empty strokes, and strokes of at most two points, skip the tidying and use the copy
            // as it is.
            if (sampledPoints.size() <= 0 || copiedPoints.size() <= 2) {
                sampledPoints = copiedPoints;
            } else {
                // Check first point and last point is same position
                PointF p1 = copiedPoints.get(0);
                PointF p2 = (PointF) ListUtil.getFromEnd(1, copiedPoints);
                float difx = p1.x - p2.x;
                float dify = p1.y - p2.y;

                float dis = (float) Math.sqrt(dify * dify + difx * difx);
                if (dis < kAngleThresholdLimit) {
                    int nearPointIndex_out = copiedPoints.size() - 1;
                    int nearPointIndex_in = 0;

                    // find out point which not include head near point
                    for (int ii = 0; ii < copiedPoints.size(); ii++) {
                        PointF cp = copiedPoints.get(ii);
                        float checkx = p1.x - cp.x;
                        float checky = p1.y - cp.y;
                        float cdis = (float) Math.sqrt(checky * checky + checkx * checkx);
                        if (cdis > kAngleThresholdLimit) {
                            nearPointIndex_in = ii - 1;
                            if (nearPointIndex_in < 0)
                                nearPointIndex_in = 0;
                            break;
                        }
                    }

                    // find out reverse direction(from last)point which not include tail near point
                    for (int ii = copiedPoints.size() - 1; ii >= 0; ii--) {
                        PointF cp = copiedPoints.get(ii);
                        float checkx = p2.x - cp.x;
                        float checky = p2.y - cp.y;
                        float cdis = (float) Math.sqrt(checky * checky + checkx * checkx);

                        if (cdis > kAngleThresholdLimit) {
                            nearPointIndex_out = ii + 1;
                            if (nearPointIndex_out > copiedPoints.size() - 1)
                                nearPointIndex_out = copiedPoints.size() - 1;
                            break;
                        }
                    }

                    // Trimming applies only when the kept range is in order and non-empty; the
                    // trimmed list reuses the copied points.
                    if (nearPointIndex_in < nearPointIndex_out) {
                        ArrayList<PointF> tempPoint = new ArrayList<PointF>();
                        for (int i = nearPointIndex_in; i <= nearPointIndex_out; i++) {
                            tempPoint.add(copiedPoints.get(i));
                        }
                        sampledPoints = tempPoint;
                    } else {
                        sampledPoints = copiedPoints;
                    }

                    // Each end is extended as a straight line. The head line passes through point
                    // 0 along the direction to point 1, and the tail line passes through the last
                    // point along the direction from the second-to-last point. Slopes are the
                    // tangents of the angles from PointGeometryUtil.angle.
                    if (sampledPoints.size() > 2) { // attach line model
                        PointF pLineFront1 = sampledPoints.get(0);
                        PointF pLineFront2 = sampledPoints.get(1);
                        float fAngleDeg = PointGeometryUtil.angle(pLineFront1, pLineFront2);

                        PointF pLineTail1 = (PointF) ListUtil.getFromEnd(2, sampledPoints);
                        PointF pLineTail2 = (PointF) ListUtil.getFromEnd(1, sampledPoints);

                        if (Math.abs(pLineTail1.x - pLineTail2.x) < 1.1754944e-38F && Math.abs(pLineTail1.y - pLineTail2.y) < 1.1754944e-38F)
                            fAngleDeg = 0;

                        float fTailAngleDeg = PointGeometryUtil.angle(pLineTail1, pLineTail2);

                        if (sampledPoints.size() != 0) {
                            float fLineFront = (float) Math.tan(Math.toRadians(fAngleDeg));
                            float fLineTail = (float) Math.tan(Math.toRadians(fTailAngleDeg));

                            if (Float.isNaN(fLineFront) == false && Float.isNaN(fLineTail) == false) {
                                float fLineDif = fLineFront - fLineTail;
                                if (Math.abs(fLineDif) > 1.1754944e-38F)
                                {
                                    // Intersects y = fLineFront*x + k, with k taken from point 0,
                                    // with the tail line through the last point. For example, a
                                    // flat head line through (0,0) and a tail line of slope 1
                                    // through (10,10) meet at x = (10 - 10 - 0) / (0 - 1) = 0,
                                    // that is at (0,0).
                                    float fLineTailKn = ((PointF) sampledPoints.get(0)).y
                                            - ((PointF) sampledPoints.get(0)).x * fLineFront;
                                    float fInterSectionX = (((PointF) ListUtil.getFromEnd(1, sampledPoints)).y
                                            - fLineTail * ((PointF) ListUtil.getFromEnd(1, sampledPoints)).x
                                            - fLineTailKn) / fLineDif;
                                    float fInterSectionY = fLineFront * fInterSectionX + fLineTailKn;
                                    PointF originAtmidle = new PointF((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
                                    float diffX = originAtmidle.x - fInterSectionX;
                                    float diffY = originAtmidle.y - fInterSectionY;
                                    float fdiff = (float) Math.sqrt(diffY * diffY + diffX * diffX);

                                    // The intersection is used only within 45 pixels (1.5 x 30) of
                                    // the midpoint between the original first and last points. It
                                    // is inserted at both ends, so the outline starts and ends on
                                    // the same point.
                                    if (fdiff < 1.5f * kAngleThresholdLimit)
                                    {
                                        sampledPoints.add(0, new PointF(fInterSectionX, fInterSectionY));
                                        sampledPoints.add(new PointF(fInterSectionX, fInterSectionY));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else {
            sampledPoints = points;
        }

        // Styles 1 and 2 first try to explain the whole stroke as one ellipse. When a model is
        // accepted, and for style 2 in every case, that ellipse becomes the path and the corner
        // analysis below is skipped.
        if (iStyle == 1 || iStyle == 2) {// ransac
            // projectionModel chooses how RANSAC scores a model: by mean algebraic error when set,
            // and by inlier count when clear.
            boolean bCountInliers = !bProjectionModel;
            ClipEllipse pEllipseModel;
            float fNarrowRate;
            if (bSimpleEllipseCheck) {
                if ((null != sampledPoints) && (sampledPoints.size() != 0)) {
                    EllipseRansacResult ellipseModel = null;

                    if (sampledPoints.size() >= 5) {
                        ArrayList<PointF> Input_Point_List = new ArrayList<PointF>();

                        // Skip points which are too close to the previous point
                        int RANSAC_SPACE_LIMIT = 20;
                        PointF beforePoint = null;
                        for (int i = 0; i < sampledPoints.size(); i++)
                        {
                            PointF point = sampledPoints.get(i);

                            if (beforePoint == null)
                            {
                                Input_Point_List.add(point);
                            }
                            else
                            {
                                float distance = Math.abs(beforePoint.x - point.x);
                                if (Math.abs(beforePoint.y - point.y) + distance > RANSAC_SPACE_LIMIT)
                                {
                                    Input_Point_List.add(point);
                                }
                                else
                                {
                                    continue;
                                }
                            }

                            beforePoint = point;
                        }

                        // Too many points does not decrease
                        if (Input_Point_List.size() < 5)
                        {
                            // If thinning leaves fewer than 5 points the full list is used,
                            // because every fit needs 5 samples.
                            Input_Point_List = sampledPoints;
                        }
                        Log.w("EllipseRANSAC", "Point Space Normalization : " + sampledPoints.size() + " => " + Input_Point_List.size());

                        final double fCutOffPattern = 10.0;

                        // RANSAC - Compute Iteration Count
                        int max_iteration_count;
                        if (bMiddleRemove) {
                            // RANSAC trial count for 99 percent confidence of drawing at least one
                            // all-inlier 5-point sample when half the points are inliers:
                            // log(0.01)/log(1 - 0.5^5) + 1 = 146.05, truncated to 146. Without
                            // middleRemove, only the evenly spaced first trial runs.
                            max_iteration_count = (int) (Math.log(1.0 - 0.99) / Math.log(1.0 - Math.pow(0.5, 5)) + 1.0);
                        } else {
                            max_iteration_count = 1;
                        }

                        int best_inlier_count = 0;
                        float min_error = Float.MAX_VALUE;
                        for (int iteration = 0; iteration < max_iteration_count; iteration++)
                        {
                            ArrayList<PointF> Input_Test_Point_List;
                            final int INPUT_POINT_SIZE = Input_Point_List.size();

                            if (INPUT_POINT_SIZE < 5)
                            {
                                Input_Test_Point_List = null;
                            }
                            else if (iteration == 0)
                            {
                                // Evenly spaced points
                                Input_Test_Point_List = new ArrayList<PointF>();
                                // The first trial always uses 5 points evenly spaced by index, for
                                // example indices 0, 4, 9, 13 and 18 for 23 points. With
                                // shortCutEllipseFit it takes 4 spaced points plus the last point.
                                int sumDegreePiece = bShotCutEllipseFit ? 4 : 5;
                                float fDegreePiece = (float) (INPUT_POINT_SIZE) / sumDegreePiece;
                                for (int index = 0; index < sumDegreePiece; index++) {
                                    Input_Test_Point_List.add(Input_Point_List.get((int) (index * fDegreePiece)));
                                }
                                if (bShotCutEllipseFit)
                                {
                                    Input_Test_Point_List.add(Input_Point_List.get(INPUT_POINT_SIZE - 1));
                                }
                            }
                            else
                            {// Random Point Selection
                                // Later trials draw distinct points at random. With
                                // shortCutEllipseFit the first and last points are fixed and 3
                                // interior points are drawn; otherwise all 5 are random.
                                // Distinctness is checked with containsPoint against the points
                                // already chosen.
                                Input_Test_Point_List = new ArrayList<PointF>();
                                int sumRandom = bShotCutEllipseFit ? 3 : 5;
                                if (bShotCutEllipseFit)
                                {
                                    PointF randomPoint = null;

                                    Input_Test_Point_List.add(Input_Point_List.get(0));

                                    for (int index = 0; index < sumRandom; index++)
                                    {
                                        do
                                        {
                                            randomPoint = Input_Point_List.get((int) (Math.random() * (INPUT_POINT_SIZE - 2)) + 1);
                                        } while (PointListUtil.containsPoint(Input_Test_Point_List, randomPoint));

                                        Input_Test_Point_List.add(randomPoint);
                                    }

                                    Input_Test_Point_List.add(Input_Point_List.get(INPUT_POINT_SIZE - 1));
                                }
                                else
                                {
                                    PointF randomPoint = null;

                                    for (int index = 0; index < sumRandom; index++)
                                    {
                                        do
                                        {
                                            randomPoint = Input_Point_List.get((int) (Math.random() * INPUT_POINT_SIZE));
                                        } while (PointListUtil.containsPoint(Input_Test_Point_List, randomPoint));

                                        Input_Test_Point_List.add(randomPoint);
                                    }
                                }
                            }

                            if (Input_Test_Point_List == null)
                            {
                                ellipseModel = null;
                                break;
                            }

                            // Fit the conic x^2 + b*xy + c*y^2 + d*x + e*y + f = 0 through 5 points
                            EllipseCoefficients ellipse_coeff = null;
                            final int testPointNum = Input_Test_Point_List.size();
                            if (testPointNum == 5)
                            {
                                // Fixing the x^2 coefficient at 1 gives one linear row per point:
                                // [xy, y^2, x, y, 1] times (b, c, d, e, f) equals -x^2. Five
                                // points therefore give a square 5x5 system.
                                double[][] vectorA = new double[5][5];
                                double[][] answer = new double[5][1];
                                for (int i = 0; i < testPointNum; i++)
                                {
                                    PointF point = Input_Test_Point_List.get(i);

                                    double x = point.x;
                                    double y = point.y;

                                    vectorA[i][0] = x * y;
                                    vectorA[i][1] = y * y;
                                    vectorA[i][2] = x;
                                    vectorA[i][3] = y;
                                    vectorA[i][4] = 1.0;
                                    answer[i][0] = -x * x;
                                }

                                DoubleMatrix matrixA = new DoubleMatrix(vectorA);

                                // A: m x n, X: n x p, A*X - B = 0, B: m x p
                                int m = answer.length;
                                int n = answer[0].length;
                                for (int i = 0; i < m; i++) {
                                    if (answer[i].length != n) {
                                        throw new IllegalArgumentException("All rows must have the same length.");
                                    }
                                }

                                // Solves A X = B from the LU factors. The rows of B are permuted
                                // into pivot order, then forward substitution with the unit lower
                                // factor and back substitution with the upper factor produce X in
                                // place in solveX.
                                LuDecomposition LU = new LuDecomposition(matrixA);

                                // Solve
                                DoubleMatrix solve = null;
                                // The do-while(false) exists only so that break can skip the
                                // solve; solve stays null on a row mismatch or a zero pivot, and
                                // the sample is then rejected.
                                do {
                                    if (m != LU.rowNum) {
                                        Log.e("Matrix:LUDecomposition", "Matrix row dimensions must agree.");
                                        break;
                                    }

                                    boolean bSingular = false;
                                    for (int i = 0; i < LU.colNum; i++)
                                    {
                                        if (LU.lu[i][i] == 0.0) {
                                            Log.e("Matrix:LUDecomposition", "Matrix is singular.");
                                            bSingular = true;
                                            break;
                                        }
                                    }
                                    if (bSingular) {
                                        break;
                                    }

                                    int nCountOfMatrixXColumns = n - 1;
                                    int nLUPivotRows = LU.colNum;
                                    double[][] luMat = LU.lu;
                                    int[] pLUPivots = LU.pivot;
                                    DoubleMatrix solveX = new DoubleMatrix(pLUPivots.length, n);
                                    double[][] refSolveXMat = solveX.data;

                                    // B(piv, :)
                                    try
                                    {
                                        int nPivotCnt = pLUPivots.length;
                                        for (int in = 0; in < nPivotCnt; in++) {
                                            for (int nXThMatCol = 0; nXThMatCol <= nCountOfMatrixXColumns; nXThMatCol++) {
                                                refSolveXMat[in][nXThMatCol] = answer[pLUPivots[in]][nXThMatCol];
                                            }
                                        }
                                    }
                                    catch (ArrayIndexOutOfBoundsException exception)
                                    {
                                        throw new ArrayIndexOutOfBoundsException("Submatrix indices");
                                    }

                                    // X = L_inv(B)
                                    for (int kk = 0; kk < nLUPivotRows; kk++)
                                    {
                                        int kkPlusOne = kk + 1;

                                        for (int kk2 = kkPlusOne; kk2 < nLUPivotRows; kk2++) {
                                            double[] matCol_kk2 = refSolveXMat[kk2];
                                            double LU_kk2_kk = luMat[kk2][kk];
                                            double[] matCol_k = refSolveXMat[kk];

                                            for (int Ax = 0; Ax <= nCountOfMatrixXColumns; Ax++)
                                            {
                                                matCol_kk2[Ax] = matCol_kk2[Ax] - matCol_k[Ax] * LU_kk2_kk;
                                            }
                                        }
                                    }

                                    // X = U_inv(B)
                                    for (int kk = nLUPivotRows - 1; kk >= 0; kk--) {
                                        double[] matCol_k = refSolveXMat[kk];
                                        double LU_kk_kk = luMat[kk][kk];

                                        for (int Ax = 0; Ax <= nCountOfMatrixXColumns; Ax++)
                                        {
                                            matCol_k[Ax] /= LU_kk_kk;
                                        }

                                        for (int kk2 = 0; kk2 < kk; kk2++)
                                        {
                                            double[] matCol_kk2 = refSolveXMat[kk2];
                                            double LU_kk2_kk = luMat[kk2][kk];

                                            for (int Ax = 0; Ax <= nCountOfMatrixXColumns; Ax++)
                                            {
                                                matCol_kk2[Ax] -= matCol_k[Ax] * LU_kk2_kk;
                                            }
                                        }
                                    }

                                    solve = solveX;
                                } while (false);

                                if (solve == null)
                                {
                                    Log.w("EllipseRANSAC", "Error to compute Ellipse Matrix");
                                }
                                else
                                {
                                    // When c exceeds 1, the conic is rescaled so that the y^2
                                    // coefficient becomes 1. With c = 4, every coefficient is
                                    // multiplied by 0.25, giving a = 0.25 and c = 1; otherwise r
                                    // is 1 and a stays 1.
                                    double r = solve.get(1, 0);
                                    if (r > 1.0)
                                    {
                                        r = 1.0 / r;
                                    }
                                    else
                                    {
                                        r = 1.0;
                                    }

                                    EllipseCoefficients lastModel = new EllipseCoefficients();
                                    lastModel.a = r * 1.0;
                                    lastModel.b = solve.get(0, 0) * r;
                                    lastModel.c = solve.get(1, 0) * r;
                                    lastModel.d = solve.get(2, 0) * r;
                                    lastModel.e = solve.get(3, 0) * r;
                                    lastModel.f = solve.get(4, 0) * r;
                                    // The axis rotation is half of atan2(b, a - c). The centre is
                                    // where both partial derivatives of the conic vanish. Fo is
                                    // minus the conic's value at the centre, so the centred,
                                    // rotated equation reads A' x'^2 + C' y'^2 = Fo, with the two
                                    // denominators below as A' and C'.
                                    lastModel.angle = Math.atan2(lastModel.b, lastModel.a - lastModel.c) / 2.0;
                                    double ct = Math.cos(lastModel.angle);
                                    double st = Math.sin(lastModel.angle);
                                    double A = lastModel.a;
                                    double B = lastModel.b;
                                    double bcs = B * ct * st;
                                    double C = lastModel.c;
                                    double D = lastModel.d;
                                    double E = lastModel.e;
                                    double M0c = B * B - 4.0 * A * C;
                                    double yDenominator = C * ct * ct + (A * st * st - bcs);
                                    // find center
                                    double centerX = (C * 2.0 * D - B * E) / M0c;
                                    lastModel.centerX = centerX;
                                    double centerY = (2.0 * A * E - D * B) / M0c;
                                    lastModel.centerY = centerY;
                                    double Fo = C * centerY * centerY + (B * centerX * centerY + A * centerX * centerX) - lastModel.f;
                                    double xl = Fo / (C * st * st + (bcs + A * ct * ct));
                                    // Both squared semi-axes must be positive for a real ellipse;
                                    // a zero or negative value, as from a hyperbola or an empty
                                    // curve, drops this sample.
                                    if (!(xl <= 0.0)) {
                                        double yl = Fo / yDenominator;
                                        if (!(yl <= 0.0)) {
                                            // Axis length on std(X,Y) coordinate system
                                            lastModel.axisX = Math.sqrt(xl);
                                            lastModel.axisY = Math.sqrt(yl);
                                            ellipse_coeff = lastModel;
                                        }
                                    }
                                }
                            }

                            // A sample with no solvable system or no real ellipse is skipped
                            // without being scored.
                            if (ellipse_coeff == null)
                            {
                                continue;
                            }

                            int input_point_num = Input_Point_List.size();
                            EllipseRansacResult current_ransac = new EllipseRansacResult();
                            current_ransac.inliers = new ArrayList<PointF>();
                            current_ransac.points = new ArrayList<PointF>();
                            current_ransac.errors = new ArrayList<Float>();
                            current_ransac.errorSum = 0.0f;
                            current_ransac.coefficients = ellipse_coeff;

                            // The model is scored on every thinned point, not only the 5 samples.
                            // Each error is the square root of the absolute conic value at the
                            // point, an algebraic residual rather than a distance, and errors
                            // under 10 count as inliers.
                            for (int i = 0; i < input_point_num; i++)
                            {
                                PointF point = Input_Point_List.get(i);
                                double x = point.x;
                                double y = point.y;

                                double error_sq = ellipse_coeff.a * x * x;
                                error_sq = ellipse_coeff.b * x * y + error_sq;
                                error_sq = ellipse_coeff.c * y * y + error_sq;
                                error_sq = ellipse_coeff.d * x + error_sq;
                                double error = Math.sqrt(Math.abs(ellipse_coeff.e * y + error_sq + ellipse_coeff.f));
                                boolean is_inlier = error < fCutOffPattern;
                                float fError = (float) error;

                                current_ransac.points.add(point);
                                current_ransac.errors.add(fError);
                                current_ransac.errorSum += fError;

                                if (is_inlier)
                                {
                                    current_ransac.inliers.add(point);
                                }
                            }

                            // save best fit
                            if (bCountInliers) {
                                if (best_inlier_count >= current_ransac.inliers.size()) {
                                    continue;
                                }
                            } else {
                                float fMeanError;
                                int errorNum;
                                if (current_ransac.errors != null && (errorNum = current_ransac.errors.size()) > 0) {
                                    fMeanError = current_ransac.errorSum / errorNum;
                                } else {
                                    fMeanError = Float.MAX_VALUE;
                                }
                                if (!(min_error > fMeanError)) {
                                    continue;
                                }
                            }
                            best_inlier_count = current_ransac.inliers.size();
                            int errorNum;
                            if (current_ransac.errors != null && (errorNum = current_ransac.errors.size()) > 0) {
                                min_error = current_ransac.errorSum / errorNum;
                            } else {
                                min_error = Float.MAX_VALUE;
                            }
                            current_ransac.coefficients = ellipse_coeff;
                            ellipseModel = current_ransac;
                        }
                    }

                    if (ellipseModel != null)
                    {
                        EllipseCoefficients ceff = ellipseModel.coefficients;
                        Log.i("EllipseLibrary", "Ellipse(RANSAC) Inlier num = " + ellipseModel.inliers.size());
                        pEllipseModel = new ClipEllipse();
                        // Converts the fit's axis angle to degrees for ClipEllipse.set. Negative
                        // angles are negated and other angles are subtracted from 360, so -28.6
                        // becomes 28.6 and +28.6 becomes 331.4.
                        float startAngle = (float) (ceff.angle * 180.0 / Math.PI);
                        if (startAngle < 0.0f)
                            startAngle = -startAngle;
                        else
                            startAngle = 360 - startAngle;
                        PointF s = new PointF((float) ceff.centerX, (float) ceff.centerY);

                        pEllipseModel.set((float) ceff.axisX, (float) ceff.axisY, s
                                , startAngle, sampledPoints);
                    }
                    else
                    {
                        pEllipseModel = null;
                    }
                } else {
                    pEllipseModel = null;
                }

                // A RANSAC ellipse survives only when its narrowRate is below the minimum narrow
                // rate and its wideRate is above the minimum wide rate; with style 1's 0.1 and
                // 0.8, that means narrowRate < 0.1 and wideRate > 0.8. fNarrowRate keeps the
                // survivor's rate, or the minimum, as the bar the flat model must beat.
                if (pEllipseModel != null) {
                    fNarrowRate = pEllipseModel.narrowRate;
                    if (!(fNarrowRate < fMinNarrowRate) || !(pEllipseModel.wideRate > fMinWideRate)) {
                        fNarrowRate = fMinNarrowRate;
                        pEllipseModel = null;
                    }
                } else {
                    fNarrowRate = fMinNarrowRate;
                }
            } else {
                fNarrowRate = fMinNarrowRate;
                pEllipseModel = null;
            }

            // Fit a flat ellipse along the longest chord
            if (bLimitAngle)
            {
                ClipEllipse pStraightEllipseModel = null;
                int nsizeOfINputPointList;
                if ((null != sampledPoints) && ((nsizeOfINputPointList = sampledPoints.size()) != 0)) {
                    // Finds the farthest pair of points by checking every pair once, which is
                    // quadratic in the point count. Half the chord is one radius, and the largest
                    // distance of any point from that chord is the other.
                    int currentIndexi = 0;
                    int currentIndexj = 0;
                    float fMaxDistance = 0.0f;
                    for (int ii = 0; ii < nsizeOfINputPointList; ii++) {
                        for (int ij = ii; ij < nsizeOfINputPointList - 1; ij++) {
                            float fCurrentDistance = PointGeometryUtil.distance(sampledPoints.get(ii), sampledPoints.get(ij + 1), false);
                            if (fCurrentDistance > fMaxDistance) {
                                currentIndexi = ii;
                                currentIndexj = ij + 1;
                                fMaxDistance = fCurrentDistance;
                            }
                        }
                    }

                    // find max distance point from the line
                    float fMaxExternalDistance = 0.0f;
                    for (int i = 0; i < nsizeOfINputPointList; i++) {
                        float fCurrentDistance = PointGeometryUtil.distanceToLine(sampledPoints.get(currentIndexi), sampledPoints.get(currentIndexj), sampledPoints.get(i));
                        if (fCurrentDistance > fMaxExternalDistance) {
                            fMaxExternalDistance = fCurrentDistance;
                        }
                    }
                    pStraightEllipseModel = new ClipEllipse();

                    // The flat ellipse is centred on the chord's midpoint and rotated by 360 minus
                    // the chord's angle.
                    float rotateangle = 360.0f - PointGeometryUtil.angle(sampledPoints.get(currentIndexi), sampledPoints.get(currentIndexj));
                    PointF first = sampledPoints.get(currentIndexi);
                    PointF second = sampledPoints.get(currentIndexj);
                    PointF center = new PointF();
                    center.x = (first.x + second.x) / 2.0f;
                    center.y = (first.y + second.y) / 2.0f;
                    pStraightEllipseModel.set(fMaxDistance / 2, fMaxExternalDistance, center, rotateangle, sampledPoints);
                }

                if (pStraightEllipseModel != null)
                {
                    // The flat model replaces the current choice only when its narrowRate beats
                    // fNarrowRate and its wideRate passes the same minimum as the RANSAC model.
                    if (pStraightEllipseModel.narrowRate < fNarrowRate && pStraightEllipseModel.wideRate > fMinWideRate)
                    {
                        pEllipseModel = pStraightEllipseModel;
                    }
                }
            }

            if (null != pEllipseModel) {// use additional Model
                // An accepted ellipse becomes the whole path; bWrap, not lastLineConnect, decides
                // whether buildPath closes it.
                return buildPath(summitCurvePoint_distance, ellipseToPoints(pEllipseModel), bWrap);
            }
            else if (2 == iStyle) {// if Ellipse can't be fitted by Ransac
                // Style 2 falls back to the axis-aligned ellipse inscribed in the points' bounding
                // box; with no points the model stays null and buildPath returns null.
                ClipEllipse pEllipseModeltest = null;

                if ((null != sampledPoints) && (sampledPoints.size() != 0)) {
                    pEllipseModeltest = new ClipEllipse();

                    RectF rect = PointBoundsUtil.getBounds(sampledPoints);

                    if (rect != null)
                    {
                        PointF center = new PointF((rect.right + rect.left) / 2f, (rect.top + rect.bottom) / 2f);
                        pEllipseModeltest.set(rect.width() / 2f, rect.height() / 2f, center, 0, sampledPoints);
                    }
                    else
                    {
                        pEllipseModeltest = null;
                    }
                }

                return buildPath(summitCurvePoint_distance, ellipseToPoints(pEllipseModeltest),
                        bWrap);
            }
        }

        // pointLengthList[i] is the distance from point i-1 to point i. Entry 0 is the closing
        // distance from the last point when bWrap is set, and 0 otherwise. For example, (0,0),
        // (3,4), (3,0) with wrap give 3, 5, 4.
        ArrayList<Float> pointLengthList = new ArrayList<Float>();

        int sampledPointNum = sampledPoints.size();
        // Generate Length List
        if (bWrap)
        {
            float fPreX = 0.0f;
            float fPreY = 0.0f;
            for (int i = 0; i < sampledPointNum; i++) {
                PointF point = sampledPoints.get(i);

                float fCurX = point.x;
                float fCurY = point.y;

                if (i == 0)
                {
                    fPreX = sampledPoints.get(sampledPointNum - 1).x;
                    fPreY = sampledPoints.get(sampledPointNum - 1).y;
                }

                float difx = fCurX - fPreX;
                float dify = fCurY - fPreY;

                pointLengthList.add((float) Math.sqrt((difx * difx) + (dify * dify)));

                fPreX = fCurX;
                fPreY = fCurY;

            }
        }
        else {

            float fPreX = 0.0f;
            float fPreY = 0.0f;
            for (int i = 0; i < sampledPointNum; i++) {
                PointF point = sampledPoints.get(i);

                float fCurX = point.x;
                float fCurY = point.y;

                if (i == 0)
                {
                    pointLengthList.add(0.0f);
                }
                else
                {
                    float difx = fCurX - fPreX;
                    float dify = fCurY - fPreY;

                    pointLengthList.add((float) Math.sqrt((difx * difx) + (dify * dify)));

                }
                fPreX = fCurX;
                fPreY = fCurY;

            }

        }

        // kdIgnoreMaxInternal, 30 pixels, is the arc length looked at on each side of a point when
        // measuring its turning angle; it is later reused as the minimal distance between curve
        // points.
        int kdIgnoreMaxInternal = (int) kAngleThresholdLimit;

        int pointSize = sampledPoints.size();
        ArrayList<Float> valueList = new ArrayList<Float>();
        // Compute the turning angle of every point
        for (int curpoint = 0; curpoint < pointSize; ++curpoint) {
            final float fOriginAccumLen = kdIgnoreMaxInternal;

            // Find Before Point
            int preIndex;
            // The backward search steps back one point at a time, at most 11 points and fewer on
            // short lists, until the int-truncated sum of segment lengths passes 30; without wrap
            // it stops at point 0. With points 12 apart, the sums from point 20 are 12, 24 and 36,
            // so preIndex is 17.
            int lengthNum = pointLengthList.size();
            if (lengthNum > 0 && curpoint >= 0) {
                int iBackSearchRange = lengthNum - 1;
                if (10 <= iBackSearchRange)
                    iBackSearchRange = 10;

                int iEndSearch = curpoint - iBackSearchRange;
                int iAccumLen = 0;
                preIndex = -1;
                for (int i = curpoint; i >= iEndSearch; --i) {
                    preIndex = i - 1;

                    if (preIndex < 0) {
                        if (!bWrap) {
                            preIndex = 0;
                            break;
                        }
                        preIndex = i + lengthNum - 1;
                    }

                    if ((preIndex + 1) >= lengthNum) {
                        iAccumLen = (int) (pointLengthList.get(0) + iAccumLen);
                    } else {
                        iAccumLen = (int) (pointLengthList.get(preIndex + 1) + iAccumLen);
                    }

                    if (iAccumLen > fOriginAccumLen) {
                        break;
                    }
                }
            } else {
                preIndex = -1;
            }

            if (preIndex == -1) {
                valueList.add(0.0f);
                continue;
            }

            // Find Next Point
            int nextIndex;
            // The forward search mirrors it with at most 10 points ahead and stops at the last
            // point without wrap; with points 12 apart it moves from point 20 to 23.
            int lengthNum2 = pointLengthList.size();
            if (curpoint >= 0 && lengthNum2 > 0) {
                int lastIndex = lengthNum2 - 1;
                int iNextSearchRange = 10;
                if (10 > lastIndex)
                    iNextSearchRange = lastIndex;

                int iEndSearch = iNextSearchRange + curpoint;
                int iAccumLen = 0;
                nextIndex = -1;
                for (int i = curpoint + 1; i <= iEndSearch; ++i) {
                    if (i >= lengthNum2) {
                        if (!bWrap) {
                            nextIndex = lastIndex;
                            break;
                        }
                        nextIndex = i - lengthNum2;
                        iAccumLen = (int) (pointLengthList.get(nextIndex) + iAccumLen);
                    } else {
                        iAccumLen = (int) (pointLengthList.get(i) + iAccumLen);
                        nextIndex = i;
                    }

                    if (iAccumLen > fOriginAccumLen) {
                        break;
                    }
                }
            } else {
                nextIndex = -1;
            }

            if (nextIndex == -1) {
                valueList.add(0.0f);
            } else {
                PointF curPoint = sampledPoints.get(curpoint);
                PointF prePoint = sampledPoints.get(preIndex);
                PointF nextPoint = sampledPoints.get(nextIndex);

                // The stored value is the absolute angle between the incoming direction, from
                // prePoint to the current point, and the outgoing direction, from the current
                // point to nextPoint. It is compared below with angleThreshold, which is 25 by
                // default.
                float angle = PointGeometryUtil.angleBetween(
                        curPoint.x - prePoint.x,
                        curPoint.y - prePoint.y,
                        nextPoint.x - curPoint.x,
                        nextPoint.y - curPoint.y
                );
                valueList.add((float) Math.abs((double) angle));
            }
        }

        int nOriCount = valueList.size();

        // Generate Curve Point List
        final int CurvePoint_Off = 0;
        final int CurvePoint_On = 1;

        ArrayList<Integer> curvePointList = new ArrayList<Integer>();

        // Marks a point as a curve point when its angle reaches angleThreshold and forms a local
        // peak: the angle rose from the previous point and falls toward the next. iPreStatus and
        // iNextStatus persist from point to point, so an equal neighbour keeps the status left by
        // the last rise or fall. Example with a threshold of 25: values 10, 40, 35 mark 40, since
        // it rose from 10 and falls to 35, but not 35, which fell.
        int iPreStatus = CurvePoint_Off;
        int iNextStatus = CurvePoint_Off;
        float pre = 0.0f;
        for (int cur = 0; cur < nOriCount; ++cur) {
            float fCurValue = valueList.get(cur);

            if (fCurValue < fAngleThreshold) {
                curvePointList.add(CurvePoint_Off);
            } else if ((cur == 0 || cur == nOriCount - 1) && !bWrap) {
                curvePointList.add(CurvePoint_On);
            } else {
                float fNext;
                // With wrap, point 0 compares with the last point only when the closing segment is
                // shorter than 30 pixels, and otherwise treats its predecessor as 0. For the last
                // point, only the rise from its predecessor decides.
                if (cur == 0) {
                    if (pointLengthList.get(0) < kdIgnoreMaxInternal) {
                        pre = valueList.get(nOriCount - 1);
                    } else {
                        pre = 0.0f;
                    }

                    fNext = valueList.get(cur + 1);
                } else if (cur == nOriCount - 1) {
                    if (pointLengthList.get(0) < kdIgnoreMaxInternal) {
                        fNext = valueList.get(0);
                    } else {
                        fNext = valueList.get(nOriCount - 1);
                    }
                } else {
                    fNext = valueList.get(cur + 1);
                }

                // Compute Degree Status
                float fPreDif = fCurValue - pre;
                if (fPreDif > 0) {
                    iPreStatus = CurvePoint_On;
                } else if (fPreDif < 0) {
                    iPreStatus = CurvePoint_Off;
                }

                float fNextDif = fNext - fCurValue;
                if (fNextDif < 0) {
                    iNextStatus = CurvePoint_On;
                } else if (fNextDif > 0) {
                    iNextStatus = CurvePoint_Off;
                }
                if (iPreStatus == CurvePoint_On) {
                    if ((cur == nOriCount - 1) || iNextStatus == CurvePoint_On) {
                        curvePointList.add(CurvePoint_On);
                    } else {
                        curvePointList.add(CurvePoint_Off);
                    }

                } else {
                    curvePointList.add(CurvePoint_Off);
                }
            }

            pre = fCurValue;
        }

        // Thins curve points closer than 30 pixels. Because valueList is passed as the strength
        // list, the point with the larger turning angle is kept.
        removeCloseCurvePoints(curvePointList, sampledPoints, valueList, kdIgnoreMaxInternal);

        // Style 0 never builds knees: it smooths the points between curve points and draws the
        // result as one quadratic chain.
        if (iStyle == 0) {
            // Apply Average Window Filter
            final ArrayList<PointF> avarageWindowedPointArray = averageWindow(sampledPoints,
                    curvePointList, pointLengthList, iAverageCount, kAngleThresholdLimit, bWrap);

            // Convert PointList to Path
            return pointsToPath(avarageWindowedPointArray != null ? avarageWindowedPointArray : sampledPoints, bWrap);
        }

        // Knees start from the surviving curve points. A gap splits when its farthest point lies
        // more than suitableKneeRate percent of the chord, or 50 pixels, off the chord. Added
        // knees are corners only when processMinimalAngle is set, and the summit distance keeps
        // split points 20 pixels from the knees around them.
        final ArrayList<ClipPoint> finalKneePointList = findKneePoints(sampledPoints, curvePointList, fSuitableKneeRate, bProcessMinimalAngle, summitCurvePoint_distance);
        if (finalKneePointList == null) {
            return null;
        }
        // Regression line
        if (bStraightLine) {
            // Snapping x and then y with a 30-pixel rate makes near-equal knee coordinates
            // identical, so nearly horizontal and vertical edges become exact; smoothAxis may also
            // drop knees that end up duplicated.
            smoothAxis(finalKneePointList, true, kAngleThresholdLimit);
            smoothAxis(finalKneePointList, false, kAngleThresholdLimit);
        }

        if (iStyle == 1) {
            if (isRectangle(finalKneePointList, kAngleThresholdLimit) == false) {
                allCorners(finalKneePointList);
            }

            // Style 1 draws its knees with 20-pixel rounded corners.
            return buildPath(summitCurvePoint_distance, finalKneePointList, bWrap);
        }
        // Style 3 keeps its knees only if they form a rectangle within 30 pixels; otherwise it
        // draws the bounding box of all sampled points as a rectangle.
        if (iStyle == 3) {
            if (isRectangle(finalKneePointList, kAngleThresholdLimit)) {
                return buildPath(summitCurvePoint_distance, finalKneePointList, bWrap);
            }
            return buildPath(summitCurvePoint_distance, rectToPoints(PointBoundsUtil.getBounds(sampledPoints)), bWrap);
        }
        // Styles 4 and 5 draw the knees directly, style 4 with sharp corners (summit distance 0)
        // and style 5 with 20-pixel rounding.
        if (iStyle == 4) {
            return buildPath(summitCurvePoint_distance, finalKneePointList, bWrap);
        }
        if (iStyle == 5) {
            return buildPath(summitCurvePoint_distance, finalKneePointList, bWrap);
        }

        // Reached only for a style outside 0 to 5, because every one of those styles has returned
        // above.
        Log.e("SmartClipLibrary", "Undefined Style");
        return null;
    }
}
