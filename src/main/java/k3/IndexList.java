package k3;

/**
 * A simple integer list (up to 2 elements) used to store
 * the indices of parameters that are "highlighted" for
 * the given OHM mode.
 */
public class IndexList {

    /**
     * A third add throws ArrayIndexOutOfBoundsException.
     */
    public void add(int n) {
        data[size] = n;
        size++;
    }

    int[] data;

    public IndexList() {
        data = new int[2];
        size = 0;
    }

    /**
     * Returns the backing array, always of length two; unfilled slots read as 0.
     */
    public int[] toArray() {
        return data;
    }

    int size;
}
