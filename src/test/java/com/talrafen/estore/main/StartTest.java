/*
 * Starts the app with TestApp's server and waits until the banner flipper's current view holds a
 * BitmapDrawable, so a picture has really loaded. Only then does it screenshot the window and read
 * the texts of the main-page list. The list must hold a module name, a block title and a product
 * name. The texts are printed and also used as each assertion's message, to show what was on
 * screen when one is missing.
 */
package com.talrafen.estore.main;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.talrafen.estore.R;
import com.talrafen.estore.TestApp;
import com.talrafen.estore.caustom_views.CustomViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start: the main page built from the server's modules, banners (their pictures loaded) and product
 * blocks.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestApp.server();
    }

    @Test
    public void mainPageShowsServerModulesAndBlocks() throws Exception {
        MainActivity activity = TestApp.start();
        CustomViewFlipper banners = (CustomViewFlipper) activity.findViewById(R.id.main_img_slider);
        TestApp.waitFor(() -> ((ImageView) banners.getCurrentView()).getDrawable() instanceof BitmapDrawable);
        View root = activity.getWindow().getDecorView();
        TestApp.screenshot(root, "start");
        List<String> texts = TestApp.listTexts((RecyclerView) activity.findViewById(R.id.rw_main_page));
        System.out.println("screen: " + texts);
        assertTrue(texts.toString(), texts.contains("Каталог"));
        assertTrue(texts.toString(), texts.contains("Хиты продаж"));
        assertTrue(texts.toString(), texts.contains("Футболка белая"));
    }
}
