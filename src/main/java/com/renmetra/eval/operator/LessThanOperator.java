package com.renmetra.eval.operator;

/**
 * Operator implementation for a Less Than Operator.
 *
 */
public class LessThanOperator extends AbstractOperator
{
    /** 
     * Creates a new instance of the <code>LessThanOperator</code> class.
     */
    public LessThanOperator()
    {
        super( "<", 4 );
    }

    /**
     * @see com.renmetra.eval.operator.Operator#evaluate(double, double)
     */
    public double evaluate( double leftOperand, double rightOperand )
    {
        // Any comparison with NaN is false, so NaN on either side yields 0.
        return leftOperand < rightOperand ? 1 : 0;
    }
    
    public String evaluate(String leftOperand, String rightOperand )
    {
        // "Z" < "a" yields "1.0" because uppercase letters sort before lowercase in code-unit
        // order.
        return leftOperand.compareTo(rightOperand) < 0 ? "1.0" : "0.0";
    }
}
