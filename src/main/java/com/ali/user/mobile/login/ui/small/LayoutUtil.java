/*
 * Sets up the shared title bar of the small login dialogs. navLayout wires the close button, which
 * records a "close" event under the caller's page name and spm. For a UserLoginActivity that is
 * not finishing, the close button also runs doFinishThing. The method sets the title text when
 * both the view and the title exist. For a UserTransparentLoginActivity, it shows a back button
 * only when the activity reports more than one stacked page.
 */
package com.ali.user.mobile.login.ui.small;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.login.ui.UserTransparentLoginActivity;
import com.ali.user.mobile.ui.ext.R;

public class LayoutUtil {

    public static void navLayout(final BaseActivity activity, View contentView, final String pageName, final String spm, String title){
        View dialogTitle = contentView.findViewById(R.id.aliuser_dialog_title_cancel_tv);
        if (dialogTitle != null) {
            dialogTitle.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    UserTrackAdapter.control(pageName,spm, "close");
                    // Other activity types, or one already finishing, only get the tracking event.
                    if (activity != null && !activity.isFinishing()) {
                        if(activity instanceof UserLoginActivity){
                            ((UserLoginActivity)activity).doFinishThing();
                        }
            		}
                    
                }
            });
        }
        TextView titleTV = (TextView)contentView.findViewById(R.id.aliuser_dialog_title);
        // A null or empty title keeps the layout's default text.
        if(titleTV != null && !TextUtils.isEmpty(title)){
            titleTV.setText(title);
        }
        
        if(activity instanceof UserTransparentLoginActivity){
            final UserTransparentLoginActivity loginActivity = (UserTransparentLoginActivity)activity;
            View backTV = contentView.findViewById(R.id.aliuser_dialog_title_back_tv);
            if(backTV != null){
                int size = loginActivity.getStackSize();
                // A stack size of 1 means this is the only page, so back is hidden; any other size
                // shows it and routes taps to the activity's onBackPressed.
                if(size == 1){
                    backTV.setVisibility(View.GONE);
                } else{
                    backTV.setVisibility(View.VISIBLE);
                    backTV.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            loginActivity.onBackPressed();
                            
                        }
                    });
                }
            }
        }
    }
}
