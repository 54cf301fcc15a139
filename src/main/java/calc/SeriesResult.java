package calc;

/**
 * The value read from a marking, and whether its digits are those of a standard series.
 */
public class SeriesResult {
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_NON_STANDARD = 1;

    final Double value;
    final int type;

    public SeriesResult(double value, int type) {
        this.value = value;
        this.type = type;
    }

    public Double getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public boolean isNonStandard() {
        return type == TYPE_NON_STANDARD;
    }
}
