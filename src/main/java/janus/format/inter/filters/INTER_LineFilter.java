/*
 * Splits one fixed-column INTER data line into typed fields and copies them into a new INTER_Line.
 * parseLine describes the layout as parallel arrays of Fortran-style field codes and widths.
 * parseFortran walks those arrays left to right, cutting each field by its width and converting
 * it. Conversion errors become INTER_Exception naming the field.
 */
package janus.format.inter.filters;

import janus.debug.Assertion;
import janus.format.inter.INTER_Exception;
import janus.format.inter.INTER_FilterContext;
import janus.format.inter.data.INTER_Line;

public class INTER_LineFilter {
	
    /**
     * Returns one entry per field: a String for A, a Double for E and F, an Integer for I, and
     * null for any other code such as X, which only advances the column.
     */
    private Object[] parseFortran(char fieldsType[], int fieldsLength[], String line) throws INTER_Exception {

        Assertion.verify(fieldsType.length == fieldsLength.length, "fieldsType.length != fieldsLength.length");
        Object[] values = new Object[fieldsType.length];

        int iLine = 0;

        for (int i = 0; i < fieldsType.length; i++) {
            // The line must be at least as long as the summed widths (115 for parseLine's layout),
            // or substring throws StringIndexOutOfBoundsException.
            String field = line.substring(iLine, iLine + fieldsLength[i]);
            iLine += fieldsLength[i];

            Object value = null;

            switch (fieldsType[i]) {
                case 'A':
                    value = field;
                    break;

                // E and F share the Double conversion. Blanks are trimmed, but an all-blank field
                // fails and is reported, for example as "Can't parse E12 field (#12)" for index
                // 11.
                case 'E':

                case 'F':

                    try {
                        value = new Double(field.trim());
                    } catch (NumberFormatException e) {
                        throw new INTER_Exception("Can't parse " + fieldsType[i] + fieldsLength[i] + " field (#" + Integer.toString(i + 1) + ")", e);
                    }

                    break;

                case 'I':

                    try {
                        value = new Integer(field.trim());
                    } catch (NumberFormatException e) {
                        throw new INTER_Exception("Can't parse " + fieldsType[i] + fieldsLength[i] + " field (#" + Integer.toString(i + 1) + ")", e);
                    }

                    break;
            }

            values[i] = value;
        }

        return values;
    }

    public INTER_Line parseLine(INTER_FilterContext ctx, String line) throws INTER_Exception {
    	
    	// Index 1 (3 wide) is Z, 3 (4 wide) is A, 5 (1 wide) is LISO, 7 (4 wide) is MT and 9 (8
    	// wide) is the reaction text; 11 to 17 are the seven values, and X entries are gaps.
    	char fieldsType[] = { 'X', 'I', 'X', 'I', 'X', 'I', 'X', 'I', 'X', 'A', 'X', 'E', 'E', 'E', 'F', 'E', 'E', 'E' };
        int fieldsLength[] = {  1,   3,   1,   4,   3,   1,   6,   4,   2,   8,   2,  12,  12,  11,   8,  13,  12,  12  };
        Object values[] = parseFortran(fieldsType, fieldsLength, line);
                
        INTER_Line interLine = new INTER_Line();
        // Indices match the arrays above; the X positions hold null and are never read.
        interLine.setZ(((Integer) values[1]).intValue());
        interLine.setA(((Integer) values[3]).intValue());
        interLine.setLISO (((Integer) values[5]).intValue());
        interLine.setMT(((Integer) values[7]).intValue());
        interLine.setReaction((String) values[9]);
        interLine.setSig2200 (((Double) values[11]).doubleValue());
        interLine.setSigE0(((Double) values[12]).doubleValue());
        interLine.setAvgSigma(((Double) values[13]).doubleValue());
        interLine.setGFact(((Double) values[14]).doubleValue());
        interLine.setResInteg(((Double) values[15]).doubleValue());
        interLine.setSigFiss(((Double) values[16]).doubleValue());
        interLine.setSigE14(((Double) values[17]).doubleValue());

        return interLine;
    }
}
