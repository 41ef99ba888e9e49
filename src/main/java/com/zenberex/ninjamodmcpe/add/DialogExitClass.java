/*
 * Builds the app's alert dialogs: an exit confirmation that finishes the given activity, a
 * no-connection notice that also returns connectivity as a boolean, and a notice for devices below
 * KitKat. The class holds no state, so MethodsClass and WebViewClass each keep their own instance
 * and use isConnected to gate navigation.
 */
package com.zenberex.ninjamodmcpe.add;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.zenberex.ninjamodmcpe.R;

public class DialogExitClass {

    //Диалог выхода из приложения
    public void DialogExit(final Activity activity) { // Диалоговое окошко "Выход"
        // The negative button has no listener, so "no" only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.system_exit)
                .setMessage(R.string.system_exit_user)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends only the activity passed in, which is MainActivity on the shown
                        // paths.
                        activity.finish();
                    }
                }).create().show();
    }

    //Диалог интернет на устройстве
    public boolean isConnected(Activity activity){
        ConnectivityManager check = (ConnectivityManager)activity.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        // Tests only whether an active network exists; it does not check that any host can be
        // reached.
        if (check.getActiveNetworkInfo()==null){//Нет интернета.
            AlertDialog.Builder builderError = new AlertDialog.Builder(activity);
            // The dialog cannot be cancelled, but show() does not block: false is returned at once
            // and callers skip their navigation.
            builderError.setCancelable(false)
                    .setTitle(R.string.internet_on)
                    .setMessage(R.string.internet_on_user)
                    .setPositiveButton(android.R.string.ok, null)
                    .create().show();
            return false;
        }
        return true;
    }

    //Диалог в устаревшей версии Андроид
    public void DialogVersion (Activity activity){
        // Purely informational; below API 19 the user is warned and the app carries on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            AlertDialog.Builder builderError = new AlertDialog.Builder(activity);
            builderError.setTitle(R.string.versionSupport)
                    .setMessage(R.string.versionSupportMessage)
                    .setPositiveButton(android.R.string.ok, null)
                    .create().show();
        }
    }
}
