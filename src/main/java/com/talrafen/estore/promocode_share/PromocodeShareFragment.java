/*
 * Shows the user's bonus for a referred friend and the user's promo code, and lets the user share
 * a link through the system chooser. onViewCreated fills both text views from the main activity
 * and the user cache, then attaches the share listener. The listener logs an analytics event and
 * sends a plain-text intent whose subject joins two string resources with a space and whose body
 * is the user's share URL. onResume sets the action bar title.
 */
package com.talrafen.estore.promocode_share;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.moanalitics.MoAnalytics;
import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.cache.UserManager;

/**
 * This class is used to show the promocode share fragment.
 */
public class PromocodeShareFragment extends Fragment {

    // Listener for share button

    private View.OnClickListener shareButtonClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.v("analytics", "send event");
            MoAnalytics.sendEvent("ShareEvent");
            String shareUrlObject =getResources().getString(R.string.share_url_object)+
                    " "+
                    getResources().getString(R.string.app_name);

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareUrlObject);
            sendIntent.putExtra(Intent.EXTRA_TEXT, UserManager.getInstance().getShareUrl());
            sendIntent.setType("text/plain");
            // createChooser makes the system show an app picker titled with the sharing text
            // resource, rather than opening a default app.
            startActivity(
                    Intent.createChooser(sendIntent,
                            getResources().getText(R.string.text_for_sharing_app)));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_promocode_share, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Set value of bonus
        TextView bonusCountTxtView = (TextView) view.findViewById(R.id.bonusCountTv);
        // The main activity must already be set when the view is created, since it is called here
        // without a check; the bonus number is shown as its decimal string.
        bonusCountTxtView.setText(String.valueOf(EstoreApplication.getMainActivity().getBonusFromFriend()));

        //Set value of promocode
        TextView promocodeTv = (TextView) view.findViewById(R.id.promocodeEnterEdTv);
        // The promo code comes from the UserManager singleton as it is at view creation and is not
        // refreshed later.
        promocodeTv.setText(UserManager.getInstance().getPromocodeString());

        view.findViewById(R.id.shareButtonId).setOnClickListener(shareButtonClickListener);
    }

    /**
     * Set title for the fragment.
     */

    @Override
    public void onResume() {
        super.onResume();

        // Both checks are needed because either the main activity or its action bar may be absent,
        // and in that case the title is left as it was.
        if (EstoreApplication.getMainActivity() != null && EstoreApplication.getMainActivity().getSupportActionBar()!=null)
            EstoreApplication.getMainActivity().getSupportActionBar().setTitle(
                    getString(R.string.share_fragment_title));
    }
}
