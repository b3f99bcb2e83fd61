/*
 * Singleton type for serialized bases. It dispatches both visitor kinds to their serialized-base
 * case, reports itself writable, and makes new ids backed by a File.
 */
package janus.database.serialized;

import janus.connection.JanisConnectionTypeVisitor;
import janus.database.BaseId;
import janus.database.BaseType;
import janus.database.BaseTypeVisitor;

import java.io.File;

public class SerializedBaseType
  extends BaseType {

  /**
   * The only instance, since the constructor is private.
   */
  public static final BaseType instance;

  static {
    instance = new SerializedBaseType();
  }

  private SerializedBaseType() {
  }

  public void accept(JanisConnectionTypeVisitor visitor) {
    visitor.visitSerializedBaseType(this);
  }

  public void accept(BaseTypeVisitor visitor) {
    visitor.visitSerializedBaseType(this);
  }

  /**
   * File-based, so openBase on it takes the writable constructor of SerializedBase.
   */
  public BaseId buildNewBaseId() {
    return new SerializedBaseId(new File(""));
  }

  public boolean isWritable() {
    return true;
  }

  /**
   * The external form is the same text as toString.
   */
  public String toExternalForm() {
    return toString();
  }

  public String toString() {
    return "Serialized";
  }
}
