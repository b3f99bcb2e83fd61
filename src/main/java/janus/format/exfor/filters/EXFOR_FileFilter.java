/*
 * Reads EXFOR text line by line and groups consecutive lines that share the same work/subwork key
 * returned by parseWS. Each line is parsed into an EXFOR_Line, and each group is saved when the
 * key changes or the input ends. saveCurrentWork picks the data category from the first line's
 * reaction, builds an EXFOR_Function and the matching Data object, and puts it into ctx.output
 * under references that carry an EXFORWorkId. A line that fails to parse marks its whole work
 * invalid: the rest of that work is skipped and a warning is issued. A work that fails to save
 * only produces a warning. The static proceed flag, cleared by stopImport, is checked at each work
 * boundary.
 */
package janus.format.exfor.filters;

import janus.data.Data;
import janus.data.Variable;
import janus.database.CategoryId;
import janus.database.DataSetId;
import janus.database.DataTypeId;
import janus.database.MaterialId;
import janus.database.exfor.EXFORWorkId;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.Position;
import janus.format.exfor.EXFOR_DatabaseIdConverter;
import janus.format.exfor.EXFOR_Exception;
import janus.format.exfor.EXFOR_FilterContext;
import janus.format.exfor.data.EXFOR_AngularDistribution;
import janus.format.exfor.data.EXFOR_CrossSection;
import janus.format.exfor.data.EXFOR_EnergyAngleDistribution;
import janus.format.exfor.data.EXFOR_EnergyDistribution;
import janus.format.exfor.data.EXFOR_Function;
import janus.format.exfor.data.EXFOR_Line;
import janus.format.exfor.data.EXFOR_ReactionString;
import janus.math.DoubleRange;
import janus.tools.Y2KToolbox;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Conversion filter reading EXFOR lines, grouped by work/subwork, into the context's output.
 */
