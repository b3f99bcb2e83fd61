/*
 * Common root type for ENDF records; it declares no members.
 */
package janus.format.endf.records;

public abstract class ENDF_Record
{}
