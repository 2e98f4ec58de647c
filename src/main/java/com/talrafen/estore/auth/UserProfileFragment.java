/*
 * Shows and edits the signed-in user's profile as a RecyclerView list. onCreate sends the user
 * away to authorize when needed; otherwise it fetches the profile values with the stored token,
 * and on success initContent appends the host's field templates filled with those values, then the
 * phone, password, save and logout rows. Row clicks open edit dialogs; the save row posts every
 * field and, on success, stores the phone locally; the password dialog reports back through
 * onPasswordChanged, which posts the change. Every network callback checks isAdded first, because
 * getString and the callback must not be used after the fragment is detached.
 */
package com.talrafen.estore.auth;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import com.talrafen.estore.R;
import com.talrafen.estore.application.EstoreApplication;
import com.talrafen.estore.auth.adapter.RvProfileAdapter;
import com.talrafen.estore.auth.dialog.FieldChangeDialogFragment;
import com.talrafen.estore.auth.dialog.PassChangeDialogFragment;
import com.talrafen.estore.auth.listener.FieldChangeListener;
import com.talrafen.estore.auth.listener.ProfileClickListener;
import com.talrafen.estore.auth.model.FieldType;
import com.talrafen.estore.auth.rest.Field;
import com.talrafen.estore.auth.rest.FieldsUpdateRequest;
import com.talrafen.estore.auth.rest.Password;
import com.talrafen.estore.auth.rest.RegFields;
import com.talrafen.estore.auth.rest.RegFieldsResponse;
import com.talrafen.estore.auth.rest.UserData;
import com.talrafen.estore.auth.rest.UserProfileApi;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.cart.database.AppDataManager;
import com.talrafen.estore.common.utils.BaseResponse;
import com.talrafen.estore.main.FragmentCallbackListener;
import com.talrafen.estore.main.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserProfileFragment extends Fragment implements ProfileClickListener, FieldChangeListener {

	/**
	 * Set in onAttach, which runs before onCreate, where it is first used.
	 */
	private FragmentCallbackListener callback;

	private UserProfileApi api;

	private RvProfileAdapter adapter;
	private List<Field> fieldList;
	private String appId;
	/**
	 * id, token and appId are only set when onCreate finds the user authorized; save and password
	 * requests send them.
	 */
	private String id;
	private String token;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		callback = (FragmentCallbackListener)context;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		callback = (FragmentCallbackListener)activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Unauthorized users get no request and api stays unset.
		if(!callback.isAuthorized()) {
			callback.startAuthorization();
		} else {
			RestAdapter.Builder builder = new RestAdapter.Builder()
					.setEndpoint(getString(R.string.mobile_url))
					.setLogLevel(RestAdapter.LogLevel.NONE);

			getActivity().getSharedPreferences("mo_reg_xml", Context.MODE_PRIVATE);
			id = UserManager.getInstance().getUserId();
			token = UserManager.getInstance().getToken();
			appId = getString(R.string.app_id);

			api = builder.build().create(UserProfileApi.class);

			Log.d("USER_DATA", "id: " + id);

			// An error flag in the response is treated as an invalid session and restarts
			// authorization.
			api.getUserProfileFields(appId, new UserData(token), new Callback<RegFieldsResponse>() {
				@Override
				public void success(RegFieldsResponse fieldsResponse, Response response) {
					if(!isAdded()) {
						return;
					}
					if(!fieldsResponse.getErr()) {
						initContent(fieldsResponse.getData());
					} else {
						Log.e("ERROR_MESSAGE", String.valueOf(fieldsResponse.getMessage()));
						callback.startAuthorization();
					}
				}

				@Override
				public void failure(RetrofitError error) {
					Log.e("ERROR_MESSAGE", String.valueOf(error.getMessage()));
					if(!isAdded()) {
						return;
					}
				}
			});
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_profile, container, false);

		RecyclerView recycler = (RecyclerView)view.findViewById(R.id.profile_recycler);
		recycler.setAdapter(getAdapter());
		recycler.setItemAnimator(new DefaultItemAnimator());
		recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		getMainActivity().setActionBarTitleByModuleName("registration");
	}

	/**
	 * Dynamic fields are skipped when the map is null or empty, but the static rows are always
	 * added.
	 */
	private void initContent(RegFields data) {
		if(data.getFields() != null && !data.getFields().isEmpty()) {
			setDynamicFields(data.getFields());
		}
		// Data always comes before static items: dynamic fields are added first, then phone,
		// password, save and logout, in that order.
		String phone = data.getFields() != null ? data.getFields().get("2EwsobehO0CoBgWfXa4wLw==") : null;
		setStaticFields(phone);
	}

	private void setStaticFields(String phone) {

		// The saved operator index preselects the phone row's operator.
		int operatorCode = UserManager.getInstance().getOperatorId();

		String phoneNumber = phone;

		Field operatorChooser = new Field(getString(R.string.auth_phone), false, 0);
		operatorChooser.setSelectedOperatorIndex(operatorCode);
		operatorChooser.setValue(phoneNumber);

		Field passChanger = new Field(getString(R.string.auth_pass), false, 1);
		passChanger.setValue(getString(R.string.auth_pass_change));

		Field saveFields = new Field();
		saveFields.setType(6);

		Field logout = new Field();
		logout.setType(5);

		addItems(operatorChooser, passChanger, saveFields, logout);
	}

	/**
	 * Fills the host's field templates in place: each value is looked up by field id, so a missing
	 * id gives null. All of them get the same type before being appended together.
	 */
	private void setDynamicFields(Map<String, String> fieldsMap) {
		Field[] dynamicFields = callback.getUserFields();

		for(Field field : dynamicFields) {
			String value = fieldsMap.get(field.getId());
			field.setValue(value);
			field.setType(2);
		}

		addItems(dynamicFields);
	}

	private List<Field> getFieldList() {
		if(fieldList == null) {
			fieldList = new ArrayList<>();
		}
		return fieldList;
	}

	private RvProfileAdapter getAdapter() {
		if(adapter == null) {
			adapter = new RvProfileAdapter(getFieldList(), this);
		}
		return adapter;
	}

	/**
	 * Appends to the shared list and refreshes the adapter, so rows keep the order of successive
	 * calls.
	 */
	private void addItems(Field... fields) {
		List<Field> fieldList = getFieldList();
		fieldList.addAll(Arrays.asList(fields));
		getAdapter().notifyDataSetChanged();
	}

	@Override
	public void onFieldChangeClick(View view, Field field) {
		// Other field types, such as the save or logout rows, do nothing here.
		if(field.getType() == FieldType.PASSWORD) {
			openPassChangeDialog();
		} else if(field.getType() == FieldType.OTHER || field.getType() == FieldType.PHONE) {
			openFieldChangeDialog(view, field);
		}
	}

	@Override
	public void onLogout(View view) {
		// Clearing the cart runs on a new thread and resets the cart badge on the main thread;
		// logout below is called at once, without waiting for the clear to finish.
		AppDataManager.getInstance().removeAll()
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean aBoolean) {
						getMainActivity().setItemsInCartCount(0);
						getMainActivity().setBadge();
					}
				});
		callback.logout();
	}

	@Override
	public void onSave(View view) {
		String operatorCode = null;
		String phone = null;
		// The last phone row wins. Its selected index picks the operator code from the
		// operator_codes array, so the index must be within that array's range; with no phone row
		// both values stay null.
		for(Field f : fieldList) {
			if(f.getType() == FieldType.PHONE) {
				operatorCode = Arrays.asList(getResources().getStringArray(R.array.operator_codes)).get(f.getSelectedOperatorIndex());
				phone = f.getValue();
			}
		}

		api.updateFields(appId, FieldsUpdateRequest.buildFromData(id, token, fieldList, operatorCode, phone), new Callback<BaseResponse>() {
			@Override
			public void success(BaseResponse response, Response response2) {
				if(!isAdded()) {
					return;
				}
				if(!response.getErr()) {
					showMessage(getString(R.string.profile_fields_saved));
					saveUserPhoneChanges();
				} else {
					// The EMAIL_USED message is reported with the same-phone error text.
					if (response.getMessage().equals("EMAIL_USED")) {
						showMessage(getString(R.string.auth_error_same_phone));
					} else {
						showMessage(getString(R.string.profile_fields_not_saved));
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				Log.e("FIELDS_UPDATE_ERROR", String.valueOf(error.getMessage()));
				if(!isAdded()) {
					return;
				}
				showMessage(getString(R.string.profile_fields_not_saved));
			}
		});
	}

	/**
	 * Stores the operator index, not the code string. The -1 sentinel and the null check skip
	 * saving when no phone row exists; for example, index 2 with "5551234" saves both.
	 */
	public void saveUserPhoneChanges() {
		int operatorCode = -1;
		String phoneNumber = null;
		for (Field field : fieldList) {
			if (field.getType() == FieldType.PHONE) {
				operatorCode = field.getSelectedOperatorIndex();
				phoneNumber = field.getValue();
			}
		}
		if(operatorCode != -1 && phoneNumber != null) {
			UserManager.getInstance().addOperatorId(operatorCode);
			UserManager.getInstance().setUserPhoneNumber(phoneNumber);
			UserManager.getInstance().save();
		}
	}

	private void openFieldChangeDialog(View view, Field field) {
		FieldChangeDialogFragment fieldChangeDialog = new FieldChangeDialogFragment();
		fieldChangeDialog.setFieldModel(field);
		fieldChangeDialog.setCallback(this);
		// The clicked view must be a TextView or this cast throws.
		fieldChangeDialog.setCorrespondingView((TextView)view);
		fieldChangeDialog.show(getFragmentManager(), "field_dialog");
	}

	private void openPassChangeDialog() {
		// Prefilled with the session id, token and platform; the dialog returns the model through
		// onPasswordChanged.
		Password password = new Password();
		password.setUserId(id);
		password.setToken(token);
		password.setPlatform("android");

		PassChangeDialogFragment passChangeDialog = new PassChangeDialogFragment();
		passChangeDialog.setPasswordModel(password);
		passChangeDialog.setConfirmListener(this);
		passChangeDialog.show(getFragmentManager(), "pass_dialog");
	}

	@Override
	public void onPasswordChanged(Password password) {
		api.changePassword(appId, password, new Callback<BaseResponse>() {
			@Override
			public void success(BaseResponse response, Response response2) {
				if(!isAdded()) {
					return;
				}
				if(!response.getErr()) {
					showMessage(getString(R.string.profile_pass_changed));
				} else {
					showMessage(getString(R.string.profile_pass_not_changed));
				}
			}

			@Override
			public void failure(RetrofitError error) {
				Log.e("PASSWORD_ERROR", String.valueOf(error.getMessage()));
				if(!isAdded()) {
					return;
				}
				showMessage(getString(R.string.profile_pass_not_changed));
			}
		});
	}

	@Override
	public void showMessage(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}

	private MainActivity getMainActivity() {
		// Taken from the application rather than getActivity, so it does not depend on this
		// fragment being attached.
		return EstoreApplication.getMainActivity();
	}
}
