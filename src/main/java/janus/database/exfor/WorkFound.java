/*
 * Pairs an EXFOR work identifier with the base it came from, as a serializable search hit; both
 * values are stored as given and only read back.
 */
package janus.database.exfor;

import janus.database.BaseId;

import java.io.Serializable;

public  class WorkFound implements Serializable
		{
		private EXFORWorkId workId ;
		private BaseId baseId ;

		public WorkFound (BaseId baseId, EXFORWorkId workId)
			{
			this.baseId = baseId ;
			this.workId = workId ; 
			}
		
		public BaseId getBaseId () { return this.baseId ; }
		public EXFORWorkId getWorkId () { return this.workId ; }
		}
