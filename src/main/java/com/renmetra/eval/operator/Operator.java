package com.renmetra.eval.operator;

import com.renmetra.eval.EvaluationException;

/** 
 * Interface for an Operator used in the Eval class.
 *
 */
public interface Operator
{
    /**
     * Returns the value of the symbol for the operator.
     * 
     * @return The operator's symbol.
     */
    String getSymbol();

    /**
     * Returns the number of arguments for this operator.
     * 
     * @return True for unary operators, false for binary operators.
     */
    boolean isUnary();

    /**
     * Returns the precedence value of this operator. Operators with higher precedence will be applied before operators
     * with lower precedence.
     * 
     * @return The operator's precedence.
     */
    int getPrecedence();

    /** 
     * Returns the length of the symbol associated with this operator.
     * 
     * @return The length of the symbol.
     */
    int getLength();

    /** 
     * Returns the result of applying this operator to the arguments.
     * 
     * @param leftOperand The left operand.
     * @param rightOperand The right operand.
     * @return The result of applying the operator.
     */
    double evaluate( double leftOperand, double rightOperand );

    /**
     * Returns the result of applying this operator to the arguments.
     * 
     * @param operand The left operand.
     * @return The result of applying the operator.
     */
    double evaluate( double operand );
    
    /**
     * String form used for comparisons. Implementations here return "1.0" or "0.0", the text form
     * of the double results 1 and 0, so both paths give the same value once parsed.
     * Implementations may throw EvaluationException when the operator cannot act on strings.
     */
    String evaluate(String leftOperand, String rightOperand ) throws EvaluationException; 
}
