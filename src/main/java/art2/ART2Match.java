package art2;

/**
 * The nearest cluster found for a pattern and its distance; index -1 when none is near enough.
 */
public class ART2Match {
    public float distance;
    public int index;
}
