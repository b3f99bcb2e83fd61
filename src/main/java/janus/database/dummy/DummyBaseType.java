package janus.database.dummy;

import janus.connection.JanisConnectionTypeVisitor;
import janus.database.BaseId;
import janus.database.BaseType;
import janus.database.BaseTypeVisitor;

/**
 * Class representing the dummy test base type. 
 * 
 */
public class DummyBaseType extends BaseType {

	/**
	 * The only instance, since the constructor is private; compare by this reference.
	 */
	public static final BaseType instance = new DummyBaseType();

	/**
	 * Do not create instance of DummyBaseType, use the static
	 * instance
	 */
	private DummyBaseType() {
		super();
	}

	/**
	 * @see janus.connection.JanisConnectionType#accept(janus.connection.JanisConnectionTypeVisitor)
	 */
	public void accept(JanisConnectionTypeVisitor visitor) {
		visitor.visitDummyBaseType(this);
	}

	public void accept(BaseTypeVisitor visitor) {
		visitor.visitDummyBaseType(this);
	}
	
	/**
	 * @see janus.database.BaseType#buildNewBaseId()
	 */
	public BaseId buildNewBaseId() {
		// Each call gives a new quiet id labelled "Dummy" that logs to the working directory.
		return new DummyBaseId("Dummy",
				System.getProperty("user.dir"),
				false);
	}

	public boolean isWritable() {
		return true;
	}
	
	/**
	 * @see janus.database.BaseType#toExternalForm()
	 */
	public String toExternalForm() {
		// The external form is the toString text, so changing toString also changes the external
		// form.
		return this.toString();
	}

	/**
	 * Returns the readable value <code>DUMMY</code>.
	 */
	public String toString() {
		return "DUMMY";
	}

}
