/*
 * Shows the info module as a vertical list of blocks fetched from the mobile endpoint. When
 * offline, onCreateView hands control to the main activity's connection error screen and returns
 * no view; otherwise it builds the list, adapter and REST client, logs a page view, and posts one
 * asynchronous request with itself as the callback. The adapter reads the same items list that
 * success later appends to, so a notify is enough to show the blocks. An error answer forwards to
 * registration on an invalid token, and a failure shows a loading error.
 */
package com.talrafen.estore.info;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.moanalitics.MoAnalytics;
import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.info.model.InfoDto;
import com.talrafen.estore.info.rest.InfoApi;
import com.talrafen.estore.info.rest.InfoModuleResponse;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.main.Modules;
import com.talrafen.estore.main.rest.ModuleName;

import java.util.LinkedList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InfoFragment extends Fragment implements Callback<InfoModuleResponse> {

    private LinkedList<InfoDto> items;
    private RwInfoAdapter recyclerAdapter;
    private RecyclerView recycler;
    private RestAdapter dataRestAdapter;
    private InfoApi infoApi;
    private RecyclerView.LayoutManager recyclerLayoutManager;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Offline, no request is sent and none of the fields are set up, so this call leads to
        // neither success nor failure.
        if (!CheckInternetConnection.isOnline()) {
            getMainActivity().showInternetConnectionErrorFragment();
            return null;
        }
        View inflatedView = inflater.inflate(R.layout.fragment_info, null);
        recyclerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        items = new LinkedList<>();
        // The adapter is given this very list; success adds to it rather than building a new one.
        recyclerAdapter = new RwInfoAdapter(items);
        recycler = (RecyclerView) inflatedView.findViewById(R.id.rw_info_page);
        recycler.setAdapter(recyclerAdapter);
        recycler.setLayoutManager(recyclerLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        dataRestAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.NONE).setEndpoint(getString(R.string.mobile_url)).build();
        Log.v("analytics", "send event");
        MoAnalytics.viewPage("info");
        infoApi = dataRestAdapter.create(InfoApi.class);
        // The body names the module "info" and carries the user's token; the answer comes back
        // later in success or failure.
        infoApi.getInfoModule(getResources().getString(R.string.app_id), new ModuleName("info", Modules.PLATFORM_NULL, getMainActivity().getToken()), this);
        return inflatedView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getMainActivity().setActionBarTitleByModuleName("info");
    }

    @Override
    public void success(InfoModuleResponse infoModuleResponse, Response response) {
        Boolean err = infoModuleResponse.getErr();
        if (!err) {
            items.addAll(infoModuleResponse.getData().getBlocks());
            recyclerAdapter.notifyDataSetChanged();
        } else {
            // Of the error answers only INVALID_TOKEN has an effect, sending the user to
            // registration; any other message is dropped without notice.
            if (infoModuleResponse.getMessage().equals("INVALID_TOKEN")) {
                getMainActivity().forwardToRegistrationActivity();
            }
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Log.e("info", "retrofit error " + error.getUrl() + " " + error.getKind().toString());
        getMainActivity().showLoadingDataErrorMessage();
    }

    public MainActivity getMainActivity() {
        return EstoreApplication.getMainActivity();
    }
}
