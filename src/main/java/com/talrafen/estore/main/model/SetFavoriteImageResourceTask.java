package com.talrafen.estore.main.model;

import android.content.Context;
import android.os.AsyncTask;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.talrafen.estore.R;
import com.talrafen.estore.favorites.database.FavoritesHandler;
import com.talrafen.estore.main.Modules;
import com.talrafen.estore.utils.FragmentFactory;

/**
 * Pass product ids to execute(...). doInBackground looks each id up in favorites off the UI
 * thread, and onPostExecute then picks the icon on the UI thread. A favorite shows the delete icon
 * when the favorites fragment is on top of the back stack, and the filled icon otherwise. A
 * product not in favorites shows the outline icon.
 */
public class SetFavoriteImageResourceTask extends AsyncTask<String,Void,Boolean> {
    FavoritesHandler favHandler;
    Context context;
    ImageView imgView;


    public SetFavoriteImageResourceTask(ImageView favImgView) {
        this.imgView = favImgView;
        // The context is read once from the view, so FavoritesHandler is opened with the view's
        // context.
        this.context = imgView.getContext();
    }

    @Override
    protected Boolean doInBackground(String... prodIdList) {
        Boolean ifExists = false;
        // A new handler is created on every run, inside the background thread.
        favHandler = new FavoritesHandler(context);
        // Each id is checked in turn, and each result replaces the previous one, so the value
        // returned is the one for the last id. With no ids the result stays false.
        for (String prodId : prodIdList) {
            ifExists = favHandler.isProductExistsInFavorites(prodId);
        }
        return ifExists;
    }

    @Override
    protected void onPostExecute(Boolean isFavExist) {
        super.onPostExecute(isFavExist);
        if (isFavExist) {
            // The cast requires the view to live inside a FragmentActivity; any other context
            // throws ClassCastException here.
            if(FragmentFactory.isBackStackTop((FragmentActivity) imgView.getContext(), Modules.FAVORITES)){
                imgView.setImageDrawable(VectorDrawableCompat.create(imgView.getResources(), R.drawable.ic_delete, null));
            }else{
                imgView.setImageDrawable(VectorDrawableCompat.create(imgView.getResources(), R.drawable.ic_favorite_fill, null));
            }
        } else {
            imgView.setImageDrawable(VectorDrawableCompat.create(imgView.getResources(), R.drawable.ic_favorite, null));
        }
    }
}
