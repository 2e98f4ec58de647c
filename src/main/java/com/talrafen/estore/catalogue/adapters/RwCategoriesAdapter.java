/*
 * Shows categories in a RecyclerView through data binding, and the adapter is also the click
 * listener that each bound row receives. A click builds a path from the category's path and name
 * and records the current list and the chosen name in SpinnerStatesController. It then asks
 * FragmentFactory for the "catalogue" fragment when the category has subcategories, or the
 * "products" fragment when it has none. The static binding adapter setImage loads a category
 * picture with Picasso, falls back to a vector placeholder, and in every branch sets the
 * category's pic-loaded value to View.GONE.
 */
package com.talrafen.estore.catalogue.adapters;

import android.app.Activity;
import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrafen.estore.R;
import com.talrafen.estore.catalogue.SpinnerStatesController;
import com.talrafen.estore.catalogue.listeners.CategoryClickListener;
import com.talrafen.estore.catalogue.rest.CategoryDetails;
import com.talrafen.estore.common.utils.PathUtils;
import com.talrafen.estore.common.utils.StringUtils;
import com.talrafen.estore.databinding.ItemCategoryBinding;
import com.talrafen.estore.utils.FragmentFactory;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RwCategoriesAdapter extends RecyclerView.Adapter<RwCategoriesAdapter.RwViewHolder> implements CategoryClickListener {

    private List<CategoryDetails> categoryList;
    private AppCompatActivity activity;


    public RwCategoriesAdapter(@NonNull List<CategoryDetails> categoryList, Activity activity) {
        this.categoryList = categoryList;
        // The caller must pass an AppCompatActivity, or this cast throws ClassCastException.
        // FragmentFactory later receives it as the host for the fragment swap.
        this.activity = (AppCompatActivity) activity;
    }

    @Override
    public RwViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        ItemCategoryBinding binding = ItemCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // The holder binds the root again with DataBindingUtil to recover the binding object.
        return new RwViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(final RwViewHolder holder, final int position) {
        holder.binding.setCategory(categoryList.get(position));
        // The layout's click expression calls back into onClick of this adapter with the bound
        // category.
        holder.binding.setClick(this);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * The "catImgUrl" attribute receives the whole CategoryDetails rather than a URL string, so
     * the callbacks can update the same object.
     */
    @BindingAdapter({"catImgUrl"})
    public static void setImage(final ImageView view, final CategoryDetails categoryDetails) {
        String picUrl = categoryDetails.getPicUrl();
        // A null URL goes straight to the placeholder branch, so no load is attempted.
        if (picUrl != null && StringUtils.isNotEmptyString(picUrl)) {
            // On a failed load Picasso shows the error placeholder. Both callbacks set GONE, so
            // the flag is cleared whether the load succeeds or fails.
            Picasso.with(view.getContext()).load(categoryDetails.getPicUrl()).error(
                    VectorDrawableCompat.create(view.getContext().getResources(), R.drawable.default_picture, null)
            ).into(view, new Callback() {
                @Override
                public void onSuccess() {
                    categoryDetails.setIsPicLoaded(View.GONE);
                }

                @Override
                public void onError() {
                    categoryDetails.setIsPicLoaded(View.GONE);
                }
            });
        } else {
            view.setImageDrawable(VectorDrawableCompat.create(view.getContext().getResources(), R.drawable.default_picture, null));
            categoryDetails.setIsPicLoaded(View.GONE);
        }


    }


    @Override
    public void onClick(CategoryDetails category) {
        String path = PathUtils.appendToPath(category.getPath(), category.getName());
        Bundle args = new Bundle();
        args.putString("category_path_key", path);
        // For example, a category with 3 subcategories opens "catalogue" and one with 0 opens
        // "products".
        String fragmentName = category.getnSubCategories() > 0 ? "catalogue" : "products";
        // The list and the name are stored before the fragment is replaced, so the state already
        // holds this level when the next screen starts.
        SpinnerStatesController.addState(categoryList);
        SpinnerStatesController.addLastSelectedCategory(category.getName());
        FragmentFactory.replaceFragment(fragmentName, activity, args);
    }


    public static class RwViewHolder extends RecyclerView.ViewHolder {
        private ItemCategoryBinding binding;

        public RwViewHolder(View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);
        }
    }
}
