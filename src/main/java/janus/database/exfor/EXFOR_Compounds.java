/*
 * Declares an empty public class with no fields or methods.
 */
package janus.database.exfor;

public class EXFOR_Compounds {

}
