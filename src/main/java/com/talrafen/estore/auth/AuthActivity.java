/*
 * Hosts the login and registration forms in one container and serves as their callback. Each
 * submitted form becomes a Retrofit call built from the one RestAdapter and the app id read in
 * onCreate. A login or registration answer goes through SignInCallback, which writes the token,
 * id, operator, phone and promo data to UserManager. A login then finishes the activity, while a
 * registration first posts the form's fields to the user profile. The registration rows sit in
 * regItems, which moveToRegister fills from three fixed rows, the server module's fields and a
 * submit row; the registration fragment reads them through getItemList, so the list must exist
 * before that fragment is shown.
 */
package com.talrafen.estore.auth;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.model.BaseRvItem;
import com.talrafen.estore.auth.model.FieldType;
import com.talrafen.estore.auth.model.SubmitItem;
import com.talrafen.estore.auth.rest.AuthApi;
import com.talrafen.estore.auth.rest.AuthData;
import com.talrafen.estore.auth.rest.AuthModuleResponse;
import com.talrafen.estore.auth.rest.AuthResultResponse;
import com.talrafen.estore.auth.rest.Field;
import com.talrafen.estore.auth.rest.FieldsUpdateRequest;
import com.talrafen.estore.auth.rest.LoginData;
import com.talrafen.estore.auth.rest.RegData;
import com.talrafen.estore.auth.rest.UserProfileApi;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.main.Modules;
import com.talrafen.estore.main.rest.ModuleName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Экран входа и регистрации: показывает LoginFragment или RegistrationFragment, отправляет их
 * формы на сервер и по успешному ответу сохраняет токен пользователя и возвращает в приложение.
 */
public class AuthActivity extends AppCompatActivity implements AuthFragmentCallback {

    /**
     * Built in onCreate; every request method uses it, so none of them may run before onCreate.
     */
    private RestAdapter restAdapter;
    /**
     * Sent as the first argument of every request.
     */
    private String appId;

