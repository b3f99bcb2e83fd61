/*
 * Records where the EXFOR data being read comes from: work, subwork, reaction pointer, target Z
 * and A, lab and year, each null until its setter runs. Visitors reach it through visitEXFOR,
 * clone gives a separate copy, and toString prints every field on one line, using <null> for any
 * field not yet set.
 */
package janus.format.exfor;

import janus.format.FormatRefs;
import janus.format.FormatRefsVisitor;

/**
 *
 * @see          janus.format.exfor.EXFOR_Filter
 */

public class EXFOR_Refs extends FormatRefs {
	private String work = null;
	private Integer subwork = null;
	private Character reactionPointer = null;
	private Integer Z = null;
	private String A = null;
	private String lab = null;
	private Integer year = null;
	
	public void accept(FormatRefsVisitor v) {v.visitEXFOR(this);}

	/**
	 * Copies each field into a new instance one by one, keeping null fields null, so a setter
	 * called on one object leaves the other unchanged.
	 */
	public Object clone() {
		EXFOR_Refs result = new EXFOR_Refs();

		result.A = A == null ? null : new String(A);
		result.lab = lab == null ? null : new String(lab);
		result.reactionPointer = reactionPointer == null ? null : new Character(reactionPointer.charValue());
		result.subwork = subwork == null ? null : new Integer(subwork.intValue());
		result.work = work == null ? null : new String(work);
		result.year = year == null ? null : new Integer(year.intValue());
		result.Z = Z == null ? null : new Integer(Z.intValue());

		return result;
	}

	public String getA() {return A;}
	public String getLab() {return lab;}
	public Character getReactionPointer() {return reactionPointer;}
	public Integer getSubwork() {return subwork;}
	public String getWork() {return work;}
	public Integer getYear() {return year;}
	public Integer getZ() {return Z;}

	public void setA(String newA) {A = newA;}
	public void setLab(String newLab) {lab = newLab;}
	/**
	 * Setters that take primitives cannot put a field back to null; only A, lab and work accept
	 * null.
	 */
	public void setReactionPointer(char newReactionPointer) {reactionPointer = new Character(newReactionPointer);}
	public void setSubwork(int newSubwork) {subwork = new Integer(newSubwork);}
	public void setWork(String newWork) {work = newWork;}
	/**
	 * The argument is stored after Y2KToolbox.twoToFourDigits converts it, so getYear returns the
	 * converted value and not the number that was passed in.
	 */
	public void setYear(int newYear) {year = new Integer(janus.tools.Y2KToolbox.twoToFourDigits(newYear));}
	public void setZ(int newZ_number) {Z = new Integer(newZ_number);}

	/**
	 * returns a String representation of this 'Ref' block
	 */
	public String toString() {
		// 45 is only the starting capacity; the buffer grows for longer values.
		final StringBuffer sb = new StringBuffer(45);
		sb.append("WSrp=");
		sb.append(work == null ? "<null>" : work);
		sb.append(".");
		// Subwork is padded with '0' to width 3 by rightJustisfy, between the work and the
		// reaction pointer, each separated by a dot.
		sb.append(subwork == null ? "<null>" : janus.tools.StringToolbox.rightJustisfy(subwork.toString(), 3, '0'));
		sb.append(".");
		sb.append(reactionPointer == null ? "<null>" : reactionPointer.toString());
		
		sb.append(",");
		
		sb.append("Z=");
		// Z, A and lab are padded by leftJustisfy to widths 2, 3 and 3, which keeps consecutive
		// refs aligned in columns.
		sb.append(Z == null ? "<null>" : janus.tools.StringToolbox.leftJustisfy(Z.toString(),2));
		sb.append(",");
		
		sb.append("A=");
		sb.append(A == null ? "<null>" : janus.tools.StringToolbox.leftJustisfy(A,3));
		sb.append(",");
		
		sb.append("Lab=");
		sb.append(lab == null ? "<null>" : janus.tools.StringToolbox.leftJustisfy(lab,3));
		sb.append(",");
		
		sb.append("Year=");
		sb.append(year == null ? "<null>" : year.toString());
		
		return sb.toString();
	}
}
