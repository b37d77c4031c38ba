package com.renmetra.eval.operator;

/**
 * Operator implementation for an Open Parenthesis Operator.
 *
 */
public class OpenParenthesesOperator extends AbstractOperator
{
    /** 
     * Creates a new instance of the <code>OpenParenthesesOperator</code> class.
     */
    public OpenParenthesesOperator()
    {
        // Precedence 0 is the lowest value, the same as the closing parenthesis.
        super( "(", 0 );
    }
}
