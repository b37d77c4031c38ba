/*
 * Callback contract reporting a request's success, response text and request code.
 */
package com.renmetra.lib.fb;

public interface FBCallbackListner
{
   void fbCallback(boolean isSucess,String response,int requestCode);
}
