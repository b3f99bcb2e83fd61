package janus.filters;

import java.io.PrintStream;

/**
 * Helps to print something like this :<code>
  <pre>
            +--------+----------+--------+
            |    T1  |    T2    |    T3  |
  +---------+--------+----------+--------+
  |  Cpt 1  |  0.20  |    5.00  |  4.0   |
  +---------+--------+----------+--------+
  |  Cpt 2  |  0.30  |   21.00  |  2.5   |
  +---------+--------+----------+--------+
  </pre>
  </code>
  
  <b>Usage</b>
 * <p>
 * Put cells in a String[][] and call <tt>printTable</tt>.
 * 
 */
public class ASCIITable {

  /**
   * Every entry must be non-null; an empty array gives 0.
   */
  private static int findMaxLength(String[] s) {
    int result = 0;
    for (int i = 0; i < s.length; i++) {
      result = Math.max(result, s[i].length());
    }
    return result;
  }

  private static void printCentered(
    PrintStream out,
    String text,
    int width) {
    String s;
    // Text wider than the column is cut from the right, so no cell can push the border out of
    // line.
    if (text.length() > width) {
      s = text.substring(0, width);
    } else {
      s = text;
    }
    // When the spare space is odd, the extra space goes to the right: width 8 with "0.20" gives 2
    // on the left and 2 on the right, and width 7 gives 1 and 2.
    int nbSpacesLeft = (width - s.length()) / 2;
    int nbSpacesRight = width - s.length() - nbSpacesLeft;
    printNChar(out, ' ', nbSpacesLeft);
    out.print(s);
    printNChar(out, ' ', nbSpacesRight);
  }

  private static void printNChar(PrintStream out, char ch, int count) {
    for (int i = 0; i < count; i++) {
      out.print(ch);
    }
  }

  private static void printRight(
    PrintStream out,
    String text,
    int width) {
    String s;
    if (text.length() > width) {
      s = text.substring(0, width);
    } else {
      s = text;
    }
    // Right-aligned: all padding goes before the text, cut first to the width.
    int nbSpacesLeft = width - s.length();
    printNChar(out, ' ', nbSpacesLeft);
    out.print(s);
  }

  /**
   * Print a table in Ascii format. Use a print stream and some string arrays.
   * 
   * @param out
   *          The print stream
   * @param cells
   *          A 2 dimension array (with all the same length)
   * @param columnsHeaders
   *          Headers over columns
   * @param rowsHeaders
   *          Headers over rows
   */
  public static void printTable(
    PrintStream out,
    String[][] cells,
    String[] columnsHeaders,
    String[] rowsHeaders) {

    // Column count comes from the first row, so cells needs at least one row and all rows are
    // taken to be that long.
    int nbColumns = cells[0].length;
    int nbRows = cells.length;

    // compute max length of cells
    int cellsMaxLength = 0;
    for (int r = 0; r < cells.length; r++) {
      cellsMaxLength = Math.max(cellsMaxLength, findMaxLength(cells[r]));
    }
    int rowsHeadersMaxLength = findMaxLength(rowsHeaders);
    int columnsHeadersMaxLength = findMaxLength(columnsHeaders);

    // -able to vertical columns headers ?
    boolean verticalColumnHeaders =
      (columnsHeadersMaxLength > cellsMaxLength);

    // -- compute columnWidth, rowHeight,  
    //    rowHeadersWith, columnsHeadersHeight
    int columnWidth, rowHeight, rowHeadersWith, columnsHeadersHeight;
    // Headers longer than every cell are drawn one letter per line, so the column only needs to
    // fit the cells, and at least one letter.
    if (verticalColumnHeaders) {
      columnWidth = Math.max(cellsMaxLength, 1);
    } else {
      columnWidth = Math.max(cellsMaxLength, columnsHeadersMaxLength);
    }
    rowHeight = 1;
    rowHeadersWith = rowsHeadersMaxLength;
    if (verticalColumnHeaders) {
      // In vertical mode the header block is as many lines as the longest header has letters.
      columnsHeadersHeight = columnsHeadersMaxLength;
    } else {
      columnsHeadersHeight = 1;
    }

    // -- Header Lines
    // left blank part
    printNChar(out, ' ', rowHeadersWith + 1); // +1 for vertical bar
    for (int i = 0; i < nbColumns; i++) {
      out.print('+');
      printNChar(out, '-', columnWidth);
    }
    out.println('+');

    // Headers of columns
    if (verticalColumnHeaders) {
      // write vertically
      for (int i = 0; i < columnsHeadersHeight; i++) {
        // left blank part
        printNChar(out, ' ', rowHeadersWith + 1); // +1 for vertical bar
        // each header
        for (int c = 0; c < nbColumns; c++) {
          out.print('|');

          // print captured character
          int nbSpacesLeft = (columnWidth - 1) / 2;
          // One column of width is used by the header letter; the rest is split with the extra
          // space going right.
          int nbSpacesRight = columnWidth - 1 - nbSpacesLeft;
          printNChar(out, ' ', nbSpacesLeft);
          printVerticalBottom(
            out,
            columnsHeaders[c],
            columnsHeadersHeight,
            i);
          printNChar(out, ' ', nbSpacesRight);
        }
        out.println('|');
      }
    } else {
      // write horizontaly
      // blank left part
      printNChar(out, ' ', rowHeadersWith + 1); // +1 for vertical bar
      for (int c = 0; c < nbColumns; c++) {
        out.print('|');
        printCentered(out, columnsHeaders[c], columnWidth);
      }
      out.println('|');
    }

    // First Complete Line
    out.print('+');
    printNChar(out, '-', rowHeadersWith);
    for (int i = 0; i < nbColumns; i++) {
      out.print('+');
      printNChar(out, '-', columnWidth);
    }
    out.println('+');

    // -- For each row
    for (int r = 0; r < nbRows; r++) {
      // write rowHeader and [and] for each column
      out.print('|');
      // Row headers are right-aligned inside a width equal to the longest row header.
      printRight(out, rowsHeaders[r], rowHeadersWith);
      for (int c = 0; c < nbColumns; c++) {
        out.print('|');
        printCentered(out, cells[r][c], columnWidth);
      }
      out.println('|');

      // write [ +----+....+------- ]
      out.print('+');
      printNChar(out, '-', rowHeadersWith);
      for (int i = 0; i < nbColumns; i++) {
        out.print('+');
        printNChar(out, '-', columnWidth);
      }
      out.println('+');
    }
  }

  /**
   * Prints one letter of a vertical header for line iRow; short headers are padded at the top so
   * all of them end on the same bottom line.
   */
  private static void printVerticalBottom(
    PrintStream out,
    String text,
    int height,
    int iRow) {
    String s;
    if (text.length() > height) {
      s = text.substring(0, height);
    } else {
      s = text;
    }
    // With height 5 and "T1", lines 0 to 2 print a space, and lines 3 and 4 print 'T' and '1'.
    int nbSpacesTop = height - s.length();
    if (iRow < nbSpacesTop) {
      out.print(' '); // too much space yet
    } else {
      out.print(s.charAt(iRow - nbSpacesTop));
    }
  }
}
