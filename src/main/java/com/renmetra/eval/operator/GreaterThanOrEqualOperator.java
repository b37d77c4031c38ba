package com.renmetra.eval.operator;

/** 
 * Operator implementation for a Greater Than or Equal Operator.
 *
 */
public class GreaterThanOrEqualOperator extends AbstractOperator
{
    /** 
     * Creates a new instance of the
     * <code>GreaterThanOrEqualOperator</code> class.
     */
    public GreaterThanOrEqualOperator()
    {
        // Shares precedence 4 with > and <, above != at 3.
        super( ">=", 4 );
    }

    /** 
     * @see com.renmetra.eval.operator.Operator#evaluate(double, double)
     */
    public double evaluate( double leftOperand, double rightOperand )
    {
        return leftOperand >= rightOperand ? 1 : 0;
    }
    
    public String evaluate(String leftOperand, String rightOperand )
    {
        // Case matters: "B" >= "a" yields "0.0" because uppercase code units are smaller. Equal
        // strings yield "1.0".
        return leftOperand.compareTo(rightOperand) >= 0 ? "1.0" : "0.0";
    }
}
