/*
 * Declares the checks a condition evaluator provides: pairwise operand tests for equality,
 * inequality, containment and numeric order, plus evaluation of a list of conditions where any or
 * all must hold.
 */
package com.renmetra.lib.config.conditionhandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;

abstract class HBConditions {
	public abstract boolean isEqaulSatisfy(LinkedHashMap<String, Object> mapOperandFirst,
			LinkedHashMap<String, Object> mapOperandSecond);

	public abstract boolean isNotEqaulSatisfy(LinkedHashMap<String, Object> mapOperandFirst,
			LinkedHashMap<String, Object> mapOperandSecond);

	public abstract boolean isContains(LinkedHashMap<String, Object> mapOperandFirst,
			LinkedHashMap<String, Object> mapOperandSecond);

	/**
	 * Each list entry is a map with op1, op2 and operator keys, as ConditionHelper reads them.
	 */
	public abstract boolean isSatisfyAny(ArrayList<LinkedHashMap<String, Object>> listConditionData);

	public abstract boolean isSatisfyAll(ArrayList<LinkedHashMap<String, Object>> listConditionData);

	public abstract boolean isFirstOperandGreater(LinkedHashMap<String, Object> mapOperandFirst,
			LinkedHashMap<String, Object> mapOperandSecond);

	public abstract boolean isFirstOperandLess(LinkedHashMap<String, Object> mapOperandFirst,
			LinkedHashMap<String, Object> mapOperandSecond);

}
