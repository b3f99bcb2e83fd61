/*
 * Node factory for the EquationCompiler that resolves symbol text through a map from symbol to
 * RelativesRefs. understandSymbol tells the compiler which names it knows, and buildSymbolNode
 * wraps the mapped refs in an OperandRelRefs symbol node.
 */
package janus.data.calculus;

import janus.db.RelativesRefs;
import janus.debug.Assertion;

import java.util.Map;

/** This class permits to combine the Equation class, and the EquationCompiler one.
*/
public class DataFunctionComputedNodeFactory extends EquationCompiler.DefaultNodeFactory
{
   private Map symbolMap;

   /**
    * A symbol node whose user object is the operand's RelativesRefs. It prints in the refs' short
    * form.
    */
   public static class OperandRelRefs extends EquationCompiler.Symbol
   {
   	public static final long serialVersionUID = 5350643909130537284L;

      public OperandRelRefs( RelativesRefs relRefs )
      {
         super( relRefs );
      }
      public String toString()
      {
         return ( ( RelativesRefs ) userObject ).toShortString();
      }
      public RelativesRefs getRelRefs()
      {
         return ( RelativesRefs ) userObject;
      }
   }

   public DataFunctionComputedNodeFactory( Map symbolMap )
   {
      super();
      this.symbolMap = symbolMap;
   }

   public Object buildSymbolNode( String symbol )
   {
      // An unknown symbol fails the assertion, so callers should check understandSymbol first.
      Assertion.verify( symbolMap.containsKey( symbol ), "Unknown symbol : " + symbol );
      RelativesRefs relRefs = ( RelativesRefs ) symbolMap.get( symbol );
      return new OperandRelRefs( relRefs );
   }

   public boolean understandSymbol( String symbol )
   {
      return symbolMap.containsKey( symbol );
   }

}
