package spring;

/** How the corner springs reach a new polygon. */
public enum AnimationType {
    /** The corners are placed at once. */
    SHOW,
    /** The corners spring toward their targets. */
    MOVE
}
