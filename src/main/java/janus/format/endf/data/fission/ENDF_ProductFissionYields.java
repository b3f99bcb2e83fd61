package janus.format.endf.data.fission;

import janus.connection.JanisConnectionException;
import janus.data.Data;
import janus.data.DataId;
import janus.db.JanisIdSet;

import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * The fission yields of a product. The base stores only the node; its ProductFissionYields are
 * gathered from the parents of the same base when it is first read (ProductFissionYieldsBuilder).
 */
public class ENDF_ProductFissionYields extends ENDF_FissionYields {

	public static final long serialVersionUID = 5350643909130537284L;

	private static final Logger logger = Logger.getLogger(ENDF_ProductFissionYields.class);

	/**
	 * This field is transient, so a deserialized node starts unbuilt and gathers its yields again
	 * if it has an origin connection.
	 */
	private transient boolean built = false;

	public ENDF_ProductFissionYields(Id id) {
		super(id);
	}

	/**
	 * Fills the node from the parents found through the origin connection; a failure is logged
	 * and leaves it empty.
	 */
	private synchronized void build() {
		// The method is synchronized, so concurrent first reads gather only once. Without an
		// origin connection, built stays false and a later call tries again.
		if (built || getOriginConnection() == null) return;
		// This is set before gathering, so a failed gathering is not retried and the node stays
		// empty.
		built = true;
		try {
			Iterator it = new ProductFissionYieldsBuilder(getOriginConnection(), getOriginRefs())
					.generateAllProductFissionYields().iterator();
			while (it.hasNext())
				addData((Data) it.next());
		} catch (JanisConnectionException e) {
			logger.error("Can't gather the fission yields of " + getOriginRefs(), e);
		}
	}

	public JanisIdSet getChildrenIds() {
		// Every accessor builds first, so no reader sees the node before its children are
		// gathered.
		build();
		return super.getChildrenIds();
	}

	public Data getData(DataId[] requestedDataId) {
		build();
		return super.getData(requestedDataId);
	}

	public Data[] getDatas() {
		build();
		return super.getDatas();
	}

	public boolean isDataPresent(DataId dataId) {
		build();
		return super.isDataPresent(dataId);
	}
}
