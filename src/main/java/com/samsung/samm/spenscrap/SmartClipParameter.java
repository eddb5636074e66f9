/*
 * Holds one smart clip style's outline-building settings as public mutable fields with no
 * behaviour. Every field starts at its Java default (0, 0f or false) until the code filling it
 * sets a value.
 */
package com.samsung.samm.spenscrap;

/**
 * How a smart clip outline is built from a drawn lasso, one set per style (see
 * SmartClipLibrary.createParameter): averaging, corner angle threshold, knee detection, ellipse
 * fitting and its acceptance rates (percent), and how the path is closed.
 */
public class SmartClipParameter {
    public int style;
    public int averageCount;
    public float angleThreshold;
    public boolean wrap;
    public boolean lastLineConnect;
    public boolean summitCurvePoint;
    public boolean processMinimalAngle;
    /**
     * This rate is an int, so it and the two rates below hold whole percents only.
     */
    public int suitableKneeRate;
    public boolean limitAngle;
    public boolean simpleEllipseCheck;
    public boolean middleRemove;
    public boolean shortCutEllipseFit;
    public boolean projectionModel;
    public int minNarrowRate;
    public int minWideRate;
    public boolean straightLine;
    // Shape options the smart select previews set before building a path: rounded corners, circular
    // fitting, straight-line shapes and trimming of the path's ends.
    public boolean mbRounding;
    public boolean mbCircular;
    public boolean mbLinearShape;
    public boolean mbTrim;
}
