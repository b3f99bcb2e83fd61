/*
 * Describes the NEA EVA kind of base through one shared instance: visitors of either hierarchy are
 * routed to visitEvaBaseType, new ids start blank, the type reports itself as not writable, and
 * its external form is its display name.
 */
package janus.database.nea.eva;

import janus.connection.JanisConnectionTypeVisitor;
import janus.database.BaseId;
import janus.database.BaseType;
import janus.database.BaseTypeVisitor;
import janus.database.jdbc.JDBCConnectionProperties;

public class EvaBaseType extends BaseType {

    /** Type instance */
    public static final BaseType instance = new EvaBaseType();

    /**
     * constructor
     */
    private EvaBaseType() {

        /* empty constructor */
    }

    /**
     * @see janus.connection.JanisConnectionType#accept(janus.connection.JanisConnectionTypeVisitor)
     */
    public void accept(JanisConnectionTypeVisitor visitor) {

        visitor.visitEvaBaseType(this);
    }

    /**
     * @see janus.database.BaseType#accept(janus.database.BaseTypeVisitor)
     */
    public void accept(BaseTypeVisitor visitor) {

        visitor.visitEvaBaseType(this);
    }

    /**
     * @see janus.database.BaseType#buildNewBaseId()
     */
    public BaseId buildNewBaseId() {

        // A blank id: empty JDBC settings and an empty files root.
        return new EvaBaseId(new JDBCConnectionProperties(), "");
    }

    /**
     * @see janus.connection.JanisConnectionType#isWritable()
     */
    public boolean isWritable() {

        return false;
    }

    /**
     * @see janus.connection.JanisConnectionType#toExternalForm()
     */
    public String toExternalForm() {

        // The external form and the display text are the same string.
        return toString();
    }

    public String toString() {

        return "NEA - EVA";
    }
}
