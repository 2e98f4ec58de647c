/*
 * Validates a login form and hands valid credentials to the hosting activity. The layout is bound
 * to a LoginModel and to this fragment as its click handler, so taps arrive at onSubmit,
 * onFormChange and onAnonymousAccess. The host must implement AuthFragmentCallback, because it is
 * cast in onAttach and receives every result: the message to show, the submitted credentials, the
 * switch to registration or the exit.
 */
package com.talrafen.estore.auth;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrafen.estore.R;
import com.talrafen.estore.auth.listener.AuthClickListener;
import com.talrafen.estore.auth.model.LoginModel;
import com.talrafen.estore.auth.model.SubmitItem;
import com.talrafen.estore.cache.UserManager;
import com.talrafen.estore.databinding.FragmentLoginBinding;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginFragment extends Fragment implements AuthClickListener {

	/**
	 * Created in onCreateView, so onSubmit needs the view to exist first.
	 */
	private LoginModel model;
	private AuthFragmentCallback callback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		model = new LoginModel();
		final FragmentLoginBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
		binding.setLogin(model);
		binding.setClick(this);
		return binding.getRoot();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// On newer platforms both onAttach overloads run; each assigns the same host.
		callback = (AuthFragmentCallback)context;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callback = (AuthFragmentCallback)activity;
	}

	@Override
	public void onSubmit(View view) {
		// Checks run in order and only the first failure is shown. Example: "5551234" with "ab1"
		// passes the phone check but fails the password check.
		if(callback != null) {
			// matches() needs the whole string to match, so the phone must be 7 to 20 digits only:
			// "123456" fails, "5551234" passes.
			if(!checkStringWithRegex(model.getPhone(), "^\\d{7,20}")) {
				callback.showMessage(R.string.auth_error_phone_format, null);
			} else if(!checkStringWithRegex(model.getPassword(), "^[a-zA-Z0-9]{4,}$")) {
				callback.showMessage(R.string.auth_error_pass_format, null);
			} else {
				int operatorIndex = model.getSelectedOperatorIndex();
				String phoneNumber = model.getPhone();
				String password = model.getPassword();

				callback.notifyOnLoginSubmit(operatorIndex, phoneNumber, password);
			}
		}
	}

	@Override
	public void onFormChange(View view) {
		if(callback != null) {
			callback.moveToRegister();
		}
	}

	@Override
	public void onSpamCheck(View view, SubmitItem item) {}

	@Override
	public void onAnonymousAccess(View view) {
		// Stores the anonymous token string from resources and saves it before the host exits.
		UserManager.getInstance().setToken(getString(R.string.anonymous_token));
		UserManager.getInstance().save();
		callback.exit();
	}

	/**
	 * Returns false for null, so an empty model field shows the format error rather than throwing.
	 */
	private boolean checkStringWithRegex(String string, String regex) {
		if(string == null) {
			return false;
		}

		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(string);
		return m.matches();
	}
}
