/*
 * Builds a dialog from the update layout that cannot be cancelled, and exposes its title, message,
 * buttons and image views as fields so callers can fill and wire them after construction. Both
 * setTitle overloads write into the layout's own title view.
 */
package com.sellelia.common.guru.update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelia.applock.R;

public final class UpdateDialog extends Dialog {
    TextView titleView;
    public TextView messageView;
    public TextView rightButton = null;
    public View closeViewButton = null;
    public View closeButton = null;
    public ImageView dialogImage = null;
    public Bitmap dialogBitmap = null;

    public UpdateDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.applock_update_dialog);
        //对应自动生成的布局文件中的各组件的ID
        titleView = (TextView) findViewById(R.id.update_dialog_title_tv);
        messageView = (TextView) findViewById(R.id.update_dialog_message);
        closeButton = (View) findViewById(R.id.btn_close);
        rightButton = (TextView) findViewById(R.id.btn_right);
        dialogImage = (ImageView) findViewById(R.id.simple_dialog_imageview);
        closeViewButton = (View) findViewById(R.id.btn_close_view);
        // With this off, the back key and outside taps no longer dismiss the dialog, so callers
        // must dismiss it from their own button listeners.
        setCancelable(false);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The text goes into the inflated title view instead of the platform window title, which the
     * custom layout replaces.
     */
    @Override
    public final void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public final void setTitle(int id) {
        titleView.setText(id);
    }


}
