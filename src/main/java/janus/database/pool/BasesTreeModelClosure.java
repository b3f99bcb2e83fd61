/*
 * Declares an empty package-private class with no members.
 */
package janus.database.pool;

class BasesTreeModelClosure
{
}
