package janus.database.serialized;

import janus.database.BaseException;
import janus.database.DataSetId;
import janus.database.MaterialId;
import janus.database.endf.LinesSearchParameters;
import janus.database.endf.LinesSearchResult;
import janus.format.endf.data.decay.DecayDiscreteSpectrum;
import janus.format.endf.data.decay.DecayLine;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Index of decay lines used for line searches
 */
public class LinesIndex implements Serializable
{
	/** Version */
	public static final long serialVersionUID = 5350643909130537284L;
	/** Store miniline objects */
	private Vector minilines = new Vector();

	/**
	 * Look for lines that satisfy parameters
	 * 
	 * @param datasetId the dataset id stored in each result
	 * @param parameters the parameters that must be satisfied by each line
	 * @return the satisfying lines as search results
	 */
	public Vector findSatisfyingLines (DataSetId datasetId, LinesSearchParameters parameters)
	{
		// The search is a linear scan over every indexed line, and the results keep indexing
		// order.
		Vector result = new Vector();
		// look for satisfying lines, and store them with the context
		// datas
			Iterator it = minilines.iterator();
			while (it.hasNext())
			{
				MiniDecayLine miniLine = (MiniDecayLine) it.next();
				if (miniLine.satisfyParameters(parameters))
				{
					result.add
						(
							new LinesSearchResult
								(
									datasetId,
									miniLine.getEnergy(),
									miniLine.getIntensity(),
									miniLine.getMaterialId(),
									miniLine.getHalfLife(),
									miniLine.getRadiationType()
								)
						);
				}
			}
		return result;
	}

	/**
	 * Return the list of materials indexed
	 */
	public Set getMaterials ()
		throws BaseException
	{
		// A set, so a material with many lines is listed once.
		Set result = new HashSet();
		Iterator it = minilines.iterator();
		while (it.hasNext())
		{
			MiniDecayLine miniLine = (MiniDecayLine) it.next();
			result.add(miniLine.getMaterialId());
		}
		return result;
	}

	/**
	 * Indexes a decay discrete spectrum data node.
	 * 
	 * @param materialId the associated material id
	 * @param halfLife the half life of the considered material
	 * @param spectrum the discrete spectrum associated to the material
	 */
	public void indexDecayDiscreteSpectrum (MaterialId materialId, double halfLife, DecayDiscreteSpectrum spectrum)
	{
		DecayLine[] lines = spectrum.getDecayLines();
		for (int i=0 ; i<lines.length ; i++)
		{
			double energy = lines[i].getER();
			// Stored intensity is the relative intensity times the spectrum's normalization
			// factor. For example RI 0.5 with factor 0.8 is stored as 0.4.
			double intensity = lines[i].getRI() * spectrum.getNormalizationFactor();

			MiniDecayLine miniLine =
				new MiniDecayLine
					(
						energy,
						intensity,
						materialId,
						halfLife,
						spectrum.getDecayRadiationType()
					);
			// Lines are only appended, so indexing the same spectrum twice gives duplicate search
			// hits.
			minilines.add(miniLine);
		}
	}

	/**
	 * Tests if the index is empty (no info stored)
	 */
	public boolean isEmpty ()
	{
		return minilines.isEmpty();
	}
}
