/*
 * Shows the info popup. showDialog inflates the infodialog layout into an AlertDialog built with
 * the Holo Light theme. On Lollipop and later it sets the window background to the
 * alertDialogBackground color, then shows the dialog. The method is static and takes any Context,
 * so no fragment instance is needed.
 */
package eu.velnemex.resinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

public final class InfoDialog extends DialogFragment {

    private static int THEME = AlertDialog.THEME_HOLO_LIGHT;

    public static void showDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, THEME);
        LayoutInflater inflater = LayoutInflater.from(context);
        View infoDialog = inflater.inflate(R.layout.infodialog, null);
        builder.setView(infoDialog);

        final AlertDialog dialog = builder.create();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getWindow can return null, so the background is only replaced when a window exists.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new
                        ColorDrawable(context.getResources().getColor(R.color.alertDialogBackground)));
            }
        }
        dialog.show();
    }
}
