/*
 * Thin wrapper over android.util.Log; each of its five methods forwards the tag and message only
 * while the shared ENABLE_LOG flag is true.
 */
package com.renmetra.lib.config.exception;

import android.util.Log;

public class LOGHB {
	
	/**
	 * Public, static and non-final, so setting it to false anywhere silences every later call
	 * through this class for the whole process.
	 */
	public static boolean ENABLE_LOG=true;
	
	public static void v(String strTag, String strMessage)
    {
		if(ENABLE_LOG)
        Log.v(strTag, strMessage);
    }
    
    public static void d(String strtag, String strMessage)
    {
    	if(ENABLE_LOG)
        Log.d(strtag, strMessage);
    }
    
    public static void e(String strtag, String strMessage)
    {
    	if(ENABLE_LOG)
        Log.e(strtag, strMessage);
    }
    
    public static void w(String strtag, String strMessage)
    {
    	if(ENABLE_LOG)
        Log.w(strtag, strMessage);
    }
    
    public static void i(String strtag, String strMessage)
    {
    	if(ENABLE_LOG)
        Log.i(strtag, strMessage);
    }
	

}
