/*
 * Inflates the about layout, fills the company and rights lines from Utils strings, and sets
 * Utils.font on those two and on the app name.
 */
package com.ellalio.mobilerepair.about;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellalio.mobilerepair.R;
import com.ellalio.mobilerepair.Utils;

/*
About fragment that shows the app's name, the company and its rights...
*/

public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        TextView txtAppName = (TextView) rootView.findViewById(R.id.txtAppName);
        TextView txtCompanyName = (TextView) rootView.findViewById(R.id.txtCompanyName);
        TextView txtRightsReserved = (TextView) rootView.findViewById(R.id.txtRightsReserved);
        // The app name keeps the text the layout gives it; only these two lines take their text
        // from code.
        txtCompanyName.setText(Utils.companyName);
        txtRightsReserved.setText(Utils.rightsReserved);
        txtAppName.setTypeface(Utils.font);
        txtCompanyName.setTypeface(Utils.font);
        txtRightsReserved.setTypeface(Utils.font);
        return rootView;
    }
}
