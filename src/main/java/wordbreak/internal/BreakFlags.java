/*
 * Holds one break flag per gap between adjacent characters, so capacity minus one.
 */
package wordbreak.internal;

public final class BreakFlags
{
    public final boolean[] flags;

    public BreakFlags( int capacity )
    {
        this.flags = new boolean[ capacity - 1 ];
    }
}
