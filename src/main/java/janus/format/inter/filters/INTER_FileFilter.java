/*
 * Reads a whole INTER file. It first consumes preamble lines up to one that trims to "1", then
 * skips three header lines. After that, each data line becomes an INTER_Line through
 * INTER_LineFilter. For each row it builds database refs (INTER_NEUTRON, CROSS, the material from
 * Z/A/LISO and the reaction from MT) plus INTER_Refs. It puts these, with the row and its start
 * and end positions, into ctx.output. Blank and one-character lines mark a new material block and
 * trigger extra skipping; the loop stops when readLine returns null.
 */
package janus.format.inter.filters;

import janus.database.CategoryId;
import janus.database.DataTypeId;
import janus.database.MaterialId;
import janus.database.endf.ReactionId;
import janus.db.AbsoluteRefs;
import janus.format.FormatFilterOutputException;
import janus.format.Location;
import janus.format.Position;
import janus.format.endf.ENDF_DatabaseIdConverter;
import janus.format.inter.INTER_Exception;
import janus.format.inter.INTER_FilterContext;
import janus.format.inter.INTER_Refs;
import janus.format.inter.data.INTER_Line;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class INTER_FileFilter {

    private INTER_LineFilter lineFilter = new INTER_LineFilter();

    public void parse(INTER_FilterContext ctx) throws INTER_Exception, IOException, FormatFilterOutputException {

        boolean endReached = false;
        StringBuffer sb = new StringBuffer();

        while (!endReached) {
            String line = ctx.in.readLine();

            // A line such as "   1" ends the preamble, and the marker itself is not appended.
            if (line.trim().equalsIgnoreCase("1")) {
                endReached = true;
            } else {
                sb.append(line + "\n");
            }

        }

        skipMaterialHeadersLines(ctx);


        List interLines = new ArrayList();

        boolean hasMoreLines = true;

        while (hasMoreLines) {
            // Positions are taken before and after the read so the Location spans exactly this
            // record.
            Position posBegin = ctx.in.getCurrentPosition();
            String line = ctx.in.readLine();
            Position posEnd = ctx.in.getCurrentPosition();

            if (line == null) {
                hasMoreLines = false;
                break;
            }

            // Blank line: one more line is dropped and then the three header lines, four lines in
            // all.
            if (line.trim().length() <= 0) {
                ctx.in.readLine();
                skipMaterialHeadersLines(ctx);
                continue;
            }

            // A one-character line is followed by three header lines, which are skipped.
            if (line.trim().length() == 1) {
                skipMaterialHeadersLines(ctx);
                continue;
            }

            INTER_Line il = lineFilter.parseLine(ctx, line);

            MaterialId materialId = ENDF_DatabaseIdConverter.ZA2MaterialId(il.getZ(), il.getA(), il.getLISO());
            ReactionId reactionId = new ReactionId(il.getMT());
            // Built from the context's refs; the four ids below are then set for this row.
            AbsoluteRefs refs = new AbsoluteRefs(ctx.currentRefs);
            refs.setDatatypeId(DataTypeId.INTER_NEUTRON);
            refs.setCategoryId(CategoryId.CROSS);
            refs.setMaterialId(materialId);
            refs.setDatablockId(reactionId);

            INTER_Refs interRefs = new INTER_Refs();
            interRefs.setZ(il.getZ());
            interRefs.setA(il.getA());
            interRefs.setLISO(il.getLISO());
            interRefs.setLibrary("TODO");
            interRefs.setMT(il.getMT());

            Location location = new Location(posBegin, posEnd);

            // Rows are sent out as soon as they parse, so earlier rows are already in the output
            // if a later line fails.
            ctx.output.put(refs, il, interRefs, location);

            interLines.add(il);
        }


    }

    /**
     * Discards exactly three lines whatever they contain; the read results are ignored.
     */
    private void skipMaterialHeadersLines(INTER_FilterContext ctx) throws IOException {
        ctx.in.readLine();
        ctx.in.readLine();
        ctx.in.readLine();
    }
}
