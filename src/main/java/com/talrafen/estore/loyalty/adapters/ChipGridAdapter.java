/*
 * Grid adapter that renders each ChipData as an ItemChipBinding and forwards taps on clickable
 * chips to an AdapterCallbackListener. Two static binding adapters, used from the layout as
 * "chipImg" and "chipBackground", pick each chip's image and background by its type. Prize chips
 * get a local drawable, other chips load a picture URL through Picasso, and the background follows
 * a fixed type-to-drawable mapping.
 */
package com.talrafen.estore.loyalty.adapters;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talrafen.estore.R;
import com.talrafen.estore.common.utils.PicUtils;
import com.talrafen.estore.databinding.ItemChipBinding;
import com.talrafen.estore.loyalty.listeners.AdapterCallbackListener;
import com.talrafen.estore.loyalty.listeners.ChipClickListener;
import com.talrafen.estore.loyalty.model.ChipData;
import com.talrafen.estore.loyalty.model.ChipType;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * adapter for displaying chips in loyalty program
 */

public class ChipGridAdapter extends BaseAdapter {

    private List<ChipData> items;
    private LayoutInflater inflater;
    /**
     * Set through setCallbackListener, and must be set before any clickable chip is tapped.
     */
    private AdapterCallbackListener listener;

    public ChipGridAdapter(List<ChipData> items, LayoutInflater inflater) {
        this.items = items;
        this.inflater = inflater;
    }

    public void setCallbackListener(AdapterCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Item and id are both just the position index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChipData chip = items.get(position);
        // Each call inflates a fresh binding and binds the chip at this position.
        ItemChipBinding binding = ItemChipBinding.inflate(inflater, parent, false);
        binding.setChip(chip);
        // Only chips of type 1 or 4 get a click handler; others are bound without one, so taps on
        // them do nothing. Inside, the switch dispatches on the ChipType constants and ignores any
        // other type.
        if (1 == chip.getType() || 4 == chip.getType()) {
            binding.setClick(new ChipClickListener() {
                @Override
                public void onChipClick(View view, ChipData chip) {
                    switch (chip.getType()) {
                        case ChipType.TO_PRESS:
                            listener.onPromoChipClicked();
                            break;
                        case ChipType.PRIZE_ACHIEVED:
                            listener.onPrizeChipClicked();
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        return binding.getRoot();
    }

    /**
     * set drawable for chip
     * @param iv - ChipItem itself
     * @param chip - containing data
     */
    @BindingAdapter("chipImg")
    public static void setChipPic(ImageView iv, ChipData chip) {
        int placeHolderId;
        // Types 4 and 3 get the gift drawable and every other type the star; for example a type-4
        // chip starts from ic_gift_temp.
        if (4 == chip.getType() || 3 == chip.getType()) {
            placeHolderId = R.drawable.ic_gift_temp;
        } else {
            placeHolderId = R.drawable.ic_star_temp;
        }
        // Prize chips show the placeholder only, with no network load. All other chips load the
        // URL normalised by PicUtils.getNotNullPicUrl and show the same drawable while loading and
        // on failure.
        if (chip.getType() == ChipType.PRIZE_ACHIEVED || chip.getType() == ChipType.PRIZE_NOT_ACHIEVED) {
            iv.setImageResource(placeHolderId);
        } else {
            Picasso.with(iv.getContext()).load(PicUtils.getNotNullPicUrl(chip.getPicUrl()))
                    .placeholder(placeHolderId).error(placeHolderId).into(iv);
        }
    }

    /**
     * invoked for setting background drawable according to chip type
     * @param iv - chip imageView
     * @param type - chip type
     */
    @BindingAdapter("chipBackground")
    public static void setChipBackground(ImageView iv, int type) {
        int drawableId;
        // DISABLED, PRIZE_NOT_ACHIEVED and any unknown type share the disabled drawable; only
        // PRIZE_ACHIEVED gets the clickable one.
        switch (type) {
            case ChipType.PRESSED:
                drawableId = R.drawable.ic_chip_pressed;
                break;
            case ChipType.TO_PRESS:
                drawableId = R.drawable.ic_chip_to_press;
                break;
            case ChipType.DISABLED:
                drawableId = R.drawable.ic_chip_disabled;
                break;
            case ChipType.PRIZE_NOT_ACHIEVED:
                drawableId = R.drawable.ic_chip_disabled;
                break;
            case ChipType.PRIZE_ACHIEVED:
                drawableId = R.drawable.ic_chip_clickable;
                break;
            default:
                drawableId = R.drawable.ic_chip_disabled;
                break;
        }
        Drawable drawable = ContextCompat.getDrawable(iv.getContext(), drawableId);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            iv.setBackgroundDrawable(drawable);
        } else {
            iv.setBackground(drawable);
        }
    }
}
