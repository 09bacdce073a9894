/*
 * Builds a custom dialog from the applock_custom_dialog layout, with a title, a message, two text
 * buttons and a close button that dismisses it. Callers set the title, fill the message with the
 * permission explanation and attach the button listeners. Each button setter also fixes its label:
 * enable-now on the right and cancel on the left. Pressing back cancels the dialog.
 */
package com.sellelia.applock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sellelia.applock.R;

public final class AppLockDialog extends Dialog {

  protected View contentLayout;
  protected TextView titleView;
  protected TextView messageView;
  protected TextView leftButton = null;
  protected TextView rightButton;
  protected View closeButton;
  
  public AppLockDialog(Context context) {
    this(context, (byte) 0);
  }

  private AppLockDialog(Context context, byte b) {
    super(context, R.style.dialog);
    setContentView(R.layout.applock_custom_dialog);
    contentLayout = findViewById(R.id.dialog_layout);
    titleView = (TextView) findViewById(R.id.dialog_title);
    messageView = (TextView) findViewById(R.id.dialog_message);
    rightButton = (TextView) findViewById(R.id.btn_right);
    leftButton = (TextView) findViewById(R.id.btn_left);
    closeButton = findViewById(R.id.btn_close);
    // The close button always dismisses the dialog, whatever listeners the other buttons have.
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    setCancelable(true);
  }

  protected final void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  public final void showPermissionExplanation() {
	  // Changes only the message; the title and buttons are set through their own methods.
	  messageView.setText(R.string.permission_explanation_summary);
  }

  @Override
  public final void setTitle(CharSequence charSequence) {
    titleView.setVisibility(View.VISIBLE);
    titleView.setText(charSequence);
  }

  @Override
  public final void setTitle(int i) {
    if (titleView != null) {
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(i);
    }
  }

  public final void setRightButton(View.OnClickListener onClickListener) {
    // Replaces the layout's label with the enable-now string. The listener is the only action, so
    // the dialog stays open unless the listener dismisses it.
    rightButton.setText(R.string.al_enable_now);
    rightButton.setOnClickListener(onClickListener);
  }

  public final void setLeftButton(View.OnClickListener onClickListener) {
    // As with the right button, the label becomes cancel, and the dialog is not dismissed unless
    // the listener does it.
    leftButton.setText(R.string.al_cancel);
    leftButton.setOnClickListener(onClickListener);
  }
}
