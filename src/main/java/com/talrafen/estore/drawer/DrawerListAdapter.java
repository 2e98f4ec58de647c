/*
 * Fills the navigation drawer list from DrawerItemDto entries and acts as the click listener for
 * every row. Each row shows the item's module name and is tagged with its title, which onClick
 * reads back as the fragment key. A click opens that fragment through FragmentFactory and then
 * closes the drawer. For the loyalty system entry, a user whose token is empty or equals the
 * anonymous token is shown an auth request dialog instead. The context passed in must be the
 * MainActivity, because getView and onClick cast it.
 */
package com.talrafen.estore.drawer;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.auth.dialog.AuthRequestDialog;
import com.talrafen.estore.auth.listener.AuthRequestDialogListener;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.main.model.DrawerItemDto;
import com.talrafen.estore.utils.FragmentFactory;

import java.util.List;

public class DrawerListAdapter extends ArrayAdapter<DrawerItemDto> implements View.OnClickListener{

    private Context context;

    private List<DrawerItemDto> itemList;

    private int layoutId;


    public DrawerListAdapter(Context context, int resource, List<DrawerItemDto> titleIdList) {
        super(context, resource, titleIdList);
        this.context = context;
        this.itemList = titleIdList;
        this.layoutId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        // Each call inflates a fresh row rather than reusing convertView.
        View view = inflater.inflate(layoutId, parent, false);

        // The title tag is the key onClick uses to choose the fragment.
        view.setTag(itemList.get(position).getTitle());
        view.setOnClickListener(this);

        TextView title = (TextView) view.findViewById(R.id.dw_item_text);
        title.setText(itemList.get(position).getModuleName());
        view.setTag(itemList.get(position).getTitle());

        return view;
    }

    @Override
    public void onClick(final View view) {

        final String target = (String) view.getTag();

        // Only the loyalty system entry requires a signed-in user. A null tag skips this check and
        // goes straight to FragmentFactory.
        if(target != null && target.equals("loyaltysystem")){
            //get token
            String anonymous_token = EstoreApplication.getEstoreApplicationContext().getResources().getString(R.string.anonymous_token);
            String token = UserManager.getInstance().getToken();

            // An empty token and the anonymous token both count as not signed in.
            if(token.equals(anonymous_token) || token.equals("")){

                AuthRequestDialog requestDialog = new AuthRequestDialog();
                // Confirming the dialog sends the user to the authorization screen. The call is
                // guarded because the main activity reference may be null.
                requestDialog.setListener(new AuthRequestDialogListener() {
                    @Override
                    public void onOkBtnClick() {
                        if(EstoreApplication.getMainActivity() != null)
                            EstoreApplication.getMainActivity().forwardToAuthorizationActivity();
                    }
                });
                if(EstoreApplication.getMainActivity() != null)
                    requestDialog.showDialog(EstoreApplication.getMainActivity());
                // Returns without navigating or closing the drawer, so nothing opens while the
                // user is not signed in.
                return;
            }
        }

        // Navigation and then closing the drawer run on every click that passes the sign-in check.
        // The drawer is closed through a MainActivity cast, so the context must be that activity.
        FragmentFactory
                .replaceIfNotVisible(target,
                        (FragmentActivity) context, null, true);
        ((MainActivity) context).hideNavigationDrawer();
    }
}
