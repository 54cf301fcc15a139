/*
 * Mutable holder of two public int values, both set by the constructor.
 */
package app.resistor;

public class IntPair
{
    public int first,second;

    public IntPair(int first,int second)
    {
        this.first=first;
        this.second=second;
    }
}
