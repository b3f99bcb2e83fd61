/*
 * Wraps space-separated text into lines whose measured width stays within a limit, then looks for
 * a narrower width that gives no more lines but more even ones. wrapString splits the text into
 * Word objects, basicWrapString packs them greedily into lines joined by single spaces, and
 * computeQuality scores a result by its shortest-to-longest line ratio. Width is measured by a
 * StringLengthFactory, by default the character count, and a single word wider than the limit
 * still gets a line of its own.
 */
package janus.tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class TextWrapper
{
    /**
     * Shared stateless instance used by the two-argument wrapString.
     */
    public static final StringLengthFactory DEFAULT_LENGTH_FACTORY = new CharacterNumberLengthFactory();

    /**
     * Measures width as String.length(), one unit per char.
     */
    private static class CharacterNumberLengthFactory implements StringLengthFactory
    {
        public int getLength(String str)
        {
            return(str.length());
        }
    }

    private TextWrapper() {}

    /**
     * Greedy packing: a word joins the current line when the line's width plus the word plus one
     * separating space fits maxWidth, otherwise it starts a new line. The result always has at
     * least one line, which is empty only when there are no words.
     */
    private static String[] basicWrapString(List wordsList, StringLengthFactory lengthFactory, int maxWidth)
    {
        ArrayList lines = new ArrayList();
        int currentLineLength = 0;
        ArrayList currentLine = new ArrayList();
        for(Iterator it = wordsList.iterator(); it.hasNext();)
        {
            Word w = (Word)it.next();
            String currentWord = w.getString();
            int currentLength = w.getLength();
            // The first word of a line is added with no separator and no width test, so it is
            // accepted even when wider than maxWidth.
            if(currentLineLength > 0)
            {
                // Example with character lengths and maxWidth 8: "aa bb cc" reaches 8, then "dd"
                // gives 8 + 2 + 1 = 11 > 8 and opens a new line.
                int futureLineLength = currentLineLength + currentLength + 1;
                if(futureLineLength > maxWidth)
                {
                    lines.add(currentLine);
                    currentLine = new ArrayList();
                    currentLine.add(currentWord);
                    currentLineLength = lengthFactory.getLength(currentWord);
                } else
                {
                    currentLine.add(currentWord);
                    // The separating space is counted by measuring the word with a trailing space,
                    // so with the default factory the width grows by the word length plus one.
                    currentLineLength += lengthFactory.getLength((new StringBuffer()).append(currentWord).append(" ").toString());
                }
            } else
            {
                currentLine.add(currentWord);
                currentLineLength += lengthFactory.getLength(currentWord);
            }
        }

        // The last line is flushed here; for an empty word list this adds the single empty line.
        lines.add(currentLine);
        String result[] = new String[lines.size()];
        int i = 0;
        for(Iterator it = lines.iterator(); it.hasNext();)
        {
            ArrayList line = (ArrayList)it.next();
            // null marks a line with no word yet, so the first word is taken as is and each later
            // one is preceded by one space; a line still null at the end becomes "".
            result[i] = null;
            for(Iterator jt = line.iterator(); jt.hasNext();)
            {
                String word = (String)jt.next();
                if(result[i] == null)
                {
                    result[i] = word;
                } else
                {
                    result[i] = (new StringBuffer()).append(result[i]).append(" ").append(word).toString();
                }
            }

            if(result[i] == null)
            {
                result[i] = "";
            }

            i++;
        }

        return(result);
    }

    /*
     * Ratio between the shortest and the longest line: 1.0 means perfectly balanced lines.
     */
    private static double computeQuality(String wrapped[])
    {
        // wrapped always holds at least one line, so index 0 exists; lengths here come from
        // String.length(), not from the length factory.
        int minLineLength = wrapped[0].length();
        int maxLineLength = wrapped[0].length();
        for(int i = 0; i < wrapped.length; i++)
        {
            int l = wrapped[i].length();
            minLineLength = Math.min(minLineLength, l);
            maxLineLength = Math.max(maxLineLength, l);
        }

        // Example: lines of 8 and 2 chars score 0.25, two lines of 5 chars score 1.0.
        double q = (double)minLineLength / (double)maxLineLength;
        return(q);
    }

    public static String[] wrapString(String str, int maxWidth)
    {
        return(wrapString(str, DEFAULT_LENGTH_FACTORY, maxWidth));
    }

    public static String[] wrapString(String str, StringLengthFactory lengthFactory, int maxWidth)
    {
        List wordsList = new ArrayList();
        // Splitting on spaces only collapses runs of spaces, while tabs and newlines stay inside
        // words; each word is measured once here.
        for(StringTokenizer st = new StringTokenizer(str, " "); st.hasMoreTokens();)
        {
            String word = st.nextToken();
            int length = lengthFactory.getLength(word);
            Word w = new Word(word, length);
            wordsList.add(w);
        }

        String wrapped[] = basicWrapString(wordsList, lengthFactory, maxWidth);
        int nbLinesNeeded = wrapped.length;
        double quality = computeQuality(wrapped);
        int betterWidth = maxWidth;
        boolean retry = true;
        // Try narrower widths as long as the line count does not grow, keeping the most balanced one
        for(int width = maxWidth - 1; retry && width > 0; width--)
        {
            wrapped = basicWrapString(wordsList, lengthFactory, width);
            int nbLines = wrapped.length;
            // retry turns false at the first width that needs more lines than maxWidth did, which
            // ends the loop; that rejected layout is never chosen.
            retry = nbLines <= nbLinesNeeded;
            double q = computeQuality(wrapped);
            // Only a strictly higher score replaces the best, so ties keep the wider width.
            // Example "aa bb cc dd" at 8 gives "aa bb cc","dd" (0.25); at 7 "aa bb","cc dd" (1.0)
            // becomes best; 6 and 5 tie; at 4 four lines stop the search.
            if(retry && q > quality)
            {
                betterWidth = width;
                quality = q;
            }
        }

        // Wrapped again because wrapped now holds the last attempted width, not the best one.
        return(basicWrapString(wordsList, lengthFactory, betterWidth));
    }

    /**
     * Measures a string in the same units as maxWidth.
     */
    public static interface StringLengthFactory
    {
        public abstract int getLength(String s);
    }

    /**
     * Pairs a token with the width wrapString measured for it.
     */
    public static class Word
    {
        private String str;
        private int length;

        public Word(String str, int length)
        {
            this.str = str;
            this.length = length;
        }

        public String getString()
        {
            return(str);
        }

        public int getLength()
        {
            return(length);
        }
    }
}
