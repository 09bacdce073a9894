/*
 * Shows app-styled toasts through one lazily created singleton bound to the application context.
 * All three show methods go through makeToast. It inflates the custom layout once, then reuses
 * that single Toast and changes only its text and duration. Exceptions while showing are printed
 * and swallowed.
 */
package com.sellelia.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sellelia.applock.R;
import com.sellelia.applock.app.AppLockApplication;

public class ToastHelper
{
  /**
   * Created on the first getInstance call, under a class lock with a second null check.
   */
  private static ToastHelper instance;
  private Context context;
  private Toast toast;

  public static ToastHelper getInstance()
  {
    if (instance == null)
    {
      synchronized (ToastHelper.class)
      {
        if (instance == null)
        {
          // Expects AppLockApplication.appContext to be set before the first call.
          instance = new ToastHelper(AppLockApplication.appContext);
        }
      }
    }
    return instance;
  }

  private ToastHelper(Context ctx)
  {
    this.context = ctx;
  }

  public final void showText(String msg)
  {
    try
    {
      Toast toast = makeToast(context, msg, Toast.LENGTH_SHORT);
      toast.show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public final void showPatternComplete()
  {
    try
    {
      Toast toast = makeToast(context,  context.getResources().getString(R.string.set_pattern_complete), Toast.LENGTH_SHORT);
      toast.show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Unlike the other two methods, this shows for LENGTH_LONG; an unknown resource id throws inside
   * the try and is only printed.
   */
  public final void showTextRes(int msgId)
  {
    try
    {
      Toast toast = makeToast(context, context.getResources().getString(msgId), Toast.LENGTH_LONG);
      toast.show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private Toast makeToast(Context context, String message, int dur)
  {
    // The layout is inflated only on the first call; later calls just look up toast_text again and
    // overwrite its text.
    if (toast == null)
    {
      toast = new Toast(context);
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View v = inflater.inflate(R.layout.applock_toast_layout, null);
      toast.setView(v);
    }
    TextView mTip = (TextView) toast.getView().findViewById(R.id.toast_text);
    mTip.setText(message);
    toast.setDuration(dur);
    return toast;
  }

}
