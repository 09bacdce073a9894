/*
 * Process-wide observable; notifyChanged pushes false to every registered observer.
 */
package com.sellelia.common.observer;

import java.util.Observable;

public final class StateObservable extends Observable
{
  private static StateObservable instance = null;

  public static StateObservable getInstance()
  {
    if (instance == null)
    {
      instance = new StateObservable();
    }
    return instance;
  }

  public final void notifyChanged()
  {
    // Required first, because notifyObservers does nothing unless a change is flagged.
    setChanged();
    notifyObservers(false);
  }

}
