/*
 * Character sequence used as a hash key for break rules. It is built either as a plain copy of a
 * char range or, in prefix mode, as a pattern whose digits are split off into a separate score
 * array. Equality and hashing look only at the first length chars, so a reusable plain slice can
 * look up a pattern stored under its letters.
 */
package wordbreak.internal;

public final class CharSlice
{
    public final char[] chars;
    public final byte[] digits;

    /**
     * hash caches hashCode, with 0 meaning not yet computed; whoever changes chars or length must
     * set it back to 0.
     */
    public int hash, length;

    public CharSlice( char[] chars, int offset, int length, boolean prefix )
    {
        if ( prefix )
        {
            // Counts non-digit characters, which become the pattern letters.
            int trim = 0;
            for ( int i = 0; i < length; ++i )
            {
                char c = chars[ offset + i ];
                if ( c > '9' || c < '0' ) trim++;
            }

            char[] new_chars = new char[ trim ];
            // One score slot sits before each letter plus one after the last, e.g. "a1b2" gives
            // letters "ab" and digits 0, 1, 2.
            byte[] new_digits = new byte[ trim + 1 ];

            int i = 0, j = 0;
            while ( i < length )
            {
                int c = chars[ offset + i++ ];
                if ( c > '9' || c < '0' )
                {
                    new_chars[j] = ( char ) c;
                    j++;
                }
                else
                {
                    // A digit lands in the slot before the next letter, so a later digit in the
                    // same slot overwrites an earlier one.
                    new_digits[j] = ( byte ) ( c - '0' );
                }
            }

            this.length = trim;
            this.chars = new_chars;
            this.digits = new_digits;
        }
        else
        {
            char[] arr = new char[ length ];
            System.arraycopy( chars, offset, arr, 0, length );

            this.length = length;
            this.chars = arr;
            this.digits = null;
        }
    }

    //----------------------------------------------------

    @Override
    public boolean equals( Object obj )
    {
        if ( obj == null || ! ( obj instanceof CharSlice ) ) return false;
        CharSlice other = ( CharSlice ) obj;

        int i = length;
        // Digits are not compared, so a plain slice equals a pattern with the same letters.
        if ( i != other.length ) return false;
        char[] a1 = chars;
        char[] a2 = other.chars;
        while ( i != 0 )
            if ( a1[ --i ] != a2[ i ] ) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int h = hash;
        if ( h == 0 )
        {
            char[] a = chars;
            int i = length;
            h = 0;
            // Hashes from the last char back, e.g. "ab" gives 31 * 'b' + 'a' = 3135.
            while ( i != 0 )
                h = 31 * h + a[ --i ];
            hash = h;
        }

        return h;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while ( i < length )
        {
            if ( digits != null )
            {
                // Each score is printed before its letter, zeros included, so "a1b" prints as
                // "0a1b0".
                sb.append( digits[i] );
            }
            sb.append( chars[i++] );
        }
        if ( digits != null )
        {
            sb.append( digits[i] );
        }

        return sb.toString();
    }
}
