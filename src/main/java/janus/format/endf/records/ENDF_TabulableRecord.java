/*
 * Parent of LIST, TAB1 and TAB2, letting callers read C2 without knowing which of these kinds they
 * hold.
 */
package janus.format.endf.records;

public abstract class ENDF_TabulableRecord extends ENDF_Record
{
	public abstract double getC2();
}
