/*
 * Declares an empty package-private class with no members.
 */
package janus.tools.strokechooser;

class JStrokeChooserClosure {
}
