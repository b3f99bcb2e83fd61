package janus.database.jdbc;

/**
 * Join condition for the right outer join tables.
 */
public class OuterJoinCondition
{
   /**
    * Fields are public and are joined with spaces as "left middle right" when the clause is built,
    * so each must be SQL text on its own.
    */
   public String expressionLeft;
   public String expressionMiddle;
   public String expressionRight;
   
   /**
    * Define how two tables are joined in the outer join.
    * @param expressionLeft anything, but most often expressionLeft & expressionRight refer to the two columns that link the tables.
    * @param expressionMiddle it could be "=" or "<" or ">", ...
    * @param expressionRight the right-hand expression of the condition
    */
   public OuterJoinCondition(String expressionLeft, String expressionMiddle, String expressionRight)
   {
      this.expressionLeft   = expressionLeft;
      this.expressionMiddle = expressionMiddle;
      this.expressionRight  = expressionRight;
   }

}
