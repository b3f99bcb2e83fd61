/*
 * Keeps an EXFOR reaction string and splits it at construction into numbered subfields. Each
 * subfield ends at a chosen delimiter: '(' for slot 1, ')' for slot 3, and a comma for the rest.
 * Parsing "(N,INL)6-C-12,PAR,DA" gives slot 1 empty, then "N", "INL", "6-C-12", "PAR" and "DA" in
 * slots 2 to 6. Only the raw string is serialized by streamSave; streamLoad parses it again.
 */
package janus.format.exfor.data;

import janus.format.exfor.EXFOR_Exception;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

/**
 * Contains the reaction string and its decomposition
 */
public class EXFOR_ReactionString implements Serializable {
	/** for serialisation */
	public final static long serialVersionUID = 5350643909130537284L;
	/**
	 * Raw text as given, used for toString and streamSave.
	 */
	private String reactionString;
	/**
	 * Parsed subfields by index. Slot 0 is never filled, and empty or absent subfields are stored
	 * as null.
	 */
	private String[] sf;

public EXFOR_ReactionString(String newString) throws EXFOR_Exception {
	super();
	reactionString = newString;
	sf = new String[10];
	parseString( newString );
}
/**
 * Returns subfield i, or an empty string if it is not set.
 */
public String getSF(int i) {
	// Null becomes "", so callers can compare without null checks. An index outside 0 to 9 throws
	// ArrayIndexOutOfBoundsException.
	if ( sf[i] == null ) return "";
	else return sf[i];
}
/**
 * Test method
 */
public static void main( String[] params ) {
	String[] testStrings = { 
		"(N,EL),,DA", "(N,INL)6-C-12,PAR,DA", "(N,INL),PAR,DA", "(N,EL)6-C-0,,SIG", 
		"(N,INL)6-C-12,PAR,SIG", "(N,EL)6-C-0,,DA", "(N,EL),,DA", "(N,EL)8-O-0,,DA", 
		"(N,EL),,DA", "(N,INL)21-SC-45,PAR,SIG,G", "(N,G)37-RB-86-M,,SIG", "(N,G)37-RB-88,,SIG", 
		"(N,G)39-Y-90-M,,SIG", "(N,INL)49-IN-115-M,,SIGS", "(N,2N)49-IN-114-M,,SIG ", "(N,2N)53-I-126,,SIGS", 
		"(N,A)11-NA-24,,SIG ", "(N,P)15-P-32,,SIG  ", "(N,2N)25-MN-54,,SIG", "(N,A),,SIG", 
		"(N,A),,DA ", "(N,2N)37-RB-84-M,,SIG", "(N,2N)37-RB-84-G+M,,SIG/SUMS", "(N,2N)37-RB-86-G+M,,SIG/SUMS", 
		"(N,A)35-BR-82-G+M,,SIG/SUM ", "(N,P)36-KR-85-M,,SIG", "(N,P)36-KR-87,,SIG", "(N,TOT),,SIG", 
		"(P,X)54-XE-136,CUM,SIG,,,EXPS", "(P,X)36-KR-82,CUM,SIG,,,EXP ", "(P,X)36-KR-83-G,CUM/UND,SIG,,,EXP", "(P,X)36-KR-84,CUM,SIG,,,EXP",
		"(P,INL)90-TH-232,PAR,DA,P,,EXP", "(P,INL)92-U-238,PAR,DA,P,,EXP ", "(P,INL)90-TH-232,PAR,DA,P,,EXP", "(P,INL)92-U-238,PAR,DA,P,,EXP "
	};
	try {
		for ( int i = 0; i < testStrings.length; i++ ) {
			System.out.print( testStrings[i] + " -> " );
			try {
				EXFOR_ReactionString rs = new EXFOR_ReactionString( testStrings[i] );
				for ( int j = 0; j < rs.sf.length; j++ ) {
					System.out.print( rs.getSF( j ) + "|" );
				}
				System.out.println();
			}
			catch ( EXFOR_Exception e ) {
				System.out.println( e.getMessage());			
			}
		}			
	}
	catch ( Throwable t ) {
		t.printStackTrace();
	}
}
/**
 * Splits the reaction string into its subfields.
 */
private void parseString( String s ) throws EXFOR_Exception {
	// i is the slot being filled, and it also picks the delimiter searched for.
	int i = 1;
	int pos;
	boolean endFlag = false;
	if ( s.length() <= 0 ) {
		throw new EXFOR_Exception( "empty reaction string" );
	}
	while ( ! endFlag ) {
		switch ( i ) {
			case 1:
				pos = s.indexOf( '(' );
				break;
			case 3:
				pos = s.indexOf( ')' );
				break;
			default:
				pos = s.indexOf( ',' );
				break;
		}
		// Slots 1 to 5 must end with their delimiter, otherwise the string is rejected. From slot
		// 6 on, a missing comma means the rest of the string is the last subfield.
		if ( pos < 0 ) {
			if ( i <= 5 ) {
				throw new EXFOR_Exception( "bad reaction string : [" + reactionString + "]" );
			}
			sf[i] = s.trim();
			endFlag = true;
		}
		else {
			// A delimiter at position 0 means an empty subfield, stored as null. For example,
			// ",,DA" leaves slots 4 and 5 null.
			if ( pos > 0 ) {
				sf[i] = s.substring( 0, pos ).trim();
			}
			else {
				sf[i] = null;
			}
			if ( pos < s.length() - 1 ) {
				// Drops the subfield and its delimiter, so the next search starts after them.
				s = s.substring( pos + 1 );
			}
		}
		// The loop stops once slot 9 is filled, even if commas remain.
		if ( ++i >= sf.length ) endFlag = true;
	}
	// Clears every slot after the last one parsed.
	while ( i < 10 ) {
		sf[i++] = null;
	}
}

public static EXFOR_ReactionString streamLoad( DataInput in ) throws IOException {
	String reactionString = in.readUTF();
	try {
		return new EXFOR_ReactionString( reactionString );
	}
	catch ( EXFOR_Exception e ) {
		// A string that no longer parses is reported as an IOException with the same message.
		throw new IOException( e.getMessage());
	}
}

public void streamSave( DataOutput out ) throws IOException {
	out.writeUTF( reactionString );
}
/**
 * Overriden toString method.
 */
public String toString() {
	return reactionString;
}
}
