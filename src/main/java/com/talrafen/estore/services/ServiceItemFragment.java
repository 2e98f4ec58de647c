/*
 * Shows one service on a detail screen, rebuilt from the fragment's arguments, and lets the user
 * order it. When offline it shows the connection error screen instead and builds no view. The
 * binding receives the item and a click handler. The order action either asks the user to sign in
 * through a dialog or caches the service for the cart. Caching runs on a background thread, and on
 * the main thread a toast is shown and the cart badge updated. The cart availability query goes to
 * the host activity.
 */
package com.talrafen.estore.services;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.auth.dialog.AuthRequestDialog;
import com.talrafen.estore.auth.listener.AuthRequestDialogListener;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.cart.database.AppDataManager;
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.databinding.FragmentServiceItemBinding;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.services.models.ServiceItemHandler;
import com.talrafen.estore.services.models.ServicesCardDto;
import com.talrafen.estore.utils.FragmentFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ServiceItemFragment extends Fragment {

    private ServicesCardDto serviceItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Stays null when offline, so the fragment then has no UI of its own.
        View view = null;

        if (!CheckInternetConnection.isOnline()) {
            showOnErrorFragment();
        } else {

            // Arguments must hold the six string keys read below, the same keys RwServicesAdapter
            // puts in its Bundle. A missing key leaves that field null.
            final Bundle params = getArguments();
            serviceItem = new ServicesCardDto();

            serviceItem.setTitle(params.getString("title"));
            serviceItem.setPicUrl(params.getString("picUrl"));
            serviceItem.setDesc(params.getString("desc"));
            serviceItem.setPrice(params.getString("price"));
            serviceItem.setCurrency(params.getString("currency"));
            serviceItem.setId(params.getString("id"));

            // attachToRoot is false because the fragment manager attaches the returned root
            // itself.
            FragmentServiceItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_service_item, container, false);
            binding.setService(serviceItem);

            binding.setClick(new ServiceItemHandler() {
                @Override
                public void onDetailClick(View view) {
                }

                @Override
                public void onOrderClick(View view) {

                    // The cast assumes the host is MainActivity. The result is kept in a final
                    // local so the dialog listener and the Rx callback below can still reach it
                    // after onOrderClick returns.
                    final MainActivity activity = ((MainActivity) getActivity());

                    // Ordering needs sign-in when registration is not optional and the stored
                    // token equals the anonymous_token resource or is empty. For example, a
                    // mandatory registration with an empty token opens the dialog, while optional
                    // registration goes straight to the cart.
                    String anonymousToken = EstoreApplication.getEstoreApplicationContext().getResources().getString(R.string.anonymous_token);
                    // Like the list adapter, this check honours getIsRegTurndOn, so the auth
                    // dialog appears only when that flag is on.
                    if (UserManager.getInstance().getIsRegTurndOn() &&
                            !UserManager.getInstance().getIsRegOptional() &&
                            (UserManager.getInstance().getToken().equals(anonymousToken) ||
                            UserManager.getInstance().getToken().equals(""))) {

                        AuthRequestDialog requestDialog = new AuthRequestDialog();
                        requestDialog.setListener(new AuthRequestDialogListener() {
                            @Override
                            public void onOkBtnClick() {
                                // Only the OK button is handled; it hands the user to the
                                // activity's authorization flow.
                                activity.forwardToAuthorizationActivity();
                            }
                        });
                        requestDialog.showDialog(activity);

                    } else {
                        // Caching is subscribed on a new thread and observed on the main thread,
                        // because the callback shows a toast and updates the badge.
                        AppDataManager.getInstance()
                                .cacheService(serviceItem)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        // The Boolean is not inspected: any emitted value adds one
                                        // to the cart count and refreshes the badge.
                                        Toast.makeText(getContext(), getString(R.string.service_successfully_added), Toast.LENGTH_SHORT).show();
                                        MainActivity.increaseItemsInCartCount(1);
                                        activity.setBadge();
                                    }
                                });
                    }
                }

                @Override
                public boolean isCartAvailable() {
                    // Asked of the host activity at each call rather than stored in the fragment.
                    return ((MainActivity) getActivity()).isCartAvailable();
                }
            });

            view = binding.getRoot();
        }

        return view;
    }

    /**
     * Passes the host activity to FragmentFactory to show the connection error screen.
     */
    private void showOnErrorFragment() {
        FragmentFactory.showInternetConnectionErrorFragment(getActivity());
    }
}