    /**
     * Rows of the registration form, built from the registration module's fields.
     */
    private List<BaseRvItem> regItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        appId = getString(R.string.app_id);
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.mobile_url))
                .build();
        // Only a first launch adds the login form; on a restore the fragment manager has already
        // put back whichever form was showing.
        if (savedInstanceState == null) {
            moveToLogin();
        } else if (getFragmentManager().findFragmentById(R.id.auth_fragment_container) instanceof RegistrationFragment) {
            // The form's rows live only in memory, so a restored form is built again.
            moveToRegister();
        }
    }

    @Override
    public void showMessage(int stringRes, String formatArg) {
        // With no argument the plain string is used; otherwise the argument fills the resource's
        // format placeholder, so a "%s" resource given "Имя" shows that word inside the text.
        showMessage(formatArg == null ? getString(stringRes) : getString(stringRes, formatArg));
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void notifyOnLoginSubmit(int operatorIndex, String phone, String password) {
        // The operator index becomes its code for the request. The callback keeps the index and
        // the phone so the success branch stores exactly what was sent; false selects the plain
        // login path.
        restAdapter.create(AuthApi.class).login(appId,
                new LoginData(getOperatorCode(operatorIndex), phone, password),
                new SignInCallback(operatorIndex, phone, false));
    }

    @Override
    public void notifyOnRegSubmit(int operatorIndex, String phone, String password) {
        // true makes the callback post the form's extra fields once the account exists.
        restAdapter.create(AuthApi.class).register(appId,
                new RegData(getOperatorCode(operatorIndex), phone, password),
                new SignInCallback(operatorIndex, phone, true));
    }

    /**
     * Loads the registration module, whose fields the form asks for, then shows the form.
     */
    @Override
    public void moveToRegister() {
        // Asks with whatever token UserManager holds at this moment.
        ModuleName module = new ModuleName(Modules.REGISTRATION, Modules.PLATFORM, UserManager.getInstance().getToken());
        restAdapter.create(AuthApi.class).getAuthModule(appId, module, new Callback<AuthModuleResponse>() {
            @Override
            public void success(AuthModuleResponse response, Response r) {
                // A reply that arrives after finish() builds no form and commits no transaction.
                if (isFinishing()) {
                    return;
                }
                // A fresh list on each load, so a second call drops whatever the earlier rows
                // held.
                regItems = new ArrayList<>();
                // The fixed rows come first in this order: phone at 0, password at 1, confirmation
                // at 2; the form's checks and the row positions depend on it.
                regItems.add(new Field(getString(R.string.auth_phone), false, FieldType.PHONE));
                regItems.add(new Field(getString(R.string.auth_pass), false, FieldType.PASSWORD));
                regItems.add(new Field(getString(R.string.reg_pass_confirm), false, FieldType.PASSWORD_CONFIRM));
                // Missing data or fields leave only the fixed rows; with two server fields the
                // list ends with 3 + 2 + 1 = 6 rows.
                if (response.getData() != null && response.getData().getFields() != null) {
                    regItems.addAll(Arrays.asList(response.getData().getFields()));
                }
                // The submit row always closes the list.
                regItems.add(new SubmitItem(false));
                // Shown only once regItems is ready, because the fragment takes its rows from
                // getItemList.
                showFragment(new RegistrationFragment());
            }

            @Override
            public void failure(RetrofitError error) {
                // The current form stays, and regItems keeps its earlier value, which is null if
                // no load has succeeded yet.
                showMessage(getString(R.string.loading_data_error));
            }
        });
    }

    @Override
    public void moveToLogin() {
        showFragment(new LoginFragment());
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public List<BaseRvItem> getItemList() {
        // Null until a moveToRegister load has succeeded.
        return regItems;
    }

    private void showFragment(Fragment fragment) {
        // replace keeps a single form in the container. commitAllowingStateLoss lets the network
        // callbacks swap forms even after the state was saved, where commit would throw
        // IllegalStateException.
        getFragmentManager().beginTransaction()
                .replace(R.id.auth_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    private String getOperatorCode(int operatorIndex) {
        // The index must lie inside the operator_codes array, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        return getResources().getStringArray(R.array.operator_codes)[operatorIndex];
    }

    /**
     * Sends the fields filled in on the registration form to the new user's profile, then leaves.
     */
    private void saveRegistrationFields(AuthData data, int operatorIndex, String phone) {
        List<Field> fields = new ArrayList<>();
        // Keeps every Field row, the fixed phone and password rows included, and skips the
        // SubmitItem.
        for (BaseRvItem item : regItems) {
            if (item instanceof Field) {
                fields.add((Field) item);
            }
        }
        // Uses the id and token from this answer, the same values just stored in UserManager.
        restAdapter.create(UserProfileApi.class).updateFields(appId,
                FieldsUpdateRequest.buildFromData(data.getUserId(), data.getToken(), fields, getOperatorCode(operatorIndex), phone),
                new Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response, Response r) {
                        // A refusal is only reported: the account already exists and the sign-in
                        // is saved, so the activity leaves in every case.
                        if (response.getErr()) {
                            showMessage(getString(R.string.profile_fields_not_saved));
                        }
                        exit();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showMessage(getString(R.string.profile_fields_not_saved));
                        exit();
                    }
                });
    }

    /**
     * The answer to a login or a registration: stores the user's token, id, operator and phone,
     * or shows the server's message.
     */
    private class SignInCallback implements Callback<AuthResultResponse> {

        /**
         * Captured at submit time, so later edits to the form don't change what is stored.
         */
        private final int operatorIndex;
        private final String phone;
        private final boolean registration;

        SignInCallback(int operatorIndex, String phone, boolean registration) {
            this.operatorIndex = operatorIndex;
            this.phone = phone;
            this.registration = registration;
        }

        @Override
        public void success(AuthResultResponse response, Response r) {
            // An error flag or an answer without data shows the server's text and keeps the form
            // open for another try.
            if (response.getErr() || response.getData() == null) {
                showMessage(String.valueOf(response.getMessage()));
                return;
            }
            AuthData data = response.getData();
            UserManager user = UserManager.getInstance();
            // All values are set before the single save() below.
            user.setToken(data.getToken());
            user.setUserId(data.getUserId());
            // Stores the index into operator_codes, not the code that was sent.
            user.addOperatorId(operatorIndex);
            user.setUserPhoneNumber(phone);
            user.setPromocodeString(data.getPromoCode());
            user.setShareUrl(data.getPromoCodeLink());
            user.save();
            if (registration) {
                saveRegistrationFields(data, operatorIndex, phone);
            } else {
                exit();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // A network failure leaves the user signed out and the form in place.
            showMessage(getString(R.string.loading_data_error));
        }
    }
}
