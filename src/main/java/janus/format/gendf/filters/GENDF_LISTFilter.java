package janus.format.gendf.filters;

import janus.format.endf.records.ENDF_CONT;
import janus.format.endf.records.ENDF_LIST;
import janus.format.gendf.GENDF_Exception;

import java.util.Vector;

public class GENDF_LISTFilter extends GENDF_RecordFilter {


    public static ENDF_LIST parse(Vector lines)
	throws GENDF_Exception {
	int i, j;
	ENDF_LIST list;
	ENDF_CONT cont;
	GENDF_Line line;

	cont = GENDF_CONTFilter.parse(lines);
	list = new ENDF_LIST(cont);

	// j is the column in the current line (6 values per line)
	j = 0;
	// The first data line, if any, is read before the loop. N1=8 then spans two lines: six values, then
	// two.
	line = cont.getN1() > 0 ? new GENDF_Line((String)lines.remove(0)) : null;
	for (i=0 ; i<cont.getN1() ; i++) {
	    if (j==6) {
		line = new GENDF_Line((String)lines.remove(0));
		j=0;
	    }
            list.addData(line.getDouble(j));
	    j++;
        }
	
	return list;
    }

}
