/*
 * Shows a contacts screen built from a module fetched over REST. onCreateView inflates the layout
 * and, when online, starts an asynchronous request with this fragment as the Retrofit callback. On
 * success the payload replaces moduleContacts, and setViewsInfo adds the company, phone, email,
 * site and address rows. It then either hides the map card or installs a child map fragment, whose
 * onMapReady places one marker per address. Phone, email and site rows launch dial, mail and
 * browser intents, and a touch listener on the map overlay keeps the ScrollView from taking map
 * gestures.
 */
package com.talrafen.estore.contacts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talrafen.estore.R;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.common.CheckInternetConnection;
import com.talrafen.estore.contacts.model.AddressBindObj;
import com.talrafen.estore.contacts.model.ContactAddressDto;
import com.talrafen.estore.contacts.model.ContactIBindObj;
import com.talrafen.estore.contacts.model.ContactPhoneDto;
import com.talrafen.estore.contacts.model.ContactsDto;
import com.talrafen.estore.contacts.rest.ContactsApi;
import com.talrafen.estore.contacts.rest.ContactsModuleResponse;
import com.talrafen.estore.databinding.ItemAddressBinding;
import com.talrafen.estore.databinding.ItemContactsBinding;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.main.rest.ModuleName;
import com.talrafen.estore.utils.FragmentFactory;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContactsFragment extends Fragment implements OnMapReadyCallback, Callback<ContactsModuleResponse> {
    /**
     * Root view from onCreateView. hideAddresses, hideMap and the map step of setViewsInfo read it
     * instead of getView(). It stays null when the fragment returned early while offline.
     */
    View view;

    /**
     * Icon id 0 means no icon, and setImageSrcCompat then leaves the image unchanged.
     */
    private static final int NO_IMAGE = 0;

    private ScrollView scrollView;
    private LinearLayout addressRoot;
    private CardView mapContainer;
    private MapView mapView;

    /**
     * Data read by every row builder and by onMapReady. It starts as an empty ContactsDto, and
     * success replaces it with the response payload.
     */
    private ContactsDto moduleContacts;

    private RestAdapter dataRestAdapter;
    private ContactsApi contactsApi;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When offline, the connection-error screen is shown and no view is returned, so no
        // request is made and the view fields stay null.
        if (!CheckInternetConnection.isOnline()) {
            showOnErrorFragment();
            return null;
        }

        // Inflated without a parent, so the layout parameters on the root element are not applied.
        view = inflater.inflate(R.layout.fragment_contacts, null);

        addressRoot = (LinearLayout) view.findViewById(R.id.address_container);
        scrollView = (ScrollView) view.findViewById(R.id.contacts_scroll_view);
        mapContainer = (CardView) view.findViewById(R.id.google_maps_container);
        mapView = (MapView) view.findViewById(R.id.map_view);

        if (savedInstanceState != null) {
            mapView.onCreate(savedInstanceState);
        }

        // Тела запросов содержат токен пользователя, поэтому не логируем их
        dataRestAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(getString(R.string.mobile_url))
                .build();

        contactsApi = dataRestAdapter.create(ContactsApi.class);

        // Asynchronous call: the result arrives later in success or failure on this fragment. The
        // body names module "contacts", platform "android" and the MainActivity token.
        contactsApi.getContactsModule(getString(R.string.app_id), new ModuleName("contacts", "android", getMainActivity().getToken()), this);
        moduleContacts = new ContactsDto();

        // Пока палец на карте, не даём ScrollView перехватывать жесты
        ImageView mapOverlay = (ImageView) view.findViewById(R.id.map_overlay);
        mapOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ScrollView scrollV = (ScrollView) view.findViewById(R.id.contacts_scroll_view);
                switch (event.getAction()) {
                    // While the finger is down or moving, the ScrollView may not intercept.
                    // Returning false leaves the event unconsumed by the overlay.
                    case MotionEvent.ACTION_DOWN:
                        scrollV.requestDisallowInterceptTouchEvent(true);
                        return false;

                    // On release, interception is allowed again so the page can scroll, and the
                    // event is consumed.
                    case MotionEvent.ACTION_UP:
                        scrollV.requestDisallowInterceptTouchEvent(false);
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        scrollV.requestDisallowInterceptTouchEvent(true);
                        return false;

                    // Any other action is consumed and leaves the interception flag as it was.
                    default:
                        return true;
                }
            }
        });

        return view;
    }

    private String getToken() {
        return UserManager.getInstance().getToken();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back when the user returns to this screen.
        getMainActivity().setActionBarTitleByModuleName("contacts");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // mapView is only set once the view is built, so it stays null if the view was never created
        // offline.
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Adds a company row with no icon and no click action. A null or empty name adds nothing.
     */
    private void setCompanyName(ViewGroup root, String companyName) {
        if (companyName != null && !companyName.isEmpty()) {
            setItemViewContent(root, new ContactIBindObj(getString(R.string.item_contact_company_name_title), companyName, NO_IMAGE, null));
        }
    }

    /**
     * Adds one row per phone whose number is non-empty. Each listener captures its own
     * phoneNumber, so every row dials its own number.
     */
    private void setPhoneViews(ViewGroup root, List<ContactPhoneDto> phoneList) {
        if (phoneList != null && phoneList.size() != 0) {
            for (ContactPhoneDto phone : phoneList) {
                final String phoneNumber = phone.getPhone();
                if (phoneNumber != null && !phoneNumber.isEmpty()) {
                    View.OnClickListener onClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String tel = phoneNumber;
                            // Spaces are stripped before building the URI, so "+7 495 123" becomes
                            // tel:+7495123. ACTION_DIAL only opens the dialer.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.replaceAll(" ", "")));
                            startActivity(intent);
                        }
                    };
                    setItemViewContent(root, new ContactIBindObj(phone.getDesc(), phoneNumber, R.drawable.ic_btn_phone, onClick));
                }
            }
        }
    }

    /**
     * Adds a mail row whose click opens a chooser for an ACTION_SENDTO mailto: intent. No row is
     * added for a null or empty email.
     */
    private void setEmailView(ViewGroup root, String emailLabel, String email) {
        if (email != null && !email.isEmpty()) {
            final String emailAddress = email;
            View.OnClickListener onClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:" + emailAddress));
                    ContactsFragment.this.startActivity(Intent.createChooser(intent, getString(R.string.intent_send_email)));
                }
            };
            setItemViewContent(root, new ContactIBindObj(getResources().getString(R.string.item_contact_email_title), email, R.drawable.ic_btn_mail, onClick));
        }
    }

    private void setSiteView(ViewGroup contentView, String site) {
        if (site != null && !site.isEmpty()) {
            if (!site.toLowerCase().matches("https?://.*")) {
                site = "http://" + site;
            }
            final Uri siteUrl = Uri.parse(site);
            View.OnClickListener onClick = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, siteUrl);
                    ContactsFragment.this.startActivity(Intent.createChooser(intent, getString(R.string.intent_view_url)));
                }
            };
            setItemViewContent(contentView, new ContactIBindObj(getResources().getString(R.string.item_contact_site_title), site, R.drawable.ic_btn_link, onClick));
        }
    }

    /**
     * Inflates one row bound to itemContact. Because attachToParent is false, addView attaches the
     * row exactly once.
     */
    private void setItemViewContent(ViewGroup contentView, ContactIBindObj itemContact) {
        ItemContactsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.item_contacts, contentView, false);
        binding.setContact(itemContact);
        contentView.addView(binding.getRoot());
    }

    /**
     * Binding adapter for the srcCompat attribute. It is static so data binding can call it
     * without a component instance, and an id of 0 leaves the ImageView as it is.
     */
    @BindingAdapter("srcCompat")
    public static void setImageSrcCompat(ImageView imageView, int imgId) {
        if (imgId != 0) {
            imageView.setImageDrawable(VectorDrawableCompat.create(imageView.getContext().getResources(),
                    imgId, null));
        }
    }

    /**
     * A null or empty list hides the whole address card. Otherwise rows are added in order, with a
     * divider before each row after the first, so two addresses give row, divider, row. Any
     * address with both coordinates exactly 0.0 hides the map card, and initGoogleMap does not
     * show it again.
     */
    private void setAddressViews(ViewGroup contentView, List<ContactAddressDto> addressList) {
        if (addressList == null || addressList.isEmpty()) {
            hideAddresses();
            return;
        }
        for (int i = 0; i < addressList.size(); i++) {
            ContactAddressDto address = addressList.get(i);
            if (i > 0) {
                setDivider(contentView);
            }
            if (address.getGpsLat() == .0d && address.getGpsLong() == .0d) {
                hideMap();
            }
            setAddressViewContent(contentView, new AddressBindObj(R.drawable.ic_home, address.getFullAddress(), R.drawable.ic_clock, address.getWorkingHours()));
        }
    }

    private void hideAddresses() {
        view.findViewById(R.id.address_card_view).setVisibility(View.GONE);
    }

    private void hideMap() {
        view.findViewById(R.id.google_maps_container).setVisibility(View.GONE);
    }

    private void setAddressViewContent(ViewGroup contentView, AddressBindObj address) {
        ItemAddressBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.item_address, contentView, false);
        binding.setAddress(address);
        contentView.addView(binding.getRoot());
    }

    private void setDivider(ViewGroup contentView) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.divider, contentView, false);
        contentView.addView(view);
    }

    /**
     * Hides the map container when there are no addresses; otherwise it installs the map fragment.
     * It runs after setAddressViews, which may already have hidden this card.
     */
    private void initGoogleMap(ViewGroup contentView) {
        if (moduleContacts.getAddressList() == null || moduleContacts.getAddressList().isEmpty()) {
            contentView.setVisibility(View.GONE);
        } else {
            setMapFragment(R.id.map_view);
        }
    }

    /**
     * Replaces the content of the given container with a new SupportMapFragment.
     * commitAllowingStateLoss lets the commit go through even after state is saved, and
     * getMapAsync later calls onMapReady on this fragment.
     */
    private void setMapFragment(int id) {
        FragmentManager fragmentManager = getChildFragmentManager();
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        fragmentManager.beginTransaction().replace(id, mapFragment).commitAllowingStateLoss();
        mapFragment.getMapAsync(this);
    }

    /**
     * Adds one marker per address, titled with the full address and with the working hours as
     * snippet. The camera moves for each address, so it ends on the last one at zoom 13.
     * My-location turns on only if fine or coarse location permission is already granted; nothing
     * is requested here.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        List<ContactAddressDto> addresses = moduleContacts.getAddressList();

        for (ContactAddressDto address : addresses) {
            LatLng mainMarker = new LatLng(address.getGpsLat(), address.getGpsLong());
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mainMarker, 13f));
            googleMap.addMarker(new MarkerOptions()
                    .title(address.getFullAddress())
                    .snippet(address.getWorkingHours())
                    .position(mainMarker));
        }

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * When err is false, the payload becomes moduleContacts and the views are filled. When err is
     * set, only the message "INVALID_TOKEN" has an effect: the activity forwards to registration.
     */
    @Override
    public void success(ContactsModuleResponse contactsModuleResponse, Response response) {
        final Boolean err = contactsModuleResponse.getErr();
        Log.d("contacts", "err " + err.toString());
        if (!err) {
            moduleContacts = contactsModuleResponse.getData();
            setViewsInfo();
        } else {
            if (contactsModuleResponse.getMessage().equals("INVALID_TOKEN"))
                getMainActivity().forwardToRegistrationActivity();
        }
    }

    /**
     * On a network or conversion failure, the error kind is logged and a long toast reports the
     * loading error.
     */
    @Override
    public void failure(RetrofitError error) {
        Log.d("contacts", "retrofit error " + error.getKind().toString());

        // Nothing is shown if the fragment has already detached, since getActivity() is then null.
        if (getActivity() == null) {
            return;
        }
        Toast toast = Toast.makeText(getActivity().getBaseContext(),
                getResources().getText(R.string.loading_data_error), Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Skipped when the fragment no longer has a view, for example when the response arrives after
     * the view was destroyed. Contact rows go in as company, phones, email, then site. The map
     * step runs last, after the address rows.
     */
    public void setViewsInfo() {
        if (getView() == null) {
            return;
        }
        ViewGroup contactsRoot = (ViewGroup) getView().findViewById(R.id.remote_contacts_container);

        setCompanyName(contactsRoot, moduleContacts.getCompanyName());
        setPhoneViews(contactsRoot, moduleContacts.getPhoneList());
        setEmailView(contactsRoot, moduleContacts.getEmailLabel(), moduleContacts.getEmail());
        setSiteView(contactsRoot, moduleContacts.getSite());
        setAddressViews((ViewGroup) getView().findViewById(R.id.address_container), moduleContacts.getAddressList());
        initGoogleMap((ViewGroup) view.findViewById(R.id.google_maps_container));
    }

    private void showOnErrorFragment() {
        FragmentFactory.showInternetConnectionErrorFragment(getActivity());
    }

    /**
     * Assumes the host is MainActivity; getActivity returns null once the fragment is detached.
     */
    private MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }
}
