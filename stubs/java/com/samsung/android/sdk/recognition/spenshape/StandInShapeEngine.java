package com.samsung.android.sdk.recognition.spenshape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Stands in for the native shape recognition library behind the recognizers' JNI tables (its
 * objects and its recognizer), which is not in the app. Native objects are Java objects here,
 * found by handle. The recognizer looks at each stroke on its own: a stroke that runs straight is
 * a Line; a closed stroke whose points keep an even distance from its centre is a Circle (equal
 * sides) or an Ellipse; a closed stroke that simplifies to three corners is a Triangle, to four
 * right-angled corners a Square (equal sides) or Rect; a smooth open bend is an Arc; anything else
 * is Unknown, the stroke kept as drawn. Each candidate has a relevance from 0 to 100, and the
 * candidates of a stroke are ordered from the most relevant.
 */
public class StandInShapeEngine {
    /**
     * One candidate: the shape's name (its ShapeType without the prefix), relevance, whether it
     * is closed, and the points of the recognized shape.
     */
    public static class Shape {
        public String name;
        public int relevance;
        public boolean closed;
        public List<float[]> points;

        Shape(String name, int relevance, boolean closed, List<float[]> points) {
            this.name = name;
            this.relevance = relevance;
            this.closed = closed;
            this.points = points;
        }
    }

    /**
     * A native recognizer's state.
     */
    public static class Recognizer {
        public float ppi = 160;
    }

    private static final HashMap<Long, Object> sObjects = new HashMap<Long, Object>();
    private static long sNextHandle = 1;

    public static synchronized long put(Object object) {
        long handle = sNextHandle++;
        sObjects.put(handle, object);
        return handle;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(long handle) {
        return (T) sObjects.get(handle);
    }

    public static synchronized void remove(long handle) {
        sObjects.remove(handle);
    }

    private static final int SAMPLES = 64;

    private static float dist(float[] a, float[] b) {
        return (float) Math.hypot(a[0] - b[0], a[1] - b[1]);
    }

    private static float length(List<float[]> points) {
        float length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += dist(points.get(i - 1), points.get(i));
        }
        return length;
    }

    /**
     * count points spread evenly along the stroke.
     */
    private static List<float[]> resample(List<float[]> points, int count) {
        List<float[]> out = new ArrayList<float[]>();
        float step = length(points) / (count - 1);
        out.add(points.get(0).clone());
        float carried = 0;
        for (int i = 1; i < points.size() && out.size() < count; i++) {
            float[] a = points.get(i - 1);
            float[] b = points.get(i);
            float segment = dist(a, b);
            float position = step - carried;
            while (segment > 0 && position <= segment && out.size() < count) {
                float t = position / segment;
                out.add(new float[] {a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t});
                position += step;
            }
            carried = segment - (position - step);
        }
        while (out.size() < count) {
            out.add(points.get(points.size() - 1).clone());
        }
        return out;
    }

    private static float distToSegment(float[] p, float[] a, float[] b) {
        float dx = b[0] - a[0];
        float dy = b[1] - a[1];
        float lengthSquared = dx * dx + dy * dy;
        if (lengthSquared == 0) {
            return dist(p, a);
        }
        float t = Math.max(0, Math.min(1, ((p[0] - a[0]) * dx + (p[1] - a[1]) * dy) / lengthSquared));
        return dist(p, new float[] {a[0] + dx * t, a[1] + dy * t});
    }

    /**
     * Douglas-Peucker: the points of the polyline that stay when every point within epsilon of
     * the simplified line is dropped.
     */
    private static List<float[]> simplify(List<float[]> points, float epsilon) {
        if (points.size() < 3) {
            return new ArrayList<float[]>(points);
        }
        int index = 0;
        float farthest = 0;
        for (int i = 1; i < points.size() - 1; i++) {
            float d = distToSegment(points.get(i), points.get(0), points.get(points.size() - 1));
            if (d > farthest) {
                farthest = d;
                index = i;
            }
        }
        if (farthest <= epsilon) {
            List<float[]> ends = new ArrayList<float[]>();
            ends.add(points.get(0));
            ends.add(points.get(points.size() - 1));
            return ends;
        }
        List<float[]> left = simplify(points.subList(0, index + 1), epsilon);
        List<float[]> right = simplify(points.subList(index, points.size()), epsilon);
        List<float[]> out = new ArrayList<float[]>(left.subList(0, left.size() - 1));
        out.addAll(right);
        return out;
    }

    private static float angleAt(float[] previous, float[] corner, float[] next) {
        double a = Math.atan2(previous[1] - corner[1], previous[0] - corner[0]);
        double b = Math.atan2(next[1] - corner[1], next[0] - corner[0]);
        double degree = Math.toDegrees(Math.abs(a - b));
        return (float) (degree > 180 ? 360 - degree : degree);
    }

    private static int clampRelevance(double value) {
        return (int) Math.round(Math.max(0, Math.min(100, value)));
    }

    /**
     * The candidates for each stroke, in stroke order.
     */
    public static List<List<Shape>> recognize(List<List<float[]>> strokes) {
        List<List<Shape>> result = new ArrayList<List<Shape>>();
        for (List<float[]> stroke : strokes) {
            result.add(recognizeStroke(stroke));
        }
        return result;
    }

