/*
 * Progress callbacks for a parse: bytes read, the part and subpart being read, and where each
 * material starts or ends.
 */
package janus.format;

import janus.database.MaterialId;

public interface FormatFilterNotification {


	public void bytesRead(long bytesRead);

	public void newPart(String newPart);

	public void newSubpart(String newSubpart);
	
		public void endMaterial() ;
	
			public void newMaterial(MaterialId ref) ;
		
	
			public void newMaterialZAUnknown() ;

}
