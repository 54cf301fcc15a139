package k3;

/**
 * Utility class for working with mode bitmasks to determine which indices are required or unused.
 * A mode is represented as a 4-bit bitmask where:
 * bit3 = Voltage
 * bit2 = Current
 * bit1 = Resistance
 * bit0 = Power
 */
public abstract class ModeUtils {

    /**
     * Returns indices corresponding to parameters that are NOT set in the given mode.
     * Example:
     * mode = 3 (0011) → returns { Voltage(0), Current(1) }
     *
     * @param mode The OHM mode bitmask.
     * @return ComplementIndexList containing indices of absent parameters.
     */
    public static ComplementIndexList complementIndices(int mode) {
        ComplementIndexList outdata = new ComplementIndexList();
        // XOR with 0x0f flips the four low bits, turning outputs into inputs: 3 (0011) becomes 12
        // (1100).
        mode = mode ^ 0x0f;
        int n = 0;

        // The result list holds two entries, so mode must have exactly two of its four low bits
        // set. The six valid modes are 3, 5, 6, 9, 10 and 12.
        if ((mode & 0x8) == 8)    //bit 3 => V
            outdata.add(n+0);
        if ((mode & 0x4) == 0x4)  //bit 2 => I
            outdata.add(n+1);
        if ((mode & 0x2) == 0x2)  //bit 1 => R
            outdata.add(n+2);
        if ((mode & 0x1) == 0x1)  //bit 0 => P
            outdata.add(n+3);
        return outdata;
    }

    /**
     * Returns indices corresponding to parameters that ARE set in the given mode.
     * Example:
     * mode = 6 (0110) → returns { Current(1), Resistance(2) }
     *
     * @param mode The OHM mode bitmask.
     * @return IndexList containing indices of present parameters.
     */
    public static IndexList indexSet(int mode) {
        IndexList outdata = new IndexList();
        int n = 0;

        if ((mode & 0x8) == 8)    //bit 3 => V
            outdata.add(n+0);
        if ((mode & 0x4) == 0x4)  //bit 2 => I
            outdata.add(n+1);
        if ((mode & 0x2) == 0x2)  //bit 1 => R
            outdata.add(n+2);
        if ((mode & 0x1) == 0x1)  //bit 0 => P
            outdata.add(n+3);

        return outdata;
    }
}
