package janus.format.endf.data.energyangledistrib;

/**
 * Distribution with no tabulated function, so it reports zero variables.
 */
public class IsotropicDiscreteEmission extends AbstractEnergyAngleDistribution {
    /**
	 * Class version identifier 
	 */
	public static final long serialVersionUID = 5350643909130537284L;
	/**
     * Energy angle distribution id .
     */
    public static class Id extends AbstractEnergyAngleDistribution.Id {
        /**
		 * Class version identifier 
		 */
		public static final long serialVersionUID = 5350643909130537284L;
		/**
         * Get the angular and energy type that are compatible
         * @param dataProducer java.lang.Class
         * @return boolean
         */
        @Override
		public boolean isProducer(Class dataProducer) {
            // True when dataProducer is this class or one of its supertypes or interfaces, so a
            // request for a more general distribution type also matches.
            return dataProducer.isAssignableFrom(classForName("janus.format.endf.data.energyangledistrib.IsotropicDiscreteEmission"));
        }

        /**
         * Converts string representation to a class.
         * This is a proxy for Java's Class.forName method.
         * This method throws java.lang.NoClassDefFoundError if the class
         * cannot be found.
         *
         * @param varName           the name of the class.
         * @throws java.lang.NoClassDefFoundError
         */
        static Class classForName(String varName) {
            try {
                // The class is looked up by name on every call. A missing class surfaces as
                // NoClassDefFoundError, an unchecked Error, so isProducer declares no checked
                // exception.
                return Class.forName(varName);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

    public IsotropicDiscreteEmission(int LCT, int A) {
        super(new IsotropicDiscreteEmission.Id(), LCT, A);
        // function is cleared after the super constructor has run, so instances carry no tabulated
        // data.
        function = null;
    }

    /**
	 * Get the number of variables
	 */
    @Override
	public int getNbVariables() {
		// Zero variables, consistent with the null function.
		return 0;
    }

    /**
     * Get the representation name
     * @return java.lang.String, the stringified version of the representation name
     */
    @Override
	public String getRepresentationName() {
        return "Isotropic Discrete Emission";
    }
}
