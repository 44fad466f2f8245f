package attrs;

/**
 * The position in ATTRIBUTES is the styleable index, and this array has only index 0.
 */
public final class AttrIds {
    // Styleable attribute ids.
    public static final int[] ATTRIBUTES = {2130968992};
}
