package update.starter;

import update.UpdateInformations;

/**
 * Class that automatically update
 */
public class UpdateConfirmAlways implements UpdateConfirmHandler
{
	/**
	 * @see update.starter.UpdateConfirmHandler#updateWhen(UpdateInformations, int)
	 */
	public long updateWhen (UpdateInformations updateInfos, int currentVersion)
	{
		// A result of 0 means update immediately, so this handler never asks the user and never
		// postpones.
		return 0;
	}

}
