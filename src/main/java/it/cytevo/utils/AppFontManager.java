/*
 * Applies the layout settings from UserUtils to an activity: the constructor colors the status bar
 * with the primary color and keeps the layout, which setFont later reads to pick a theme font
 * style.
 */
package it.cytevo.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import it.cytevo.R;
import it.cytevo.model.LoginResponseModel;

public class AppFontManager {

    public static final String ROOBERT_ENEL_X_APP_FONT = "EnelX";

    private Activity mActivity;
    private LoginResponseModel.Layout mLayoutStyle;

    public AppFontManager(Activity context) {

        mActivity = context;
        // Read once here, so setFont sees the layout as it was when the manager was built.
        mLayoutStyle = UserUtils.getSettings().layout;

        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorUtils.getPrimaryColor(mActivity));
    }

    public void setFont(){

        switch (mLayoutStyle.font){
            case ROOBERT_ENEL_X_APP_FONT:
                mActivity.getTheme().applyStyle(R.style.RoobertEnelFont, true);
                break;
            default:

        }
    }
}
