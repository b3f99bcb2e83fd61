package janus.tools;

/**
 * Les fonctions de cette classe permettent de gérer les changements d'an 2000.
 * Les dates étant stockées en 2 digits sous le benefice du présent, on examine
 * un entier inférieure à une limite fixée (LIMIT) ; si celui-ci est inférieure
 * à la limite, les 2 derniers digits sont complétés par 20, au dessus par 19.
 *
 */
public class Y2KToolbox {
	private static final int LIMIT = 15;


	private Y2KToolbox() {
	}

	/**
	 * Retourne l'année sur 4 digits passée en paramètre.
	 *
	 * @param year int
	 * @return int l'année sur 4 digits
	 */
	public static int twoToFourDigits(int year) {
		// Au-delà de 100, l'année est considérée comme déjà sur 4 digits
		if (year > 100) {
			return year;
		}
		// 14 gives 2014, 15 gives 1915, 99 gives 1999; a negative such as -5 gives 1995.
		if (year < LIMIT) {
			return 2000 + year;
		} else {
			return 1900 + year;
		}
	}


	/**
	 * Retourne l'année sur 4 digits passée en paramètre. Clone de la méthode
	 * twoToFourDigits(int).
	 *
	 * @param year Integer
	 * @return Integer l'année sur 4 digits
	 */
	public static Integer twoToFourDigits(Integer year) {
		// A null year throws NullPointerException from intValue.
		return new Integer(twoToFourDigits(year.intValue()));
	}
}
