/*
 * Builds the navigation drawer's list from the nav_drawer_labels array and passes each tap to the
 * FragmentDrawerListener, then redraws the rows and closes the drawer. setUp stores the drawer
 * layout and this fragment's container view, which the tap handler closes. Both setUp and
 * setDrawerListener must therefore run before the first tap, because the handler uses what they
 * set. mDrawerLayout is static, so every instance shares it and the last call to setUp wins.
 */
package com.ellalio.mobilerepair;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

/*
Navigation drawer fragment that lists the app's entries and tells the listener which one is tapped...
*/

public class FragmentDrawer extends Fragment {

    /**
     * Public and static, so code with no reference to the fragment can reach the layout, such as
     * the tests that check isDrawerOpen.
     */
    public static DrawerLayout mDrawerLayout;
    private View containerView;
    private FragmentDrawerListener drawerListener;

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView drawerList = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        final NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(getActivity(),
                getResources().getStringArray(R.array.nav_drawer_labels));
        drawerList.setAdapter(adapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerListener.onDrawerItemSelected(view, position);
                // The listener has recorded the choice by now, so the rows are drawn anew with it.
                adapter.notifyDataSetChanged();
                // Closes the drawer through its container view, which setUp looked up from
                // fragmentId.
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        return drawerList;
    }

    //------Keeps the drawer layout and joins the toolbar's button to it.........
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // The toolbar button opens and closes the drawer, and drawer_open and drawer_close serve
        // as its accessibility descriptions.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(drawerToggle);
        // Sets the button's icon to the drawer's current state.
        drawerToggle.syncState();
    }
}
