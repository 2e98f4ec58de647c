package com.talrafen.estore;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.main.MainActivity;
import com.talrafen.estore.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.talrafen.estore.catalogue.SpinnerStatesController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as it runs for a user: the stand-in server answering, MainActivity started by Robolectric,
 * the main looper idled while the app waits for the server.
 */
public final class TestApp {

    private TestApp() {
    }

    /**
     * The app's singletons keep their state between tests in one JVM; these are dropped so that each test
     * starts as a fresh install: class, static field, value.
     */
    private static final Object[][] SINGLETONS = {
            {"com.talrafen.estore.cache.UserManager", "INSTANCE", "new"},
            {"com.talrafen.estore.cart.database.AppDataManager", "ourInstance", null},
            {"com.talrafen.estore.push.MoPush", "ourInstance", null},
            {"com.talrafen.estore.base.LoyaltySystemModuleRouter", "instance", null},
            {"com.talrafen.estore.loyalty_system.repository.LoyaltySystemRepository", "ourInstance", null},
            {"com.talrafen.estore.gallery.model.GalleryManager", "ourInstance", null},
            {"com.talrafen.estore.main.MainActivity", "itemsInCartCount", 0},
            {"com.talrafen.estore.main.MainActivity", "frameUrl", null},
            {"com.talrafen.estore.main.MainActivity", "loyaltyInfo", null},
            {"com.talrafen.estore.main.MainActivity", "hasLoyaltyModule", false},
            {"com.talrafen.estore.cart.CheckoutInfo", "deliveryMethodList", null},
            {"com.talrafen.estore.cart.CheckoutInfo", "paymentsList", null},
            {"com.talrafen.estore.cart.CheckoutInfo", "checkoutAdditionalFields", null},
            {"com.talrafen.estore.loyalty_system.screen_gifts.presenter.LoyaltySystemGiftsPresenter", "addedGiftCount", 0},
    };

    /**
     * Run by the test application before the app starts: the stand-in server reset to its data, and the app's
     * singletons and stored preferences dropped, as on a fresh install.
     */
    public static void freshInstall() {
        // The server is reset before any app state is touched, so the first request the starting
        // app makes sees the server's initial data.
        StandInServer.start().reset();
        try {
            for (Object[] singleton : SINGLETONS) {
                // getDeclaredField only finds fields declared in that exact class, so each entry
                // must name the declaring class. A renamed class or field fails the test start
                // through the catch below.
                Field field = Class.forName((String) singleton[0]).getDeclaredField((String) singleton[1]);
                field.setAccessible(true);
                // The marker "new" asks for a fresh object from the field type's no-argument
                // constructor; for example, UserManager.INSTANCE gets a new UserManager. Any other
                // value, such as null, 0 or false, is stored as it stands, and Field.set unwraps 0
                // and false when the field is primitive.
                Object value = "new".equals(singleton[2]) ? newInstance(field.getType()) : singleton[2];
                // The receiver is null because every listed field is static.
                field.set(null, value);
            }
            // ContextImpl keeps SharedPreferences in this static cache across tests in one JVM.
            // Clearing it drops preferences an earlier test loaded, such as the install mark
            // AnalyticsTest checks.
            Field preferences = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
            preferences.setAccessible(true);
            preferences.set(null, null);
        } catch (ReflectiveOperationException e) {
            // Wrapped in an unchecked exception so freshInstall needs no throws clause; any failed
            // lookup stops the application from starting.
            throw new IllegalStateException(e);
        }
        SpinnerStatesController.clearController();
    }

    /** The stand-in server, as the test application reset it for this test. */
    public static StandInServer server() {
        return StandInServer.start();
    }

    private static Object newInstance(Class<?> type) throws ReflectiveOperationException {
        // setAccessible lets a private no-argument constructor be used; a type without one throws
        // NoSuchMethodException.
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /** Starts MainActivity and waits until the splash has gone. */
    public static MainActivity start() {
        // setup() drives the activity through create, start, resume and visible, so the splash is
        // already added when the wait begins.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Waiting on the splash tag, not a fixed delay, lets slow server replies finish anywhere
        // inside the 20 s limit.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("SplashScreenDialog") == null);
        return activity;
    }

    /** Idles the main looper (and its delayed tasks) until the condition holds, or fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is in real nanoseconds, so the 20 s counts wall-clock time, not the
        // simulated looper time that idleFor advances.
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (true) {
            // idleFor moves the paused main looper's clock forward 200 ms and runs every task due
            // by then, so delayed posts fire without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked only after the condition, so the last idle still gets its chance. The loop
            // ends only by return or by the AssertionError from fail.
            if (System.nanoTime() > end) {
                fail("the app did not get there in time");
            }
            try {
                // The short real sleep gives background threads time to post their results to the
                // main looper before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The fragment shown under the tag, or null. */
    public static Fragment shown(MainActivity activity, String tag) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        // A fragment that is added but hidden, or has no visible view, counts as not shown.
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    /** The texts of the visible text views under the root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An INVISIBLE or GONE view hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels and empty fields add nothing to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in index order, which gives the layout order the
            // result promises.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The texts of every item of a list, scrolling it item by item. */
    public static List<String> listTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each item is scrolled to and the looper idled, so the RecyclerView binds it before
            // the lookup. A holder that is still missing is skipped without failing.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                texts.addAll(texts(holder.itemView));
            }
        }
        return texts;
    }

    /** Signs the user in on the server and in the app, as a finished login leaves them. */
    public static String signIn(StandInServer server, String userId) {
        // The token comes from the server, so later app requests that carry it are accepted.
        // ProfileTest calls this before TestApp.start, so the app starts already signed in.
        String token = server.signIn(userId);
        UserManager.getInstance().setToken(token);
        UserManager.getInstance().setUserId(userId);
        UserManager.getInstance().save();
        return token;
    }

    /** Draws the view into target/NAME.png. */
    public static File screenshot(View view, String name) throws IOException {
        // A view that is not laid out yet has width or height 0, and createBitmap throws for 0, so
        // each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must exist or
        // FileOutputStream throws.
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
