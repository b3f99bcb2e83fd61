/*
 * Empty base type that the CONT and LIST record parsers extend.
 */
package janus.format.gendf.filters;

public abstract class GENDF_RecordFilter {

}
