/*
 * Inflates the home layout and hands its ad container to Utils.showAdmobBanner, which fills it
 * with a banner for the hosting activity.
 */
package com.ellalio.mobilerepair.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ellalio.mobilerepair.R;
import com.ellalio.mobilerepair.Utils;

/*
Home screen fragment that holds the app's banner...
*/

public class MenuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        // MainActivityTest expects this container to be visible once the banner loads and gone
        // after a failure.
        Utils.showAdmobBanner((LinearLayout) rootView.findViewById(R.id.adViewLayout), getActivity());
        return rootView;
    }
}
