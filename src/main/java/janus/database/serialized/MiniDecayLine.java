/*
 * Holds one decay line as an immutable record of energy, intensity, material, half-life and
 * radiation type, set once in the constructor and read back through getters. satisfyParameters
 * decides whether the line matches a search.
 */
package janus.database.serialized;

import janus.database.MaterialId;
import janus.database.endf.LinesSearchParameters;

import java.io.Serializable;

public class MiniDecayLine implements Serializable
{
	/** Version */
	public static final long serialVersionUID = 5350643909130537284L;
	private double energy;
	/**
	 * When built by LinesIndex, this is the line's relative intensity already multiplied by its
	 * spectrum's normalization factor.
	 */
	private double intensity;
	private MaterialId materialId;
	private double halfLife;
	private int radiationType;

	public MiniDecayLine (
		double energy,
		double intensity,
		MaterialId materialId,
		double halfLife,
		int radiationType)
	{
		this.energy = energy;
		this.intensity = intensity;
		this.materialId = materialId;
		this.halfLife = halfLife;
		this.radiationType = radiationType;
	}

	public double getEnergy()
	{
		return energy;
	}

	public double getHalfLife()
	{
		return halfLife;
	}

	public double getIntensity()
	{
		return intensity;
	}

	public MaterialId getMaterialId()
	{
		return materialId;
	}

	public int getRadiationType()
	{
		return radiationType;
	}

	/**
	 * Test parameters
	 */
	public boolean satisfyParameters (LinesSearchParameters parameters)
	{
		// All four criteria must match. Evaluation stops at the first failing one. Radiation type
		// is not tested.
		return
			parameters.getEnergyCriteria().doubleMatch(energy)
			&& parameters.getIntensityCriteria().doubleMatch(intensity)
			&& parameters.getHalfLifeCriteria().doubleMatch(halfLife)
			&& parameters.getMaterialIdCriteria().materialIdMatch(materialId);
	}
}
