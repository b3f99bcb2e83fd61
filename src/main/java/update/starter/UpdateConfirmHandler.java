package update.starter;

import update.UpdateInformations;

/**
 * Interface to implement for finding out if we have to update
 */
public interface UpdateConfirmHandler
{
	/** 
	 * Find out when the update should be done.
	 * @param updateInfos the available update informations
	 * @param currentVersion the installed version
	 * @return long how many milliseconds to remind us
	 */
	public long updateWhen (UpdateInformations updateInfos, int currentVersion);
}
