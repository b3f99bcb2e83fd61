/*
 * Base exception for serialized bases; its IOException form keeps only the cause's text, with an
 * "I/O Error : " prefix.
 */
package janus.database.serialized;

import janus.database.BaseException;

import java.io.IOException;

public class SerializedBaseException
  extends BaseException
{

  public SerializedBaseException(IOException e) {
    super("I/O Error : "+e.toString());
  }

  public SerializedBaseException(java.lang.String s) {
    super(s);
  }
}
