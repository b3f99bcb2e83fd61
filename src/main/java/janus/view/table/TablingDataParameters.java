package janus.view.table;

import janus.data.Variable;
import janus.view.RenderingDataParameters;

/**
 * Instance directe.
 */
public class TablingDataParameters
  extends janus.view.RenderingDataParameters
{
  protected TablingDataParameters() {
  }

  public TablingDataParameters(Variable[] xVariables) {
    super(xVariables);
  }

  /**
   * Retourne un clone de cette instance.
   */
  public Object clone() {
    return cloneTablingDataParameters();
  }

  /**
   * Retourne un clone typé de cette instance.
   */
  public TablingDataParameters cloneTablingDataParameters() {
    // Built through the protected empty constructor, then filled by cloneImpl from this instance.
    // clone returns this same object.
    TablingDataParameters result=new TablingDataParameters();
    result.cloneImpl(this);
    return result;
  }

  /**
   * Redéfinition de la comparaison avec un autre objet.
   */
  public boolean equals(Object o) {
    if(!(o instanceof TablingDataParameters)) return false;
    final TablingDataParameters other=(TablingDataParameters)o;
    // Comme on ne fait pas d'ajout à la classe dont hérite celle-ci, on peut 
    // appeler equals sur super, et il le fera sur son super... jusqu'à la 
    // classe java.lang.Object (qui est le boss de tous)
    return super.equals(o);
  }

  /**
   * Delegates to super, which matches equals, since equals only adds a type check to the inherited
   * comparison.
   */
  public int hashCode() {
    return super.hashCode();
  }
}
