package janus.view.table;

import janus.debug.Assertion;

import org.apache.log4j.Logger;

public class Table
{
  /**
   * Classe de gestion des exceptions, traces et debug.
   */
  static private final Logger logger=Logger.getLogger(Table.class);


  /**
   * Les libellés des colonnes
   */
  private String[] headers;

  /**
   * Les colonnes
   */
  private Object[][] columns;

  /**
   * Les classes des colonnes
   */
  private Class[] columnsClasses;

  public Table(
    String[] headers,
    Object[][] columns
  ) {
    this.headers=headers;
    this.columns=columns;
    this.extractColumnsClasses();
  }

  /**
   * Needs at least one row; each element of columns is a row, and the column count comes from row
   * 0. A column takes the class of its first non-null value. A later value of another class is
   * only logged, and the first class is kept.
   */
  private void extractColumnsClasses() {
    Assertion.verify(
      columns.length>0,
      "Table : empty (columns.length="+columns.length+")");
    int nbColumns=columns[0].length;
    columnsClasses=new Class[nbColumns];
    // On parcourt chaque valeur, et on renseigne la classe de la colonne
    int l,c;
    for(l=0;l<columns.length;l++) {
      Object[] currentRow=columns[l];
      for(c=0;c<nbColumns;c++) {
        if(currentRow[c]!=null) {
          if(columnsClasses[c]==null) {
            columnsClasses[c]=currentRow[c].getClass();
          } else if(columnsClasses[c]!=currentRow[c].getClass()) {
            logger.error("Column "+c+" contains differents classes !");
          }
        }
      }
    }
    // On met des string pour ceux à null
    for(c=0;c<nbColumns;c++) {
      // Columns holding only nulls fall back to String.class, so no entry of columnsClasses is
      // left null.
      if(columnsClasses[c]==null) {
        columnsClasses[c]=String.class;
        logger.warn(
          "Column "+c+" is empty : taking String.class");
      }
    }
    if(logger.isDebugEnabled()) {
      logger.debug("Table");
      // headers must hold at least as many labels as row 0 has cells, or this debug loop throws.
      for(c=0;c<columns[0].length;c++) {
        logger.debug(
          "Col "+c
          +" "+headers[c]
          +" "+columnsClasses[c].toString()
        );
      }
    }
  }

  /**
   * Retourne les colonnes
   */
  public Object[][] getColumns() {
    return columns;
  }

  /**
   * Retourne les classes pour chaque colonne.
   */
  public java.lang.Class[] getColumnsClasses() {
    return columnsClasses;
  }

  /**
   * Retourne le nombre de colonnes
   */
  public int getColumnsCount() {
    return columns[0].length;
  }

  /**
   * Retourne les libellés pour chaque colonne.
   */
  public String[] getHeaders() {
    return headers;
  }

}
