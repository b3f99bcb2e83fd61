package janus.view.table;

import janus.view.RenderingViewer2DParameters;

/**
 * Instance directe.
 */
public class TablingTablerParameters
  extends janus.view.RenderingViewer2DParameters
{
  /*************************************************************
   * Basic
   *************************************************************/

  /**
   * Retourne un clone de cette instance.
   */
  public Object clone() {
    TablingTablerParameters result=new TablingTablerParameters();
    return result;
  }

  /**
   * Redéfinition de la comparaison avec un autre objet.
   */
  public boolean equals(Object o) {
    // Only the type check is added here; the rest of the comparison is the inherited equals.
    if(!(o instanceof TablingTablerParameters)) return false;
    final TablingTablerParameters other=(TablingTablerParameters)o;
    // Comme on ne fait pas d'ajout à la classe dont hérite celle-ci, on peut
    // appeler equals sur super, et il le fera sur son super... jusqu'à la
    // classe java.lang.Object (qui est le boss de tous)
    return super.equals(o);
  }

  public int hashCode() {
    int result=super.hashCode();
    // Scaling the inherited hash by 27 keeps instances that super.equals finds equal hashing
    // alike.
    return 27*result; // nothing yet
  }

  /**
   * Reécriture de toString.
   */
  public String toString() {
    StringBuffer sb=new StringBuffer();
    sb.append("nothing yet");
    return sb.toString();
  }
}
