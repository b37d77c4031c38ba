/*
 * Evaluates lists of condition maps and reports whether they hold under a chosen mode. Every
 * comparison is passed on to a ConditionHelper built from the activity given to the constructor.
 * initConditionHandler picks all, any or none evaluation and turns failures into false. The
 * operator overrides forward their operands to the helper unchanged. onResumeHandler also hands
 * the resumed activity to that same helper.
 */
package com.renmetra.lib.config.conditionhandler;

import android.app.Activity;

import com.renmetra.lib.config.exception.LOGHB;
import com.renmetra.lib.utils.common.ConfigTags;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ConditionHandler extends HBConditions {

    /**
     * The log tag is the fully qualified class name.
     */
    private static final String LOG = ConditionHandler.class.getName();
    /**
     * Set once in the constructor and never replaced, so every delegating method below uses the
     * helper built from the constructor's activity.
     */
    private ConditionHelper clsConditionHelper;

    public ConditionHandler(Activity activity) {
        clsConditionHelper = new ConditionHelper(activity);
    }

    /**
     * Both the activity and the helper are checked before forwarding; either being null raises a
     * plain Exception with a message rather than a NullPointerException.
     */
    public void onResumeHandler(Activity activiy) throws Exception {
        if (activiy == null) {
            throw new Exception("NullPointer Exception Activity Null");
        }
        if (clsConditionHelper == null) {
            throw new Exception("Condition Handler Null Pointer Exception");
        }
        clsConditionHelper.onResumeHandler(activiy);
    }

    /**
     * Initialization of ConditionHandler Class
     *
     * @param mode              - Mode (Satisfy-All/Any/None)
     * @param listConditionData - Condition Data
     * @return boolean values depends on Conditions
     */
    public boolean initConditionHandler(ConfigTags.SATISFY mode,
                                        ArrayList<LinkedHashMap<String, Object>> listConditionData) {
        // Stays false when the mode matches no case or when evaluation throws, so callers cannot
        // tell a failed check from an unsatisfied one.
        boolean isSatisfy = false;
        try {
            // A null mode makes the switch itself throw NullPointerException; the catch below logs
            // it and false is returned.
            switch (mode) {
                case ALL:
                    isSatisfy = isSatisfyAll(listConditionData);
                    break;
                case NONE:
                    // NONE is computed as the negation of isSatisfyAny, so it is true only when
                    // no condition is satisfied.
                    boolean isSatisfyNne = !isSatisfyAny(listConditionData);
                    isSatisfy = isSatisfyNne;
                    break;
                case ANY:
                    isSatisfy = isSatisfyAny(listConditionData);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Only the message is logged and the exception is swallowed, so this method never
            // throws to its caller.
            LOGHB.e(LOG, e.getMessage());
        }
        return isSatisfy;
    }

    /**
     * Unlike onResumeHandler, the overrides do not check the helper for null before delegating.
     */
    @Override
    public boolean isSatisfyAny(
            ArrayList<LinkedHashMap<String, Object>> listConditionData) {
        return clsConditionHelper.isSatisfyAny(listConditionData);
    }

    @Override
    public boolean isSatisfyAll(
            ArrayList<LinkedHashMap<String, Object>> listConditionData) {
        return clsConditionHelper.isSatisfyAll(listConditionData);
    }

    @Override
    public boolean isEqaulSatisfy(
            LinkedHashMap<String, Object> mapOperandFirst,
            LinkedHashMap<String, Object> mapOperandSecond) {
        return clsConditionHelper.isEqaulSatisfy(mapOperandFirst,
                mapOperandSecond);
    }

    @Override
    public boolean isNotEqaulSatisfy(
            LinkedHashMap<String, Object> mapOperandFirst,
            LinkedHashMap<String, Object> mapOperandSecond) {
        return clsConditionHelper.isNotEqaulSatisfy(mapOperandFirst,
                mapOperandSecond);
    }

    @Override
    public boolean isContains(LinkedHashMap<String, Object> mapOperandFirst,
                              LinkedHashMap<String, Object> mapOperandSecond) {
        return clsConditionHelper.isContains(mapOperandFirst, mapOperandSecond);
    }

    @Override
    public boolean isFirstOperandGreater(
            LinkedHashMap<String, Object> mapOperandFirst,
            LinkedHashMap<String, Object> mapOperandSecond) {
        return clsConditionHelper.isFirstOperandGreater(mapOperandFirst,
                mapOperandSecond);
    }

    @Override
    public boolean isFirstOperandLess(
            LinkedHashMap<String, Object> mapOperandFirst,
            LinkedHashMap<String, Object> mapOperandSecond) {
        return clsConditionHelper.isFirstOperandLess(mapOperandFirst,
                mapOperandSecond);
    }

    /**
     * Walks from the helper's base activity through the current fragment and its control details
     * to the event handler; a null anywhere in that chain throws, since nothing here catches it.
     */
    public ArrayList<Object> getListResponseData() {
        return clsConditionHelper.getBaseActivity().getCurrentFragment()
                .getClsControlDetails().getEventHandler().getListResponseData();
    }

}
