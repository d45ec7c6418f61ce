/*
 * Displays the activity_social_insurance_list layout and adds nothing beyond what BaseActivity's
 * onCreate already does.
 */
package com.valrevan.ebao.ui.knowledge;

import android.os.Bundle;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.kf.R;

public class SocialInsuranceListActivity extends BaseActivity {

        @Override  
        protected void onCreate(Bundle savedInstanceState) {  
                super.onCreate(savedInstanceState);  
                setContentView(R.layout.activity_social_insurance_list);

        }

}
