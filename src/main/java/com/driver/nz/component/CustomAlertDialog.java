package com.driver.nz.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.driver.nz.R;
import com.driver.nz.util.Util;

/**
 * Dialog whose content comes from a caller-supplied layout and whose width is set to a fraction of
 * the screen in create().
 */
public class CustomAlertDialog extends Dialog{


    /**
     * Fraction of the screen width given to the dialog window.
     */
    private static final float SCALE = 0.9f;
    private Context mContext;
    public CustomAlertDialog(Context context) {
        super(context);
        mContext = context;
    }

    protected CustomAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * set the message of dialog
     * @param msg dialog message
     * @param message resId of message text view
     */
    public void setMessage(String msg,int message){
        TextView tv = (TextView)findViewById(message);
        tv.setText(msg);

    }

    /**
     * set dialog's title
     * @param title title string
     */
    public void setTitle(String title){
        TextView tv = (TextView)findViewById(R.id.alert_dialog_title);
        tv.setText(title);
    }

    /**
     * set dialog's title
     * @param resId dialog's title resId
     */
    @Override
    public void setTitle(int resId) {
        // Resolves the string with the context passed at construction, then sets it on the
        // alert_dialog_title view, not the window title.
        setTitle(mContext.getString(resId));
    }

    /**
     * set cancel button's onClick listener
     * @param clickListener click listener
     * @param cancel cancel resId
     */
    public void setOnCancelClick(View.OnClickListener clickListener, int cancel){
        ImageView  cancelBtn = (ImageView) findViewById(cancel);
        cancelBtn.setOnClickListener(clickListener);
    }

    public void setOnConfirmClick(View.OnClickListener clickListener){
        Button confirmBtn = (Button) findViewById(R.id.dialog_confirm);
        confirmBtn.setOnClickListener(clickListener);
    }

    public static  CustomAlertDialog create(Context context,int layoutId){
        // The content view is set before the window attributes are read and written back.
        CustomAlertDialog dialog = new CustomAlertDialog(context, R.style.Common_Dialog_Style);
        dialog.setContentView(layoutId);

        // set window width to 9/10 screen
        int deviceWidth = Util.getScreenWidth(context);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp =dialogWindow.getAttributes();
        // For example, a 1080 px wide screen gives 972; the cast truncates any fraction.
        lp.width = (int) (deviceWidth*SCALE);
        dialogWindow.setAttributes(lp);

        return dialog;
    }


}
