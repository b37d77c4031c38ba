/*
 * Receives a request's parsed result list and id; failure also gets a response code.
 */
package com.renmetra.lib.parsing;

import java.util.ArrayList;

public interface IHBParserListner {
  void onSuccess(ArrayList<Object> listResponseData, String strRequestId);

  void onFailure(ArrayList<Object> listResponseData, int respondedCode, String strRequestId);
}
