/*
 * Serializes reference records of five data formats to XML as a visitor. A caller passes this
 * object to a reference, which calls the matching visit method, and that method writes one
 * self-closing element on a single line. Each value goes through XMLToolbox.doubleQuoted before it
 * is appended as an attribute, in a fixed order per format. The indent field is the only state and
 * is shared by all visits, so callers change it with setIndent between visits to nest elements.
 */
package janus.format.tools;

import janus.format.FormatRefsVisitor;
import janus.format.endf.ENDF_Refs;
import janus.format.exfor.EXFOR_Refs;
import janus.format.gendf.GENDF_Refs;
import janus.format.inter.INTER_Refs;
import janus.format.nubase.NUBASE_Refs;
import janus.tools.XMLToolbox;
import janus.tools.io.IndentedPrintWriter;

public class FormatRefsToXML implements FormatRefsVisitor
{
  private IndentedPrintWriter pw;
  /**
   * Indent level handed to the writer for the opening tag only; the attributes and the closing
   * "/>" continue on the same line.
   */
  private int indent;

  public FormatRefsToXML(IndentedPrintWriter pw, int indent)
  {
    this.pw = pw;
    this.indent = indent;
  }

  public int getIndent()
  {
    return indent;
  }

  /**
   * Affects only elements written after this call; no range check is made.
   */
  public void setIndent(int newIndent)
  {
    indent = newIndent;
  }

  /**
   * Writes nine attributes, the most of any format here; nlib_nver is a single attribute filled
   * from one getter.
   */
  public void visitENDF(ENDF_Refs refs)
  {
    pw.print(indent, "<endfrefs");
    pw.print(" nlib_nver=" + XMLToolbox.doubleQuoted(refs.getNLIB_NVER()));
    pw.print(" nsub=" + XMLToolbox.doubleQuoted(refs.getNSUB()));
    pw.print(" mat=" + XMLToolbox.doubleQuoted(refs.getMAT()));
    pw.print(" nmod=" + XMLToolbox.doubleQuoted(refs.getNMOD()));
    pw.print(" mf=" + XMLToolbox.doubleQuoted(refs.getMF()));
    pw.print(" mt=" + XMLToolbox.doubleQuoted(refs.getMT()));
    pw.print(" z=" + XMLToolbox.doubleQuoted(refs.getZ()));
    pw.print(" a=" + XMLToolbox.doubleQuoted(refs.getA()));
    pw.print(" state=" + XMLToolbox.doubleQuoted(refs.getState()));
    // println ends the line, so the next visited reference starts on its own indented line.
    pw.println("/>");
  }

  public void visitEXFOR(EXFOR_Refs refs)
  {
    pw.print(indent, "<exforrefs");
    pw.print(" work=" + XMLToolbox.doubleQuoted(refs.getWork()));
    pw.print(" subwork=" + XMLToolbox.doubleQuoted(refs.getSubwork()));
    // The attribute name is shortened to rp while its value is the reaction pointer.
    pw.print(" rp=" + XMLToolbox.doubleQuoted(refs.getReactionPointer()));
    pw.print(" z=" + XMLToolbox.doubleQuoted(refs.getZ()));
    pw.print(" a=" + XMLToolbox.doubleQuoted(refs.getA()));
    pw.print(" lab=" + XMLToolbox.doubleQuoted(refs.getLab()));
    pw.print(" year=" + XMLToolbox.doubleQuoted(refs.getYear()));
    pw.println("/>");
  }

  public void visitGENDF(GENDF_Refs refs)
  {
    pw.print(indent, "<gendfrefs");
    pw.print(" mat=" + XMLToolbox.doubleQuoted(refs.getMAT()));
    pw.print(" mf=" + XMLToolbox.doubleQuoted(refs.getMF()));
    pw.print(" mt=" + XMLToolbox.doubleQuoted(refs.getMT()));
    pw.print(" z=" + XMLToolbox.doubleQuoted(refs.getZ()));
    pw.print(" a=" + XMLToolbox.doubleQuoted(refs.getA()));
    pw.print(" state=" + XMLToolbox.doubleQuoted(refs.getState()));
    pw.println("/>");
  }

  public void visitINTER(INTER_Refs refs)
  {
    pw.print(indent, "<interrefs");
    pw.print(" library=" + XMLToolbox.doubleQuoted(refs.getLibrary()));
    pw.print(" z=" + XMLToolbox.doubleQuoted(refs.getZ()));
    pw.print(" a=" + XMLToolbox.doubleQuoted(refs.getA()));
    pw.print(" liso=" + XMLToolbox.doubleQuoted(refs.getLISO()));
    pw.print(" mt=" + XMLToolbox.doubleQuoted(refs.getMT()));
    pw.println("/>");
  }

  public void visitNUBASE(NUBASE_Refs refs)
  {
    pw.print(indent, "<nubaserefs");
    pw.print(" z=" + XMLToolbox.doubleQuoted(refs.getZ()));
    pw.print(" a=" + XMLToolbox.doubleQuoted(refs.getA()));
    pw.print(" state=" + XMLToolbox.doubleQuoted(refs.getState()));
    pw.println("/>");
  }
}
