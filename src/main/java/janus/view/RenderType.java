package janus.view;

/**
 * This class provides basics informations about how to
 * plot data :
 * <ul>
 *  <li> The title,
 *  <li> The preferred x-axis, other (prohibited) x-axis, etc.
 * </ul>
 *
 * New class can inherit from this class.
 * You MUST overwrite the equals() and hashCode() method of this class
 * to compare the properties of the plot that are important for
 * them.
 *
 */
public abstract class RenderType {
	// ****************************************************
	// ***** Attributes ****
	// ****************************************************
	private String title;
	
	
	
	// ****************************************************
	// ***** Methods ****
	// ****************************************************
	{
		// Every render type starts with the title "Title" until setTitle is called.
		this.title = "Title";
	}
	
	/**
	 * Tests if this plotType is equal to an other.
	 *
	 * !!! Beware i : In derivative class,
	 * you MUST overwrite this method to compare
	 * the properties of the plot that are important for
	 * them.
	 *
	 * !!! Beware ii : in derivative class, don't forget to call
	 * super.equals(o) method before!
	 * For example :
	 * public boolean equals(Object o) {
	 * if (! (o instanceof MyType )  return false;
	 * MyType that = (MyType)o;
	 * if (!super.equals(o) ) return false;
	 * return this.attributePlot1 == that.attributePlot1 && this.attributePlot2.equals(that.attributePlot2) ;
	 * }
	 *
	 */
	public boolean equals(Object o) {
		// instanceof already rejects null, so the null test never decides the result.
		if (!(o instanceof RenderType) || o == null)
			return false;
		RenderType that = (RenderType) o;
		// Only the title is compared. A null title makes equals and hashCode throw
		// NullPointerException.
		return this.title.equals(that.title);
	}
	
	/**
	 * Gives the title
	 */
	public String getTitle() {
		return this.title;
	}
	
	/**
	 * Beware : in derivative class, don't forget to call
	 * super.hashCode()!
	 *
	 * For example :
	 * public int hashCode() {
	 * if (myHashCode == 0) {
	 * int result = super.hashCode();
	 * result = 27*result + somethingElse.hashCode();
	 * myHashCode = result;
	 * }
	 * return myHashCode;
	 * }
	 */
	public int hashCode() {
		// Must stay consistent with equals, which compares only the title.
		return this.title.hashCode();
	}
	
	/**
	 * Changes equals and hashCode, so do not change the title of an instance stored as a hash key.
	 */
	public void setTitle(String newTitle) {
		this.title = newTitle;
	}
	
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("title : " + this.title + "\n");
		return buffer.toString();
	}
}