    static List<Shape> recognizeStroke(List<float[]> stroke) {
        List<Shape> candidates = new ArrayList<Shape>();
        float pathLength = stroke.size() < 2 ? 0 : length(stroke);
        if (pathLength == 0) {
            candidates.add(new Shape("Unknown", 100, false, stroke));
            return candidates;
        }
        List<float[]> points = resample(stroke, SAMPLES);
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (float[] p : points) {
            minX = Math.min(minX, p[0]);
            minY = Math.min(minY, p[1]);
            maxX = Math.max(maxX, p[0]);
            maxY = Math.max(maxY, p[1]);
        }
        float width = maxX - minX;
        float height = maxY - minY;
        float diagonal = (float) Math.hypot(width, height);
        float[] first = points.get(0);
        float[] last = points.get(points.size() - 1);
        boolean closed = dist(first, last) < 0.2f * pathLength && pathLength > 2.1f * diagonal;
        int best = 0;

        if (!closed) {
            float chord = dist(first, last);
            float deviation = 0;
            for (float[] p : points) {
                deviation = Math.max(deviation, distToSegment(p, first, last));
            }
            float straightness = chord / pathLength;
            if (chord > 0 && straightness > 0.9f && deviation < 0.08f * chord) {
                int relevance = clampRelevance(100 - 500 * deviation / chord);
                List<float[]> ends = new ArrayList<float[]>();
                ends.add(first);
                ends.add(last);
                candidates.add(new Shape("Line", relevance, false, ends));
                best = Math.max(best, relevance);
            } else {
                float turning = 0;
                float turningAbs = 0;
                for (int i = 1; i < points.size() - 1; i++) {
                    double a = Math.atan2(points.get(i)[1] - points.get(i - 1)[1], points.get(i)[0] - points.get(i - 1)[0]);
                    double b = Math.atan2(points.get(i + 1)[1] - points.get(i)[1], points.get(i + 1)[0] - points.get(i)[0]);
                    double d = b - a;
                    while (d > Math.PI) d -= 2 * Math.PI;
                    while (d < -Math.PI) d += 2 * Math.PI;
                    turning += d;
                    turningAbs += Math.abs(d);
                }
                // A bend that always turns the same way, less than a full turn, is an arc.
                if (turningAbs > 0 && Math.abs(turning) > 0.9f * turningAbs && turningAbs < Math.toRadians(300)) {
                    int relevance = clampRelevance(100 * Math.abs(turning) / turningAbs - 10);
                    candidates.add(new Shape("Arc", relevance, false, points));
                    best = Math.max(best, relevance);
                }
            }
        } else if (width > 0 && height > 0) {
            float cx = (minX + maxX) / 2;
            float cy = (minY + maxY) / 2;
            float error = 0;
            for (float[] p : points) {
                double r = Math.hypot((p[0] - cx) / (width / 2), (p[1] - cy) / (height / 2));
                error += Math.abs(r - 1);
            }
            error /= points.size();
            float aspect = Math.min(width, height) / Math.max(width, height);
            if (error < 0.12f) {
                int relevance = clampRelevance(100 - 250 * error);
                List<float[]> contour = new ArrayList<float[]>();
                for (int i = 0; i < 32; i++) {
                    double t = 2 * Math.PI * i / 32;
                    contour.add(new float[] {(float) (cx + width / 2 * Math.cos(t)), (float) (cy + height / 2 * Math.sin(t))});
                }
                candidates.add(new Shape(aspect > 0.85f ? "Circle" : "Ellipse", relevance, true, contour));
                candidates.add(new Shape(aspect > 0.85f ? "Ellipse" : "Circle", clampRelevance(relevance * aspect - 10), true, contour));
                best = Math.max(best, relevance);
            }
            List<float[]> ring = new ArrayList<float[]>(points);
            ring.set(ring.size() - 1, first);
            List<float[]> corners = simplify(ring, 0.06f * diagonal);
            corners = corners.subList(0, corners.size() - 1);
            int count = corners.size();
            float polygonError = 0;
            for (float[] p : points) {
                float d = Float.MAX_VALUE;
                for (int i = 0; i < count; i++) {
                    d = Math.min(d, distToSegment(p, corners.get(i), corners.get((i + 1) % count)));
                }
                polygonError += d;
            }
            polygonError /= points.size() * diagonal;
            if (count == 3) {
                int relevance = clampRelevance(100 - 1000 * polygonError);
                candidates.add(new Shape("Triangle", relevance, true, new ArrayList<float[]>(corners)));
                best = Math.max(best, relevance);
            } else if (count == 4) {
                float worst = 0;
                for (int i = 0; i < 4; i++) {
                    worst = Math.max(worst, Math.abs(90 - angleAt(corners.get((i + 3) % 4), corners.get(i), corners.get((i + 1) % 4))));
                }
                if (worst < 25) {
                    int relevance = clampRelevance(100 - 1000 * polygonError - worst);
                    float sideA = dist(corners.get(0), corners.get(1));
                    float sideB = dist(corners.get(1), corners.get(2));
                    boolean square = Math.min(sideA, sideB) / Math.max(sideA, sideB) > 0.85f;
                    candidates.add(new Shape(square ? "Square" : "Rect", relevance, true, new ArrayList<float[]>(corners)));
                    candidates.add(new Shape(square ? "Rect" : "Square", clampRelevance(relevance - 20), true, new ArrayList<float[]>(corners)));
                    best = Math.max(best, relevance);
                } else {
                    int relevance = clampRelevance(80 - 1000 * polygonError - worst);
                    candidates.add(new Shape("Quadrilateral", relevance, true, new ArrayList<float[]>(corners)));
                    best = Math.max(best, relevance);
                }
            }
        }
        candidates.add(new Shape("Unknown", 100 - best, closed, stroke));
        Collections.sort(candidates, new Comparator<Shape>() {
            @Override
            public int compare(Shape a, Shape b) {
                return b.relevance - a.relevance;
            }
        });
        return candidates;
    }
}
