/*
 * Holds one compile-time flag, DATABASE_ZIP, set to true.
 */
package janus.database.serialized;

public interface SerializedBaseConstants {

  public static final boolean DATABASE_ZIP = true;

}
