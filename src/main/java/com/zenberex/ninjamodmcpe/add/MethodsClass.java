/*
 * Static helpers open a URL from a string resource in an outside viewer or start another activity,
 * each only when DialogExitClass.isConnected reports a network. An instance method switches the
 * window to fullscreen. The static intent field is overwritten on every call.
 */
package com.zenberex.ninjamodmcpe.add;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

public class MethodsClass {

    static Intent intent;
    static DialogExitClass dialogExit = new DialogExitClass();

    //Переход на сайты в интернете
    public static void IntentPast (final Activity activity, Integer past){
        // When offline, isConnected shows its dialog and nothing is started.
        if (dialogExit.isConnected(activity)){
            // past is a string resource id, and the resolved text is parsed as the URL to view.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(past)));
            activity.startActivity(intent);
        }
    }

    //Переход на другую Активность
    public static void IntentClass (Activity activity, Class newclass){
        // Uses the same connectivity gate as IntentPast before launching the given activity class.
        if (dialogExit.isConnected(activity)){
            intent = new Intent (activity, newclass);
            activity.startActivity(intent);
        }
    }

    //Параметры окна, задаются при создании Активности
    public void Parametrs(Activity activity){
        //Полноэкранный режим
        activity.getWindow().
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
