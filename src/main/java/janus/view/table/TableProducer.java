package janus.view.table;

import janus.view.Producer;

/**
 * Un objet implémentant cette interface est capable de fabriquer une
 * {@link janus.view.table.Table}.
 */
public interface TableProducer
  extends janus.view.Producer
{
  /**
   * Retourne le table à afficher.
   * Voir éventuellement {@link #getTableTypeNeeded} avant.
   * @param p Les paramètres de rendu de ce producer.
   * @param pd Les paramètres de filtrage des données de ce performer.
   * @return La table.
   */
  public Table getTable(
    TablingTablerParameters p,
    TablingDataParameters pd
  );

  /**
   * Retourne le type de table souhaité par ce producer.
   */
  public TableType getTableTypeNeeded();
}
