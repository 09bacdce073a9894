/*
 * Callback that receives one integer result code plus an arbitrary data object.
 */
package com.sellelia.common.callback;

public interface ResultListener
{
  public abstract void onResult(int code, Object data);
}
