/*
 * Turns the first line of a line list into an ENDF_CONT record by reading two doubles and then
 * four integers from the 11-character fields.
 */
package janus.format.gendf.filters;

import janus.format.endf.records.ENDF_CONT;
import janus.format.gendf.GENDF_Exception;

import java.util.Vector;

public class GENDF_CONTFilter extends GENDF_RecordFilter {

    public static ENDF_CONT parse(Vector lines) throws GENDF_Exception {
	double C1, C2;
	int L1, L2, N1, N2;
	ENDF_CONT cont;
	String buffer;
	GENDF_Line line;

	// remove(0) takes the line out of the vector, so callers such as GENDF_LISTFilter read their
	// following lines in order. An empty vector throws here.
	buffer = (String)lines.remove(0);
	line = new GENDF_Line(buffer);

	C1 = line.getDouble(0);
        C2 = line.getDouble(1);
	L1 = line.getInt(2);
        L2 = line.getInt(3);
	N1 = line.getInt(4);
        N2 = line.getInt(5);

	cont = new ENDF_CONT(C1, C2, L1, L2, N1, N2);
	return cont;
    }

}
