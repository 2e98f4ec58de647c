/*
 * Shows one promotion in full. It rebuilds a PromoCardItemDto from the argument Bundle, whose keys
 * match those RwPromoAdapter puts, and binds it to the detail layout. A button opens the
 * promotion's site through an ACTION_VIEW intent. When offline, it shows the connection-error
 * fragment and returns no view.
 */
package com.talrafen.estore.promo;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.R;
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.databinding.FragmentPromoItemFullBinding;
import com.talrafen.estore.promo.model.PromoCardItemDto;
import com.talrafen.estore.utils.FragmentFactory;

/**
 * Fragment shows Full Promo(discount) item
 */

public class PromoItemFragment extends Fragment {

    /**
     * Kept as a field so the button's click listener can read the URL later.
     */
    String url_web;
    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v = null;

        if (!CheckInternetConnection.isOnline()) {
            showOnErrorFragment();

        } else {

            // Arguments must have been set by whoever created this fragment. A missing string key
            // yields null, and a missing effectiveTime yields 0.
            Bundle params = getArguments();
            PromoCardItemDto promo = new PromoCardItemDto();
            promo.setTitle(params.getString("title"));
            promo.setEffectiveTime(params.getLong("effectiveTime"));
            promo.setDesc(params.getString("desc"));
            promo.setPicUrl(params.getString("picUrl"));
            promo.setSiteUrl(params.getString("siteUrl"));

            url_web = promo.getSiteUrl();
            // attachToRoot is false because the fragment manager adds the returned root to the
            // container itself.
            FragmentPromoItemFullBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_promo_item_full, container, false);
            binding.setPromo(promo);

            //if have url_web - create button for redirect
            try {

                if (url_web == null || url_web.length() < 3 || url_web.isEmpty()) {
                    binding.promoBtnItem.setVisibility(View.GONE);
                }

                binding.promoBtnItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String url = url_web;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // ACTION_VIEW with the parsed URI lets the system choose an app, usually a
                        // browser, to open the site.
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });

            } catch (NullPointerException e) {
            }

            v = binding.getRoot();
        }

        return v;
    }

    private void showOnErrorFragment() {
        FragmentFactory.showInternetConnectionErrorFragment(getActivity());
    }
}
