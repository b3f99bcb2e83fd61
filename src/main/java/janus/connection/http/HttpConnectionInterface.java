/*
 * Constants shared by the HTTP client and servlet: the path segment appended to the root URL and
 * the method codes written first in each request.
 */
package janus.connection.http;

public interface HttpConnectionInterface{

  public static final String SERVLET_NAME = "connection";

  public static final int GET_CHILDREN            = 1;
  public static final int GET_JANISNODE           = 2;
  public static final int GET_MINIMATERIALMATRIX  = 4;
  public static final int SEARCH                  = 5;
  public static final int IS_JANISNODE_PRESENT    = 6;
  public static final int IS_SEARCHPRESENT        = 7;
  public static final int GET_SEARCHLOOKUPVALUES  = 9;
  public static final int GET_CHILDRENTREE        =10;

}
