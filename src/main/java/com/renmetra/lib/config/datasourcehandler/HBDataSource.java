package com.renmetra.lib.config.datasourcehandler;

import com.renmetra.lib.uicontrols.ControlWidget;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The Class HBDataSource.
 */
abstract class HBDataSource {

    /**
     * Checks if is parameter validated.
     * 
     * @param clsControlWidget
     *            the cls control widget
     * @param arrParams
     *            the arr params
     * @return true, if is parameter validated
     */
    public abstract boolean isParameterValidated(ControlWidget clsControlWidget,
            ArrayList<LinkedHashMap<String, Object>> arrParams);

    /**
     * Handle fetch data.
     * 
     * @param mapFetchDataParams
     *            the map fetch data params
     * @param callback_id
     *            the callback_id
     * @param clsControlWidget
     *            the cls control widget
     */
    public abstract void handleFetchData(LinkedHashMap<String, Object> mapFetchDataParams, String callback_id,
            ControlWidget clsControlWidget);

    /**
     * Handle submit data.
     * 
     * @param callback_id
     *            the callback_id
     * @param clsControlWidget
     *            the cls control widget
     */
    public abstract void handleSubmitData(LinkedHashMap<String, Object> mapSubmitDataParams, String callback_id,
            ControlWidget clsControlWidget);

}
