package janus.view.table;

import janus.data.Variable;
import janus.view.RenderType2D;

/**
 * Ce type définit les capacités de tables.
 * On peut le voir comme une combinaison de type de variable.
 */
public class TableType
  extends janus.view.RenderType2D
{
  /**
   * L'attribut indiquant s'il faut absolument une table spécifique (en
   * ignorant les héritages).
   */
  private boolean needSpecific;

  public TableType(
    Variable[] xVariables,
    boolean needSpecific
  ) {
    super(xVariables);
    this.needSpecific=needSpecific;
  }

  public TableType(Variable xVariable, boolean needSpecific) {
    // Single-variable form, wrapped in a one-element array.
    this(new Variable[]{xVariable},needSpecific);
  }

  /**
   * Reécriture de equals.
   */
  public boolean equals(Object o) {
    if(!(o instanceof TableType) || o==null) return false;
    TableType other=(TableType)o;
    // On regarde si on a tout bon "au dessus"
    if(!super.equals(o)) return false;
    // Le test des attributs de cette classe
    if(needSpecific!=other.needSpecific) return false;
    return true;
  }

  /**
   * Reécriture de hashCode.
   */
  public int hashCode() {
    // Combines the inherited hash with needSpecific, which matches equals, since equals compares
    // both.
    int result=super.hashCode();
    result=27*result+(needSpecific?1:0);
    return result;
  }

  /**
   * Prend en paramètre un autre TableType (par exemple le type associé à un
   * performer) et retourne true s'il y a compatibilité entre les 2 (l'autre
   * est supporté par celui-ci)
   */
  public boolean isCompatible(TableType tt) {
    // A type that needs a specific table is compatible with no other type, on either side, not
    // even an equal one. Only after that are the inherited checks made.
    if(this.needSpecific) return false;
    if(tt.needSpecific) return false;
    // On regarde si on a tout bon "au dessus"
    if(!super.isCompatible(tt)) return false;
    return true;
  }

  /**
   * Retourne true si cette table à besoin/demande une table spécifique (en
   * ignorant les héritages).
   */
  public boolean isNeedSpecificSet() {
    return needSpecific;
  }

  /**
   * Reécriture de toString.
   */
  public String toString() {
    StringBuffer buffer=new StringBuffer();
    buffer.append("TableType\n");
    buffer.append(super.toString());
    buffer.append("needSpecific="+needSpecific+"\n");
    return buffer.toString();
  }
}
