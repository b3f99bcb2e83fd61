/*
 * Data function that stands for another data function, found from relative refs resolved against
 * this node's origin refs. Its computable function is the target's function, looked up once
 * through the origin connection and then cached. A failed lookup sets state 3 and throws
 * MissingOperandException.
 */
package janus.data.calculus;

import janus.connection.JanisConnectionException;
import janus.connection.JanisReadConnection;
import janus.data.ComputableData;
import janus.data.ComputableFunction;
import janus.data.Data;
import janus.data.DataFunction;
import janus.data.DataLeafId;
import janus.data.Function;
import janus.db.AbsoluteRefs;
import janus.db.RelativesRefs;
import janus.math.units.Unit;

import javax.swing.JPanel;

public class DataFunctionLink extends DataFunctionVirtual implements ComputableData
{
	public static final long serialVersionUID = 5350643909130537284L;
	
	/**
	 * Ids compare equal by relative refs, so two links to the same target are equal whatever their
	 * units.
	 */
	public static class Id extends DataLeafId
	{
		public static final long serialVersionUID = 5350643909130537284L;
		private RelativesRefs relativeRefs;
		public Id( RelativesRefs relativeRefs )
		{
			this.relativeRefs = relativeRefs;
		}
		public boolean isProducer( Class producerInterface )
		{
			return producerInterface.isAssignableFrom( DataFunctionLink.class );
		}
		public boolean equals( Object o )
		{
			if( o == this )
				return true;
			if( ! ( o instanceof Id ) )
				return false;
			Id oId = (Id)o;
			return relativeRefs.equals( oId.relativeRefs );
		}
		public String toString()
		{
			return "Link to " + relativeRefs.toShortString();
		}
	}

	private RelativesRefs relativeRefs;

	public DataFunctionLink( RelativesRefs relativeRefs, Unit yUnit )
	{
		super( new Id( relativeRefs ), yUnit  );
		this.relativeRefs = relativeRefs;
	}

	public ComputableFunction getComputableFunction() throws MissingOperandException
	{
		if( computableFunction == null )
		{
			DataFunction dataFunction = getTargetData();
			if( dataFunction == null )
			{
				setState( 3 );
				throw new MissingOperandException( "Can't find " + relativeRefs );
			}
         // TODO TODO careful : if we return Function(Computable)  => Computable...
			Function function = dataFunction.getFunction();
			// The target's function must be a ComputableFunction, or this cast throws a
			// ClassCastException.
			computableFunction = ( ComputableFunction )function;
			setState( 2 );
		}
		return computableFunction;
	}

	public JPanel getPropertyEditor()
	{
		return null;
	}

	private DataFunction getTargetData()
	{
		AbsoluteRefs originRefs = getOriginRefs();
		// Depends on setOrigin having set the origin refs and connection, because the target path
		// is computed relative to them.
		AbsoluteRefs absoluteRefs = relativeRefs.computeAbsoluteRefs( originRefs );

		// get the target data in connection.
		try
		{
			JanisReadConnection connection = getOriginConnection();
			Data data = ( Data ) connection.getJanisNode( absoluteRefs );
			return ( DataFunction ) data;
		}
		catch( JanisConnectionException e )
		{
			// A connection error is printed and turned into null. The caller then reports it as a
			// missing operand.
			e.printStackTrace();
			return null;
		}
	}

}
