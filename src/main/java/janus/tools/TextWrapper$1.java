/*
 * Declares an empty package-private class with no fields or methods.
 */
package janus.tools;

class TextWrapper$1 { }
