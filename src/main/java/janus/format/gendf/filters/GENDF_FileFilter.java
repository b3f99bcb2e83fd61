/*
 * Empty base type that the MF1, MF3 and zap filters extend.
 */
package janus.format.gendf.filters;

public abstract class GENDF_FileFilter {

}
