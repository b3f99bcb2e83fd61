package janus.view.table;

import janus.view.RenderProperty;

/**
 * Tout rendu matriciel peut utiliser cette propriété, lorsqu'elle est
 * disponible, pour afficher la table plus ou moins jolimment.
 */
public class TableProperty
  extends janus.view.RenderProperty
{
}
