/*
 * Class with no fields or behaviour beyond a no-argument constructor.
 */
package janus.format.inter.data;

public class INTER_MaterialData {
    public INTER_MaterialData() {
	}
}
