/*
 * Plain mutable holder. Nothing here derives the centre, axes or angle from the six coefficients,
 * so the code filling it must set both groups.
 */
package ellipse;

/**
 * A conic a*x^2 + b*xy + c*y^2 + d*x + e*y + f = 0, with the centre, axis lengths and rotation
 * (radians) of the ellipse it describes.
 */
public class EllipseCoefficients {
    public double a;
    public double b;
    public double c;
    public double d;
    public double e;
    public double f;
    public double angle;
    public double centerX;
    public double centerY;
    public double axisX;
    public double axisY;
}