public class EXFOR_FileFilter {
	/**
	 * This flag is shared by parse and saveCurrentWork. While it is false, the lines of the
	 * current group are not parsed, and saveCurrentWork returns without saving.
	 */
	private boolean currentWorkIsValid;

	
	/**
	 * Conversion process. 
	 * @param ctx Context of the conversion.
	 * @throws EXFOR_Exception EXFOR errors.
	 * @throws IOException Streaming errors.
	 * @throws FormatFilterOutputException Storage errors.
	 */
	public void parse(EXFOR_FilterContext ctx) 
	throws 	
		EXFOR_Exception, 
		FormatFilterOutputException,
		IOException
	{
		// Reset here so that a stopImport from an earlier run does not end this run at its first
		// boundary.
		proceed = true;

		boolean stopImport = false;
		int nbWorksImported = 0;
		
		EXFOR_LineFilter lineFilter = new EXFOR_LineFilter();
		ArrayList<EXFOR_Line> exforLines = new ArrayList<EXFOR_Line>(5);
		
		// A saved work's location runs from the start of its first line to the start of the line
		// that opens the next work, or to the end position at end of input.
		Position positionBeginFirstLine = ctx.in.getCurrentPosition();
		Position positionBeginCurrentLine = ctx.in.getCurrentPosition();
		String stringLine = ctx.in.readLine();
		// Taking the key from the first line prevents the first loop pass from being treated as a
		// boundary.
		String currentWorkSubwork = lineFilter.parseWS(stringLine);
		currentWorkIsValid = true; 
		
		while ((stringLine != null) && !stopImport) {
			String WS = lineFilter.parseWS(stringLine);

			/*
			 * If working on a new work.
			 */
			if (! currentWorkSubwork.equals(WS)) {
				// When a stop is requested, the finished work is still saved below. The new work
				// is then marked invalid, so its lines are not parsed, the loop exits after this
				// line, and the final save is skipped.
				if (! proceed) stopImport = true;
				if (currentWorkIsValid) {
					Location location = new Location(positionBeginFirstLine, positionBeginCurrentLine);
					try {
						saveCurrentWork(ctx, exforLines, location);
					} catch (EXFOR_Exception e) {
						ctx.warning("Work number [" + currentWorkSubwork + "] not saved, reason : " + e.getMessage());
					}
				}
				positionBeginFirstLine = positionBeginCurrentLine;
				exforLines = new ArrayList<EXFOR_Line>(5);
				currentWorkSubwork = WS;
				currentWorkIsValid = !stopImport;
			}
			
			/*
			 * If working on a valid work.
			 */
			if (currentWorkIsValid) {
				EXFOR_Line exforLine = null;
				try {
					// The last argument is true only for the first line of a group.
					exforLine = lineFilter.parseLine(ctx, stringLine, (exforLines.size() == 0));
				} catch (EXFOR_Exception e) {
					ctx.warning("Work number [" + currentWorkSubwork + "] skipped, reason : " + e.getMessage());
					// The null line added next is never saved, because saveCurrentWork returns
					// early while this flag is false.
					currentWorkIsValid = false;
				}
				exforLines.add(exforLine);
			}
			
			/*
			 * Switching to next line.
			 */
			positionBeginCurrentLine = ctx.in.getCurrentPosition();
			// The position is taken before the read, so it marks the start of the line just read,
			// or the end of input when readLine returns null.
			stringLine = ctx.in.readLine();
		}
		
		/*
		 * Saving last work.
		 */
		if (currentWorkIsValid) {
			Location location = new Location(positionBeginFirstLine, positionBeginCurrentLine);
			try {
				saveCurrentWork(ctx, exforLines, location);
			} catch (EXFOR_Exception e) {
				ctx.warning("Work number [" + currentWorkSubwork + "] not saved, reason : " + e.getMessage());
			}
		}

	}
	
	
	/**
	 * Returns without saving for a null, empty or invalid group. Only the first line supplies the
	 * reaction, material, E2Sense, key, lab and year. Errors from the output put are not caught by
	 * parse and end the whole import.
	 */
	private void saveCurrentWork(
		EXFOR_FilterContext ctx, 
		ArrayList exforLines,
		Location location
	) throws EXFOR_Exception, IOException, FormatFilterOutputException {
		if (exforLines == null) return;
		if (! currentWorkIsValid) return;
		if (exforLines.size() <= 0) return;
		
		EXFOR_Line firstLine = (EXFOR_Line) exforLines.get(0);
		EXFOR_ReactionString reaction = firstLine.reaction;

		DataTypeId datatypeId = EXFOR_DatabaseIdConverter.SF2toDatatypeId(reaction.getSF(2));
		CategoryId categoryId = EXFOR_DatabaseIdConverter.SF6toCategoryId(reaction.getSF(6));
		MaterialId materialId = firstLine.getMaterialId();
		int E2Sense = firstLine.E2Sense;

		// The variables depend on the category and E2Sense, and their count is checked per
		// category: CROSS needs 2 or 3, ANGULAR 3 or 4, ENERGETIC exactly 3, and ENERGYANGLE
		// exactly 4.
		Variable[] variables = EXFOR_Function.getVariables(categoryId, E2Sense);
		int nbVariables = variables.length;

		EXFOR_Function function;
		Data data;
		if (categoryId.equals(CategoryId.CROSS)) {
			if (nbVariables != 2 && nbVariables != 3)
				throw new EXFOR_Exception(nbVariables + " variable(s) found, need 1(+1) or 2(+1) for SIG");
			function = new EXFOR_Function(variables, CategoryId.CROSS, exforLines);
			data = new EXFOR_CrossSection(function);
		} else if (categoryId.equals(CategoryId.ANGULAR)) {
			if (nbVariables != 3 && nbVariables != 4)
				throw new EXFOR_Exception(nbVariables + " variable(s) found, need 2(+1) or 3(+1) for DA");
			function = new EXFOR_Function(variables, CategoryId.ANGULAR, exforLines);
			data = new EXFOR_AngularDistribution(function);
		} else if (categoryId.equals(CategoryId.ENERGETIC)) {
			if (nbVariables != 3)
				throw new EXFOR_Exception(nbVariables + " variable(s) found, need 2(+1) for DE");
			function = new EXFOR_Function(variables, CategoryId.ENERGETIC, exforLines);
			data = new EXFOR_EnergyDistribution(function);
		} else if (categoryId.equals(CategoryId.ENERGYANGLE)) {
			if (nbVariables != 4)
				throw new EXFOR_Exception(nbVariables + " variable(s) found, need 3(+1) for DA/DE");
			function = new EXFOR_Function(variables, CategoryId.ENERGYANGLE, exforLines);
			data = new EXFOR_EnergyAngleDistribution(function);
		} else {
			throw new EXFOR_Exception("Problem in " + getClass() + " : unknown category");
		}
		
		// The key must hold at least 9 characters: 0–4 work, 5–7 subwork, 8 reaction pointer. For
		// example, "002" in 5–7 gives subwork 2.
		String workString = firstLine.WS.substring(0,5);
		String subworkString = firstLine.WS.substring(5,8);
		int subwork;
		try {
			// A non-numeric subwork becomes an EXFOR_Exception, which parse reports as a warning
			// before moving on to the next work.
			subwork = Integer.parseInt(subworkString);
		} catch (NumberFormatException e) {
			throw new EXFOR_Exception("Subwork is not an integer [" + subworkString + "]");
		}
		char reactionPointer = firstLine.WS.charAt(8);
		
		// The two-digit year is widened to four digits. The point count and the energy range come
		// from the built function.
		EXFORWorkId workId = new EXFORWorkId(
			workString,
			subwork,
			reactionPointer,
			firstLine.reaction,
			firstLine.lab,
			Y2KToolbox.twoToFourDigits(firstLine.year),
			function.getNbPoints(),
			new DoubleRange(function.getEMin(), function.getEMax()),
			materialId
		);
		
		// Building the output references
		AbsoluteRefs refs = new AbsoluteRefs(ctx.currentRefs);
		// Starting from the context's current references, the datatype, dataset, category and
		// material are set, with the work id as the datablock.
		refs.setDatatypeId(datatypeId);
		refs.setDatasetId(DataSetId.EXFOR);
		refs.setCategoryId(categoryId);
		refs.setMaterialId(materialId);
		refs.setDatablockId(workId);
		
		ctx.output.put(refs, data, ctx.currentEXFORRefs, location); // throws FormatFilterOutputException
	}

	/**
	 * Static, so it is shared by every instance. A stopImport call affects any parse that is
	 * running.
	 */
	private static boolean proceed = true;

	/**
	 * Tells the parsing to stop.
	 */
	public static void stopImport() {
		// Takes effect only at the next change of work key, not on the current line.
		proceed = false;
	}


}
