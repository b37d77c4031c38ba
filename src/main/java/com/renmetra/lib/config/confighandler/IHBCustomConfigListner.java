/*
 * Empty marker interface that declares no methods for implementers to supply.
 */
package com.renmetra.lib.config.confighandler;

public interface IHBCustomConfigListner {

}
