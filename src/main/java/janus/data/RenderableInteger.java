/*
 * Declares intValue, through which implementing objects report an int.
 */
package janus.data;

public interface RenderableInteger
{
    public int intValue();

}
