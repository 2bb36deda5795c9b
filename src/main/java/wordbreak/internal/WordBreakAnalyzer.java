/*
 * Computes break points for a span of request text. The span is lowercased and padded with spaces,
 * every substring is looked up in a rule map whose values carry digit scores, the highest digit at
 * each gap wins, and odd scores mark breaks. Markers and letter-neighbour checks then adjust the
 * result. The rule map is public and starts empty; with no rules only soft hyphens and qualifying
 * hyphens give breaks.
 */
package wordbreak.internal;

import java.util.HashMap;

import app.tasks.ContentRequest;

public final class WordBreakAnalyzer
{
    public static WordBreakAnalyzer instance;
    /**
     * Values are prefix-mode slices holding scores; lookups use a plain slice, which equals the
     * stored key when the letters match.
     */
    public final HashMap<CharSlice, CharSlice> rules;

    public WordBreakAnalyzer()
    {
        rules = new HashMap<>();
    }

    /**
     * Returns one flag per gap of req.text from cursor for length chars, where flag i is the gap
     * before request char i, and flag length is the gap after the last.
     */
    public BreakFlags analyze( ContentRequest req )
    {
        //------------------------------------------------
        // Lowercase text and force edge word borders.
        //------------------------------------------------

        final boolean[] isLetter = new boolean[ req.length ];
        // Index j in text holds request char j-1; the spaces at both ends let rules match at word
        // edges.
        final char[] text = new char[ 2 + req.length ];
        text[0] = ' ';

        int i = 0, j = 1, k = req.cursor;
        while ( i < isLetter.length )
        {
            char c = req.text[k];

            // Apostrophes and carets count as letters, both for lookup and for the later letter
            // checks.
            if ( c == '\'' || c == '^' || Character.isLetter( c ) )
            {
                isLetter[i] = true;
                text[j] = Character.toLowerCase( c );
            }
            else
            {
                text[j] = ' ';
            }

            i++;
            k++;
            j++;
        }

        text[ 1 + req.length ] = ' ';

        //-------------------------------------------------
        // Apply rules.
        //-------------------------------------------------

        final BreakFlags breaking = new BreakFlags( text.length );
        final boolean[] breakFlags = breaking.flags;

        if ( ! rules.isEmpty() )
        {
            // scores[p] is the best digit for the gap before text[p]; the extra slot covers the
            // gap after the last char.
            byte[] scores = new byte[ 1 + text.length ];

            HashMap<CharSlice, CharSlice> localRules = rules;
            // One reusable probe whose buffer is as long as text, so any suffix fits.
            CharSlice done = new CharSlice( text, 0,
                text.length, false );

            int offset = 0,  length = text.length - 1;
            // Stops before the trailing space, so no lookup starts there.
            while ( offset < length )
            {
                // j1 - 1 is the number of chars left from offset; the inner loop tries every
                // prefix of them, longest first.
                int j1 = text.length - offset + 1;
                System.arraycopy( text, offset, done.chars, 0, j1 - 1 );
                done.length = j1 - 1;
                done.hash = 0;

                while ( --j1 > 0 )
                {
                    done.length = j1;
                    // Without this reset the hash cached for the previous length would be reused.
                    done.hash = 0;
                    CharSlice found = localRules.get( done );

                    if ( found != null )
                    {
                        byte[] ruling = found.digits;
                        k = found.length;
                        j = offset;

                        i = 0;
                        // A rule with k letters has k + 1 scores, applied to gaps offset to offset
                        // + k, keeping the maximum; e.g. rule "a1b" matched at offset 1 raises
                        // scores[2] to 1.
                        while ( i <= k )
                        {
                            int val = ruling[i];
                            if ( scores[j] < val ) scores[j] = (byte) val;
                            i++;
                            j++;
                        }
                    }
                }

                offset++;
            }

            i = 0;
            k = 1;
            while ( i < length )
            {
                // Flag i reads scores[i + 1], the gap before text[i + 1], which is request char i,
                // so in the "a1b" example flag 1 marks the gap between request chars 0 and 1.
                breakFlags[i++] = scores[k++] % 2 == 1;
            }
        }
        else
        {
            i = 0;
            while (i < text.length - 1)
            {
                breakFlags[i++] = false;
            }
        }

        //-----------------------------------
        // Apply marker and padding checks.
        //-----------------------------------

        i = 0;
        // k trails i by one, so marker is the request char just before gap i.
        k = req.cursor - 1;
        while ( i <= req.length )
        {
            // no break close to either edge of the request
            if ( i < 2 || i > req.length - 2 )
                breakFlags[i] = false;
            else
            {
                char marker = req.text[k];

                // soft hyphen: always a break point
                if ( marker == '\u00AD' )
                {
                    breakFlags[i] = true;
                }

                // hyphen: break only with two letters before it and two after it
                else if ( marker == '-' )
                {
                    // isLetter[i-3] and isLetter[i-2] are the two chars before the hyphen at i-1,
                    // and i >= 3 keeps the first index in range.
                    breakFlags[i] = i >= 3 && isLetter[i-3]
                        && isLetter[i-2] && isLetter[i] && isLetter[i+1];
                }

                // default: keep a rule's break only with two letters on each side
                else
                {
                    // With no rules every flag is false by now, so here no break survives.
                    breakFlags[i] = breakFlags[i] && isLetter[i-2] && isLetter[i-1]
                        && isLetter[i] && isLetter[i+1];
                }
            }

            i++;
            k++;
        }

        return breaking;
    }
}
