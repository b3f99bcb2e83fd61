/*
 * Keeps a fixed number of DIR entries, filled once in order through addEntry and then walked with
 * a separate read cursor. The getCurrentEntry getters check that the directory is full before
 * reading. Callers loop with hasMoreEntries, a getter and nextEntry, and can rewind with
 * setReadIndex. getText renders the entries as fixed-width lines. STATS_JEFF3 summarises which MT
 * numbers appear under each MF from 1 to 40, in columns matching STATS_JEFF3_HEADERS.
 */
package janus.format.endf.records;

import janus.debug.Assertion;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

public class ENDF_Directory extends ENDF_Record
{
	/**
	 * Capacity is fixed by the constructor and never grows.
	 */
	private ENDF_DIR[] entries;
	
	/**
	 * Cursor for the getCurrentEntry getters. It moves only through nextEntry and setReadIndex,
	 * neither of which checks bounds.
	 */
	private int readIndex;
	
	/**
	 * Count of entries added so far; the directory counts as full once this equals size.
	 */
	private int writeIndex;
	
	private int size;
	
	public ENDF_Directory(int entriesNumber)
	{
		entries = new ENDF_DIR[entriesNumber];
		size = entriesNumber;
		readIndex = 0;
		writeIndex = 0;
	}
	
	/**
	 * A call past capacity throws ArrayIndexOutOfBoundsException from the array store, and
	 * writeIndex is then not advanced.
	 */
	public void addEntry(ENDF_DIR newENTRY)
	   throws IndexOutOfBoundsException
	{
		entries[writeIndex] = newENTRY;
		writeIndex++;
	}
	
	public int getCurrentEntryMF()
	   throws IndexOutOfBoundsException
	{
		// Reading needs a full directory. Once the cursor reaches size, the array access throws.
		Assertion.verify(writeIndex == size, "Trying to read a non-full directory");

		return (entries[readIndex].getMF());
	}

	public int getCurrentEntryMOD()
	   throws IndexOutOfBoundsException
	{
		Assertion.verify(writeIndex == size, "Trying to read a non-full directory");

		return (entries[readIndex].getMOD());
	}

	public int getCurrentEntryMT()
	   throws IndexOutOfBoundsException
	{
		Assertion.verify(writeIndex == size, "Trying to read a non-full directory");

		return (entries[readIndex].getMT());
	}
	
	public int getCurrentEntryNC()
	   throws IndexOutOfBoundsException
	{
		Assertion.verify(writeIndex == size, "Trying to read a non-full directory");

		return (entries[readIndex].getNC());
	}
	
	public int getReadIndex()
	{
		return (readIndex);
	}
	
	public int getSize()
	{
		return (size);
	}
	
	public StringBuffer getText()
	{
		StringBuffer buffer = new StringBuffer();
		String str;
		StringBuffer line;

		for (int i = 0; i < entries.length; i++)
		{
			line = new StringBuffer();
			
			// Each line starts with 22 blanks, then MF, MT, NC and MOD right-aligned in
			// 11-character fields. For example, MF=3 gets 10 spaces and then "3".
			for (int c = 0; c < 22; c++)
				line.append(' ');

			str = Integer.toString(entries[i].getMF());
			
			// A number longer than 11 characters gets no padding and pushes the later fields to
			// the right.
			for (int c = 0; c < 11 - str.length(); c++)
				line.append(' ');
			line.append(str);

			str = Integer.toString(entries[i].getMT());
			
			for (int c = 0; c < 11 - str.length(); c++)
				line.append(' ');
			line.append(str);

			str = Integer.toString(entries[i].getNC());
			
			for (int c = 0; c < 11 - str.length(); c++)
				line.append(' ');
			line.append(str);

			str = Integer.toString(entries[i].getMOD());
			
			for (int c = 0; c < 11 - str.length(); c++)
				line.append(' ');
			line.append(str);
			
			buffer.append(line);
			buffer.append('\n');
		}
		
		return (buffer);
	}
	
	public boolean hasMoreEntries()
	{
		// Stays true while the cursor is below size, so the entry at readIndex is still readable.
		if (readIndex < size) return (true);
		else return (false);
	}
	
	public void nextEntry()
	{
		readIndex++;
	}
	
	public void setReadIndex(int newReadIndex)
	{
		// Takes any value; outside 0 to size-1, the next getter call throws.
		readIndex = newReadIndex;
	}

	public String STATS_JEFF3() {
		// The first pass groups MT numbers by MF in sorted sets, so duplicate MTs collapse and
		// both MF and MT come out in ascending order.
		TreeMap tm = new TreeMap();
		for (int i = 0; i < entries.length; i++) {
			Integer mfKey = new Integer(entries[i].getMF());
			Integer mtValue = new Integer(entries[i].getMT());
			TreeSet ts;
			if (tm.containsKey(mfKey))
				ts = (TreeSet) tm.get(mfKey);
			else
				ts = new TreeSet();
			ts.add(mtValue);
			tm.put(mfKey, ts);
		}

		StringBuffer sb = new StringBuffer();
		// The second pass writes one group for each MF from 1 to 40. A missing MF gives an empty
		// group, and MFs outside that range are collected but never printed.
		for (int mf=1; mf <= 40; mf++) {
			Integer mfKey = new Integer(mf);
			TreeSet ts;
			if (tm.containsKey(mfKey))
				ts = (TreeSet) tm.get(mfKey);
			else
				ts = new TreeSet();
			int idx = 0;
			int [] mts = new int[ts.size()];
			Iterator it = ts.iterator();
			while (it.hasNext()) {
				Integer mt = (Integer) it.next();
				mts[idx++] = mt.intValue();
			}
			for (int i=0; i < mts.length; i++) {
				sb.append(mts[i]);
				// collapse runs of three or more consecutive MT numbers into a range
				int j;
				// j advances while each following MT is exactly one more than the last. For MTs
				// 1,2,3,5 this stops at j=2, giving "1-3 5 ".
				for (j = i; j + 1 < mts.length && mts[j + 1] == mts[i] + (j + 1 - i); j++) {}
				// Only runs of three or more are collapsed; 16,17 stays "16 17 ".
				if (j > i + 1) {
					sb.append(new StringBuffer().append("-").append(mts[j]).toString());
					// Skips the rest of the run, since the loop's i++ then moves past mts[j].
					i = j;
				}
				sb.append(" ");
			}
			// The "; " terminator keeps each MF group in step with its header column.
			sb.append("; ");
		}
		return sb.toString();
	}

	public static String STATS_JEFF3_HEADERS() {
		StringBuffer sb = new StringBuffer();
		// Emits headers for MF1 through MF40, one per group written by STATS_JEFF3.
		for (int mf=1; mf <= 40; mf++) {
			sb.append("MF");
			sb.append(mf);
			sb.append(";");
		}
		return sb.toString();
	}


	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append(new StringBuffer().append("Directory : (size = ").append(size).append(")\n").toString());

		for (int i = 0; i < size; i++)
		{
			sb.append(entries[i]);
			// Marks the entry the read cursor currently points at.
			if (readIndex == i) sb.append(" <- R");
			sb.append("\n");
		}
		
		return (sb.toString());
	}
};
