/*
 * Binds each ServicesCardDto from a caller-owned list to an item_service row through data binding,
 * and supplies the row's click handler. The detail action opens the service_item screen through
 * FragmentFactory, passing the item's fields in a Bundle. The order action either shows a sign-in
 * dialog or caches the service for the cart, using the same rule as ServiceItemFragment. A static
 * binding adapter loads each row's picture with Picasso and toggles the item's loading flag around
 * the request.
 */
package com.talrafen.estore.services.adapters;

import android.databinding.BindingAdapter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.auth.dialog.AuthRequestDialog;
import com.talrafen.estore.auth.listener.AuthRequestDialogListener;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.cart.database.AppDataManager;
import com.talrafen.estore.common.utils.PicUtils;
import com.talrafen.estore.databinding.ItemServiceBinding;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.services.models.ServiceItemHandler;
import com.talrafen.estore.services.models.ServicesCardDto;
import com.talrafen.estore.utils.FragmentFactory;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RwServicesAdapter extends RecyclerView.Adapter<RwServicesAdapter.RwViewHolder> {

    private MainActivity activity;
    /**
     * Stored by reference, not copied, so items the owner appends appear once it notifies the
     * adapter.
     */
    private List<ServicesCardDto> servicesList;

    public RwServicesAdapter(@NonNull List<ServicesCardDto> servicesList, MainActivity activity) {
        this.activity = activity;
        this.servicesList = servicesList;
    }

    @Override
    public RwViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
        return new RwViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RwViewHolder holder, int position) {
        // A fresh Bundle and handler are built on every bind, so a recycled holder acts on the
        // item at its current position.
        final ServicesCardDto item = servicesList.get(position);

        // These keys must match the ones ServiceItemFragment reads from its arguments.
        final Bundle params = new Bundle();
        params.putString("title", item.getTitle());
        params.putString("picUrl", item.getPicUrl());
        params.putString("desc", item.getDesc());
        params.putString("price", item.getPrice());
        params.putString("currency", item.getCurrency());
        params.putString("id", item.getId());

        holder.binding.setService(item);
        holder.binding.setClick(new ServiceItemHandler() {

            @Override
            public void onDetailClick(View view) {
                // Passes the service_item name, the activity and the bundle built above to
                // FragmentFactory.
                FragmentFactory.replaceFragment("service_item", activity, params);
            }

            @Override
            public void onOrderClick(View view) {

                String anonymousToken = EstoreApplication.getEstoreApplicationContext().getResources().getString(R.string.anonymous_token);
                // The dialog shows only when registration is on and not optional, and the token is
                // the anonymous one or empty. Otherwise the service goes to the cart.
                if (UserManager.getInstance().getIsRegTurndOn() && !UserManager.getInstance().getIsRegOptional() &&
                        (UserManager.getInstance().getToken().equals(anonymousToken) ||
                                UserManager.getInstance().getToken().equals(""))) {

                    AuthRequestDialog requestDialog = new AuthRequestDialog();
                    requestDialog.setListener(new AuthRequestDialogListener() {
                        @Override
                        public void onOkBtnClick() {
                            activity.forwardToAuthorizationActivity();
                        }
                    });
                    requestDialog.showDialog(activity);
                    // The badge is refreshed through the application's MainActivity reference
                    // right after the dialog is shown.
                    EstoreApplication.getMainActivity().setBadge();
                } else {
                    // Caching is subscribed on a new thread and observed on the main thread,
                    // because the callback shows a toast and updates the badge. Any emitted
                    // Boolean counts as success and adds one to the cart count.
                    AppDataManager.getInstance()
                            .cacheService(item)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    Toast.makeText(activity, activity.getString(R.string.service_successfully_added), Toast.LENGTH_SHORT).show();
                                    MainActivity.increaseItemsInCartCount(1);
                                    activity.setBadge();
                                }
                            });
                }
            }

            @Override
            public boolean isCartAvailable() {
                return activity.isCartAvailable();
            }
        });
        // Makes the binding re-evaluate its expressions against the item and handler just set.
        holder.binding.notifyChange();
    }

    @Override
    public int getItemCount() {
        return servicesList.size();
    }

    public class RwViewHolder extends RecyclerView.ViewHolder {
        ItemServiceBinding binding;
        public RwViewHolder(View itemView) {
            super(itemView);
            // Binds to the row view already inflated in onCreateViewHolder rather than inflating
            // again.
            binding = ItemServiceBinding.bind(itemView);
        }
    }

    /**
     * Runs for views bound through the imageUrl attribute. It takes the whole item rather than a
     * URL so it can update the item's loading flag.
     */
    @BindingAdapter("imageUrl")
    public static void loadImage(final ImageView imageView, final ServicesCardDto item) {

        // Set to VISIBLE before the request and back to GONE in both onSuccess and onError, so
        // either outcome ends with GONE.
        item.setIsPicLoaded(View.VISIBLE);
        Uri url = Uri.parse(PicUtils.getNotNullPicUrl(item.getPicUrl()));

        // On a load error the default_picture vector is shown. fit and centerInside scale the
        // image to the view's bounds without cropping.
        Picasso.with(imageView.getContext())
                .load(url)
                .error(VectorDrawableCompat.create(imageView.getContext().getResources(), R.drawable.default_picture, null))
                .fit()
                .centerInside()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        item.setIsPicLoaded(View.GONE);
                    }

                    @Override
                    public void onError() {
                        item.setIsPicLoaded(View.GONE);
                    }
                });
    }
}
