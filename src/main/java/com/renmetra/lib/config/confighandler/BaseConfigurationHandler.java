package com.renmetra.lib.config.confighandler;

import android.app.Activity;

import com.renmetra.lib.config.exception.HBException;
import com.renmetra.lib.uicontrols.ControlDetails;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.utils.common.ConfigurationUtils;

import java.util.LinkedHashMap;

/**
 * The Class BaseConfigurationHandler.
 */
public class BaseConfigurationHandler {

    /** The cls conf handler helper. */
    private ConfigurationHandlerHelper clsConfHandlerHelper;

    /**
     * Instantiates a new base configuration handler.
     * 
     * @param activity
     *            the activity
     */
    public BaseConfigurationHandler(Activity activity) {
        // All work is passed to a ConfigurationHandlerHelper built here for the given activity;
        // this class keeps no state of its own.
        clsConfHandlerHelper = new ConfigurationHandlerHelper(activity);
    }

    /**
     * Inits the configuration handler.
     */
    public void initConfigurationHandler() {
        // Must be called before the getters are relied on, since the helper is what sets up the
        // activity, utils and control details.
        clsConfHandlerHelper.initConfigurationHandler();
    }

    /**
     * Callback for code that receives a control widget together with its config map; an
     * implementation may reject the config by throwing HBException.
     */
    public interface IControlConfigurationListner {

        public void onControlConfigInit(ControlWidget clsControlWidget,
                LinkedHashMap<String, Object> mapControlConfig) throws HBException;

    }

    /**
     * Gets the activity.
     * 
     * @return the activity
     */
    public Activity getActivity() {
        return clsConfHandlerHelper.getActivity();
    }

    /**
     * Gets the cls configuration utils.
     * 
     * @return the cls configuration utils
     */
    public ConfigurationUtils getClsConfigurationUtils() {
        return clsConfHandlerHelper.getClsConfigurationUtils();
    }

    /**
     * Gets the cls control details.
     * 
     * @return the cls control details
     */
    public ControlDetails getClsControlDetails() {
        return clsConfHandlerHelper.getClsControlDetails();
    }

}
