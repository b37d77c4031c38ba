package com.renmetra.eval.operator;

/**
 * Operator implementation for a Not Equal Operator.
 * 
 */
public class NotEqualOperator extends AbstractOperator {
	/**
	 * Creates a new instance of the <code>NotEqualOperator</code> class.
	 */
	public NotEqualOperator() {
		super("!=", 3);
	}

	
	public double evaluate(double leftOperand, double rightOperand) {
		// Doubles compare exactly, so 0.1 + 0.2 != 0.3 yields 1, and NaN != NaN also yields 1.
		return leftOperand != rightOperand ? 1 : 0;
	}

	public String evaluate(String leftOperand, String rightOperand) {
		return leftOperand.compareTo(rightOperand) != 0 ? "1.0" : "0.0";
	}

}
