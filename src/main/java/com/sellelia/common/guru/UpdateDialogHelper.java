/*
 * Shows the app's update prompts from the library's pending update info: a notification on demand,
 * and a dialog once the package is ready, limited by a stored timestamp. showUpdateDialogIfDue
 * gates buildUpdateDialog. That method fills an UpdateDialog with the info's title, message and
 * optional image, wires download, close and back-key handling, then displays it. The static dialog
 * field keeps the last shown dialog so a new one closes it first. Each path writes its show time
 * into DefaultPrefs under its own key.
 */
package com.sellelia.common.guru;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.sellelia.applock.R;
import com.sellelia.applock.share.DefaultPrefs;
import com.sellelia.common.guru.update.UpdateDialog;
import com.sellelia.common.ui.DialogUtils;

import java.io.File;

import org.guru.Guru;
import org.guru.openapi.StatisticsHandler;
import org.guru.upgrade.client.model.UpdateInfo;
import org.guru.util.UpgradeHelper;

public final class UpdateDialogHelper {
    /**
     * Most recently shown dialog, replaced on each build; nothing here clears it after dismissal.
     */
    public static UpdateDialog dialog;

    /**
     * Passes the update info straight through without checking it, then records this moment under
     * the notification key, separate from the dialog key that showUpdateDialogIfDue reads.
     */
    public static void showUpdateNotification(Context ctx, boolean bShowSpeedUp) {
        UpdateInfo info = Guru.getInstance().components.updateManager.updateInfo;
        UpgradeHelper.showNotification(ctx.getApplicationContext(), info, -1L, bShowSpeedUp);
        DefaultPrefs.putLong(ctx, "key_last_show_u_n_tmps", System.currentTimeMillis());
    }


    /**
     * Builds the dialog and shows it immediately; the returned dialog is also the one stored in
     * the static field.
     */
    private static UpdateDialog buildUpdateDialog(final Context context, final UpdateInfo info) {
        final UpdateDialog updateDialog = new UpdateDialog(context);
        StatisticsHandler.logEvent(10037);
        String message = info.message;
        updateDialog.messageView.setText(message);
        String title = info.title;
        // Falls back to the app's default title when the info's title is null or empty.
        updateDialog.setTitle(TextUtils.isEmpty(title) ? context.getResources().getString(R.string.update_dialog_title) : title);
        if (!TextUtils.isEmpty(info.imagePath)) {
            File bitmapFile = new File(info.imagePath);
            // The image is optional; a missing path or a non-file leaves the image container
            // hidden as laid out and the close button padding unchanged.
            if (bitmapFile.isFile() && bitmapFile.exists()) {
                updateDialog.dialogBitmap = BitmapFactory.decodeFile(info.imagePath);
                updateDialog.findViewById(R.id.update_dialog_imageview_pare).setVisibility(View.VISIBLE);
                updateDialog.dialogImage.setImageBitmap(updateDialog.dialogBitmap);
                // With an image shown, the close button gets top and right padding equal to the
                // dialog_close_btn_padding dimension.
                int paddingTop = updateDialog.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_close_btn_padding);
                updateDialog.closeViewButton.setPadding(0, paddingTop, paddingTop, 0);
            }
        }
        View.OnClickListener downloadListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StatisticsHandler.logEvent(10038);
                // The dialog closes before the upgrade starts, so if external storage is not
                // mounted the click only closes it and nothing is downloaded.
                DialogUtils.dismissDialogSafely(updateDialog);
                if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                    UpgradeHelper.startUpgrade(context, info);
                }
            }
        };
        updateDialog.rightButton.setText(R.string.update_dialog_download);
        updateDialog.rightButton.setOnClickListener(downloadListener);
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Cancel rather than dismiss, so a cancel listener would also run; the dismiss
                // listener below still fires.
                updateDialog.cancel();
            }
        };
        updateDialog.closeButton.setOnClickListener(closeListener);
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.cancel();
                }
                // Returning false leaves the key unconsumed, so the dialog's default back handling
                // also runs.
                return false;
            }
        });
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                UpdateDialog shownDialog = updateDialog;
                // Frees the decoded image once the dialog leaves the screen; the isRecycled check
                // prevents a second recycle.
                if (shownDialog.dialogBitmap != null && !shownDialog.dialogBitmap.isRecycled()) {
                    shownDialog.dialogBitmap.recycle();
                }
            }
        });
        // An overlay window lets the dialog show from a non-activity context and needs the
        // overlay permission (API 26+ refuses TYPE_SYSTEM_ALERT); an activity keeps its own window.
        if (!(context instanceof Activity)) {
            updateDialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // Closes an earlier dialog first so two dialogs from this helper never stack.
        if (dialog != null) {
            DialogUtils.dismissDialogSafely(dialog);
        }
        dialog = updateDialog;
        updateDialog.show();
        // Stamping the time here makes showUpdateDialogIfDue wait a full day before the next
        // dialog.
        DefaultPrefs.putLong(context, "key_last_show_u_d_tmps", System.currentTimeMillis());
        return updateDialog;
    }

    /**
     * Returns true only when a dialog was built and shown in this call.
     */
    public static boolean showUpdateDialogIfDue(Context context) {
        UpdateInfo info = Guru.getInstance().components.updateManager.updateInfo;
        // An update that is not ready yet never gets a dialog here.
        if (info == null || !info.isReady()) {
            return false;
        }
        long lastShowDialogts = DefaultPrefs.getLong(context, "key_last_show_u_d_tmps", 0);
        long now = System.currentTimeMillis();
        // The first call only stores a timestamp, so the dialog first appears a day later; after
        // that it shows at most once per 24 hours.
        if (lastShowDialogts > 0) {
            // Math.abs also treats a clock moved back by a day or more as due. Example: last shown
            // at 1,000,000 ms and now 87,400,000 ms gives a gap of 86,400,000, exactly
            // DAY_IN_MILLIS, so the dialog shows; one millisecond less and the method returns
            // false.
            if (Math.abs(now - lastShowDialogts) >= DateUtils.DAY_IN_MILLIS) {
                buildUpdateDialog(context, info);
                return true;
            }
        } else {
            DefaultPrefs.putLong(context, "key_last_show_u_d_tmps", now);
        }
        return false;
    }
}
