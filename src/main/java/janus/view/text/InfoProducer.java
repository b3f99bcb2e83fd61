package janus.view.text;

/**
 * Un objet implémentant cette interface est capable de fabriquer de
 * l'information, de type texte/code (par exemple pour l'affichage de
 * commandes).
 */
public interface InfoProducer
{
  /**
   * Retourne l'objet {@link janus.view.text.Info} correspondant à ce
   * producer.
   * @return L'objet texte.
   */
  public Info getInfo();
}
