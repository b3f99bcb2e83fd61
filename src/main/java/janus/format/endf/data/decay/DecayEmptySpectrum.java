package janus.format.endf.data.decay;

import janus.data.DataLeafId;

/**
 * This spectrum is a place-holder for the case :
 *  - the emitted particle has an average energy from 
 * 		the radioactive decay
 *  - the spectrum of this particle is unknown
 */
public class DecayEmptySpectrum extends DecaySpectrum
{
	/**
	 * The same fixed value as in Id, so serialized objects stay readable while the class changes
	 * compatibly.
	 */
	public static final long serialVersionUID = 5350643909130537284L;

	/**
	 *  This class defines the identifier of a decay specrum. 
	 */
	public static class Id extends DataLeafId{
		public static final long serialVersionUID = 5350643909130537284L;
		/**
		 * The spectrum type is the only state of the id, so two ids are equal exactly when their
		 * types match.
		 */
		private int STYP;

		public Id(int STYP)	{
			this.STYP = STYP;
		}

		/**
		 * Defines the class owning the information associated 
		 * with this id.
		 * 
		 * @param producerInterface The data provider Interface
		 * 
		 * @return true if DecayEmptySpectrum implements producerInterface
		 */
		public boolean isProducer(Class producerInterface) 
		{	return producerInterface.isAssignableFrom(DecayEmptySpectrum.class);
		}

		/**
		 * Defines when two ids are equals.
		 * Two ids are equals if they have the same spectrum type.
		 *
		 * @param o 	Object
		 * @return boolean
		 */
		public boolean equals(Object o) 
		{
			if (o == this) return true;
			if (!(o instanceof Id)) return false;
			Id oId = (Id) o;
			if (STYP != oId.STYP) return false;
			return true;
		}

		/**
		 * The id string is the string dedicated to the
		 * particle of this spectrum
		 *
		 * @return java.lang.String
		 */
		public String toString() 
		{	return DecaySpectrum.getRadiationName(STYP);
		}
	}

	
	/**
	 * Creates a spectrum with only an average decay energy.
	 */
	public DecayEmptySpectrum(int STYP, double averageDecayEnergy, double deltaAverageDecayEnergy) 
	{	
		// NaN fills the two values between STYP and the average energy, since this spectrum has no
		// data for them. The id is built from the same STYP.
		super(new Id(STYP), STYP, Double.NaN, Double.NaN, averageDecayEnergy, deltaAverageDecayEnergy);
	}
	
	/**
	 * Return the  property value.
	 * @return javax.swing.JPanel
	 */
	public javax.swing.JPanel getPropertyEditor() 
	{
		// A new editor is built on every call; it is not cached.
		return new DecayEmptySpectrumPropertyEditor(this);
	}
}
