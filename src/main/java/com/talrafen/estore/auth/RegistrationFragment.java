/*
 * Shows the registration form as a RecyclerView list whose items come from the hosting activity.
 * The host must implement AuthFragmentCallback: on attach it supplies the item list and also
 * becomes the adapter's callback. The list and adapter are created lazily and share one list
 * instance, so items added in onAttach, before any view exists, appear when onCreateView later
 * binds the adapter.
 */
package com.talrafen.estore.auth;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.adapter.RvRegAdapter;
import com.talrafen.estore.auth.model.BaseRvItem;

import java.util.ArrayList;
import java.util.List;

import retrofit.RestAdapter;

public class RegistrationFragment extends Fragment {

    private AuthFragmentCallback callback;
    private RvRegAdapter adapter;
    private List<BaseRvItem> items;
    private RestAdapter restAdapter;
	private String appId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// onCreate runs after onAttach, so the list is already filled by this point.
		appId = getString(R.string.app_id);
		restAdapter = new RestAdapter.Builder()
				.setEndpoint(getString(R.string.mobile_url))
				.build();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_registration, container, false);

		RecyclerView recycler = (RecyclerView)view.findViewById(R.id.registration_recycler);
		recycler.setAdapter(getAdapter());
		recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		recycler.setItemAnimator(new DefaultItemAnimator());

		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		callback = (AuthFragmentCallback)context;
        // On newer platforms super.onAttach(context) also calls onAttach(Activity), which is why
        // that overload skips its own setContent there; running it twice would add every item
        // twice.
        setContent();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

        // Older platforms never call onAttach(Context)
        if(Build.VERSION.SDK_INT < 23) {
            callback = (AuthFragmentCallback)activity;
            setContent();
        }
	}

    /**
     * Appends to the existing list instead of replacing it, so each call adds the host's items
     * again; a null list from the host leaves it unchanged.
     */
    private void setContent() {
        getAdapter().setCallback(callback);
        List<BaseRvItem> items = callback.getItemList();
        if(items != null) {
            getItems().addAll(items);
            getAdapter().notifyDataSetChanged();
        }
    }

	/**
	 * Builds the adapter on the same list that getItems returns, so adding to that list and
	 * notifying is enough to update the view.
	 */
	private RvRegAdapter getAdapter() {
		if(adapter == null) {
			adapter = new RvRegAdapter(getItems());
		}
		return adapter;
	}

	private List<BaseRvItem> getItems() {
		if(items == null) {
			items = new ArrayList<>();
		}
		return items;
	}
}
