package janus.view.text;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

/**
 * Cette classe est l'objet renvoyé par un {@link InfoProducer}; il contient le
 * texte/code d'informations de configuration.
 * @see InfoProducer
 */
public class Info
  implements Serializable
{
  /*****************************************************************
   *
   * ATTRIBUTS
   *
   ****************************************************************/
  public static final long serialVersionUID = 5350643909130537284L;

  /**
   * dataList and stylesList are parallel: every add method appends one entry to each, so the style
   * at index i applies to the data at index i.
   */
  private String title;
  private List dataList;
  private List stylesList;

  private static final String STYLE_TABLE="table";
  private int iTable;

  /*****************************************************************
   *
   * CONSTANTES
   *
   ****************************************************************/
  public static final String STYLE_NORMAL="normal";
  public static final String STYLE_REGULAR="regular";
  public static final String STYLE_ITALIC="italic";
  public static final String STYLE_BOLD="bold";
  public static final String STYLE_SMALL="small";
  public static final String STYLE_LARGE="large";
  public static final String STYLE_FIXEDWIDTH="fixedWidth";

  /*****************************************************************
   *
   * METHODES
   *
   ****************************************************************/
  public Info(String title) {
    this.title=title;
    this.dataList=new ArrayList();
    this.stylesList=new ArrayList();
    // Tables are numbered from 1: the first gets style "table1", the second "table2", and so on.
    this.iTable=1;
  }

  /**
   * Ajoute un saut de ligne
   */
  public void addSpace() {
    dataList.add("\n");
    stylesList.add(STYLE_REGULAR);
  }

  /**
   * Ajoute une chaine de caractères.
   * @param stringToAdd La chaine de caractères à ajouter; un retour à la ligne
   * sera automatiquement ajouté à la fin de cette chaine.
   * @param style Le style de cette chaine. Il sera utilisé si le rendu
   * utilise des styles. See Les constantes {@link Info.STYLE_*}.
   */
  public void addString(String stringToAdd, String style) {
    dataList.add(stringToAdd+"\n");
    stylesList.add(style);
  }

  /**
   * Ajoute une table dont les en-têtes sont la première ligne
   * @param cells le contenu de la table
   */
  public void addTable(String[][] cells) {
    // Row 0 gives the headers and also stays in the body as the first data row, so cells must hold
    // at least one row.
    JTable newTable=new JTable(cells, cells[0]);

    dataList.add(newTable);
    // A table style is "table" plus the running number, never one of the STYLE_ constants, so each
    // table can be told apart.
    stylesList.add(STYLE_TABLE+Integer.toString(iTable));
    iTable++;
  }

  /**
   * Ajoute une table
   * @param cells le contenu de la table
   * @param headers les entêtes de la table
   */
  public void addTable(String[][] cells, String[] headers) {
    JTable newTable=new JTable(cells, headers);

    dataList.add(newTable);
    stylesList.add(STYLE_TABLE+Integer.toString(iTable));
    iTable++;
  }

  /**
   * Retourne la liste des données à afficher.
   * @return La liste des données à afficher (chaines et tables).
   */
  public List getDataList() {
    // Returns the list held by this object, so a caller's changes reach it and can break the
    // pairing with stylesList.
    return this.dataList;
  }

  /**
   * Retourne la liste des styles correspondant à la liste de données.
   * @return La liste des styles.
   * @see Info.STYLE_*
   */
  public List getStylesList() {
    return this.stylesList;
  }

  /**
   * Retourne le titre de cet objet.
   * @return Le titre.
   */
  public String getTitle() {
    return title;
  }
}
