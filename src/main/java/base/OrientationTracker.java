package base;

/**
 * The device's current rotation in degrees: 0, 90, 180 or 270.
 */
public class OrientationTracker {
    public int rotation;
}
