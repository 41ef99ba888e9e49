/*
 * Makes the activity's floating action button open the games-site URL through
 * MethodsClass.IntentPast on every tap.
 */
package com.zenberex.ninjamodmcpe.add;

import android.app.Activity;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.zenberex.ninjamodmcpe.R;

public class FloatButtonClass {

    //Плавающая кнопка: переход на сайт игр
    public void FloatButton(final Activity activity){
        // The activity's layout must already be set; without R.id.fab in it this is null and the
        // next line throws.
        FloatingActionButton fab = activity.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodsClass.IntentPast(activity, R.string.url_rusgame);
            }
        });
    }
}
