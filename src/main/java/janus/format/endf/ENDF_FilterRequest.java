/*
 * Records which MF sections a filter should keep and, within each MF, which MT numbers. It stores
 * a sorted map from MF to a sorted set of MTs, where a null set stands for every MT of that MF.
 * addMF and addMFMT build the selection, and isMFPresent and isMFMTPresent answer membership.
 * getLastMF and getLastMT give the highest requested numbers. toString prints one line per MF and
 * shortens runs of consecutive MTs.
 */
package janus.format.endf;

import janus.format.FormatFilterRequest;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class ENDF_FilterRequest
    implements FormatFilterRequest {

    /** MF numbers mapped to their requested MT sets (null means all MTs). */
    private TreeMap mfmtsMap = new TreeMap();

    public void addMF(int mf) {

        Integer MF = new Integer(mf);

        // Putting null replaces any MT set already stored, so a later addMF widens that MF to all
        // MTs; repeated calls change nothing.
        this.mfmtsMap.put(MF, null);
    }

    public void addMFMT(int mf, int mt) {

        Integer MF = new Integer(mf);
        Integer MT = new Integer(mt);

        Set mtSet;

        if (this.mfmtsMap.containsKey(MF)) {
            mtSet = (Set)this.mfmtsMap.get(MF);
            if (mtSet == null) {
                // This MF already selects all MTs.
                return;
            }
        }
        else {
            mtSet = new TreeSet();
        }

        mtSet.add(MT);

        // For an existing set this put stores the same object again; it is needed only when the
        // set was just created.
        this.mfmtsMap.put(MF, mtSet);
    }

    public int getLastMF() {

        if (this.mfmtsMap.isEmpty()) {
            // 0 is returned when nothing has been requested at all.
            return 0;
        }
        else {
            return ((Integer)this.mfmtsMap.lastKey()).intValue();
        }
    }

    public int getLastMT(int MF) {

        if (this.mfmtsMap.isEmpty()) {
            return 0;
        }

        // get returns null both for an MF mapped to all MTs and for an MF never added, so both
        // cases return Integer.MAX_VALUE.
        TreeSet mts = (TreeSet)this.mfmtsMap.get(new Integer(MF));

        if (mts == null) {
            return Integer.MAX_VALUE;
        }
        else {
            return ((Integer)mts.last()).intValue();
        }
    }

    public boolean isMFMTPresent(int mf, int mt) {

        Integer MF = new Integer(mf);
        Integer MT = new Integer(mt);

        if (!this.mfmtsMap.containsKey(MF)) {
             return false;
        }

        Set mtSet = (Set)this.mfmtsMap.get(MF);

        // A null set means the whole MF was selected, so any MT matches.
        if (mtSet == null) {
            return true;
        } else {
            return mtSet.contains(MT);
        }
    }

    public boolean isMFPresent(int mf) {

        Integer MF = new Integer(mf);

        return this.mfmtsMap.containsKey(MF);
    }

    public String toString() {

        StringBuffer sb = new StringBuffer();

        Iterator mfIt = this.mfmtsMap.keySet().iterator();

        while (mfIt.hasNext()) {

            Integer MF = (Integer)mfIt.next();

            sb.append("MF="+MF+" : ");

            Set mtSet = (Set)this.mfmtsMap.get(MF);

            if (mtSet != null) {

                int idx=0;

                // The MTs are copied out in ascending TreeSet order into an array, so neighbours
                // can be compared by index.
                int[] mts = new int [mtSet.size()];

                Iterator mtIt = mtSet.iterator();

                while(mtIt.hasNext()) {

                Integer MT = (Integer)mtIt.next();

                mts[idx++] = MT.intValue();
                }

                for (int i=0; i<mts.length ; i++) {
                    
                    sb.append(mts[i]);

                    // j moves forward while each next MT is exactly one more than the last; e.g. 1
                    // 2 3 5 gives "1-3 5 ", while a pair such as 7 8 gives j equal to i+1 and
                    // prints "7 8 ".
                    int j = i;

                    while (j + 1 < mts.length) {
                        if (mts[j + 1] != (mts[i] + (j + 1 - i))) {
                            break;
                        }
                        j++;
                    }
                     if (j > i + 1) {
                        // cas où plusieurs MT se suivent, on les résumes par X-Y
                        // par ex : 1 2 3 4 resumé par 1-4
                        sb.append("-" + mts[j]);
                        i = j;
                    }
                    sb.append(" ");
                }
            }
            else {
                // An asterisk marks an MF that selects all MTs.
                sb.append("*");
            }

            sb.append("\n");
        }

        return sb.toString();
    }
}
