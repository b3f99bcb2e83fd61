package janus.format.endf.data.angular;

import janus.data.DataLeaf;
import janus.data.DataLeafId;
import janus.data.Variable;
import janus.data.VariableValues;
import janus.format.endf.records.ENDF_LIST;
import janus.view.RenderingDataParameters;
import janus.view.table.Table;
import janus.view.table.TableProducer;
import janus.view.table.TableType;
import janus.view.table.TablingDataParameters;
import janus.view.table.TablingTablerParameters;

import javax.swing.JPanel;

/**
 * Transformation matrix between the LAB and CM frames of reference.
 */
public class TransformationMatrix extends DataLeaf implements TableProducer {
	
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 * Identifier of a transformation matrix.
	 */
	public static class Id extends DataLeafId {

		public static final long serialVersionUID = 5350643909130537284L;
		
		/**
		 * Method isProducer.  This method identifies the kind of data that is
		 * produced by the data node.
		 * @return boolean - True if the data node produces the data type,
		 * false otherwise.
		 * @param Class producerType - The producer type to test.
		 */
		public boolean isProducer(Class producerType) {
			// Returns true when producerType is TransformationMatrix or one of its supertypes.
			return producerType.isAssignableFrom(TransformationMatrix.class);
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(Object obj) {
			// Any two Ids compare equal, since an Id holds no fields.
			if (obj == this) {
				return true;
			}
			if (!(obj instanceof Id)) {
				return false;
			}
			Id id = (Id) obj;
			return true;
		}
	    
		/* (non-Javadoc)
		 * @see janus.data.DataNodeId#toString()
		 */
		public String toString() {
			return "Transformation matrix";
		}

	}

	public static final Id ID = new Id();

	private int frameOfReference;
	/**
	 * Square matrix of size NM+1, indexed as [row l][column c].
	 */
	private double[][] matrix;

	public TransformationMatrix(int LCT, ENDF_LIST values) {
		super(new Id());
		frameOfReference = LCT;
		// the list data holds the matrix column by column
		int NM = values.getN2();
		// The list needs at least (NM+1)^2 values, read column by column. For example, with NM=1
		// the values data[0..3] fill m[0][0], m[1][0], m[0][1] and m[1][1].
		matrix = new double[NM+1][NM+1];
		for (int c=0; c<NM+1; c++) {
			for (int l=0; l<NM+1; l++) {
				matrix[l][c] = values.getData()[l+c*(NM+1)];
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see janus.data.DataLeaf#getPropertyEditor()
	 */
	public JPanel getPropertyEditor() {
		return null;
	}

	/* (non-Javadoc)
	 * @see janus.view.table.TableProducer#getTable(janus.view.table.TablingTablerParameters, janus.view.table.TablingDataParameters)
	 */
	public Table getTable(TablingTablerParameters tablerParams, TablingDataParameters dataParams) {
		// build headers
		String[] headers = new String[matrix.length+1];
		// The first column holds the row index L, and the remaining headers are the column indices
		// C.
		headers[0] = "L\\C";
		for (int c=0; c<matrix.length; c++) {
			headers[c+1] = Integer.toString(c);
		}
		// build cells
		Object[][] cells = new Object[matrix.length][matrix.length+1];
		for (int l=0; l<matrix.length; l++) {
			cells[l][0] = new Integer(l);
			for (int c=0; c<matrix.length; c++) {
				cells[l][c+1] = new Double(matrix[l][c]);
			}
		}
		// build table
		return new Table(headers, cells);
	}

	/* (non-Javadoc)
	 * @see janus.view.table.TableProducer#getTableTypeNeeded()
	 */
	public TableType getTableTypeNeeded() {
		TableType result = new TableType(Variable.LINE_NUMBER, true);
		String title;
		// LCT 1 and 2 get a named direction. Any other value is shown as a number.
		switch (frameOfReference) {
		case 1:
			title = "LAB to CM transformation matrix";
			break;
		case 2:
			title = "CM to LAB transformation matrix";
			break;
		default:
			title = "Transformation matrix (LCT=" + frameOfReference + ")";
			break;
		}
		result.setTitle(title);
		return result;
	}

	/* (non-Javadoc)
	 * @see janus.view.table.TableProducer#getVariableAvailableValues(janus.view.RenderingDataParameters, janus.data.Variable)
	 */
	public VariableValues getVariableAvailableValues(RenderingDataParameters dataParams, Variable requestedVariable) {
		// This table exposes no variables, so every call throws.
		throw new RuntimeException("Unexpected variable [" + requestedVariable + "]");
	}

	/* (non-Javadoc)
	 * @see janus.view.table.TableProducer#getVariablePreferredValue(janus.view.RenderingDataParameters, janus.data.Variable)
	 */
	public double getVariablePreferredValue(RenderingDataParameters dataParams, Variable requestedVariable) {
		throw new RuntimeException("Unexpected variable [" + requestedVariable + "]");
	}

}
