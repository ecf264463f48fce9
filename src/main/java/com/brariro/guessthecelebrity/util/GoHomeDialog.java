/*
 * Builds a yes/no dialog, with its texts taken from string resources, that asks whether to leave
 * the given Activity for home. Yes sets that Activity's result to Constant.RESULT_CLOSE_ALL,
 * finishes it and starts TimesUpActivity_ with FLAG_ACTIVITY_CLEAR_TOP. No only cancels the
 * dialog. The caller must show the returned dialog itself.
 */
package com.brariro.guessthecelebrity.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.actionbarsherlock.R;
import com.brariro.guessthecelebrity.view.TimesUpActivity_;
import com.googlecode.androidannotations.annotations.EBean;

@EBean
public class GoHomeDialog
{

    public static AlertDialog getGoHomeDialog(final Activity currentActivity)
    {
        String title = currentActivity.getResources().getString(R.string.dialog_go_home_title);
        String yes = currentActivity.getResources().getString(R.string.yes);
        String no = currentActivity.getResources().getString(R.string.no);
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        // The dialog is not cancelable, so the back key cannot dismiss it; only the two buttons
        // close it.
        builder.setMessage(title)
               .setCancelable(false)
               .setPositiveButton(yes, new DialogInterface.OnClickListener()
               {
                   public void onClick(final DialogInterface dialog, final int id)
                   {
                       // The result is set before finish so that the screen below receives it in
                       // onActivityResult and can pass it on down the stack.
                       currentActivity.setResult(Constant.RESULT_CLOSE_ALL);
                       currentActivity.finish();
                       // CLEAR_TOP makes Android close any activities above an already running
                       // TimesUpActivity_ in the task instead of stacking a second copy of it.
                       TimesUpActivity_.intent(currentActivity).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                   }
               })
               .setNegativeButton(no, new DialogInterface.OnClickListener()
               {
                   public void onClick(final DialogInterface dialog, final int id)
                   {
                       dialog.cancel();
                   }
               });
        return builder.create();
    }
}
