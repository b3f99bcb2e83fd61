/*
 * Wraps one mutable text line HL; toString encloses it in bars so leading and trailing spaces stay
 * visible.
 */
package janus.format.endf.records;

public class ENDF_TEXT extends ENDF_Record
{
	private String HL;

	public ENDF_TEXT(String newHL)
	{
		HL = newHL;
	}

	public String getHL()
	{
		return HL;
	}

	public void setHL(String newHL)
	{
		HL = newHL;
	}

	public String toString()
	{
		String str = new StringBuffer().append("TEXT : |").append(HL).append("|").toString();
		
		return (str);
	}
};
