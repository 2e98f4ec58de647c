/*
 * Shows a QR code and, below it, either an order sum or a gift's name with its bonus count, plus a
 * confirm button. newInstance stores the QR source string in the fragment arguments, and onCreate
 * reads it back. onViewCreated then builds a QrCodeFragmentPresenter, gives it this view and the
 * arguments, and passes it the string through setContent. setQrCode, setOrderSum and
 * setGiftBonusSumAndName are the contract's entry points for filling the screen, and the confirm
 * click goes to the presenter. The views are bound in onCreateView, which runs before
 * onViewCreated, so they exist before the presenter is created.
 */
package com.talrafen.estore.loyalty_system.screen_client_card.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrafen.estore.R;
import com.talrafen.estore.loyalty_system.screen_client_card.ClientCardContract;
import com.talrafen.estore.loyalty_system.screen_client_card.presenter.QrCodeFragmentPresenter;
import com.talrafen.estore.main.MainActivity;

public class QrCodeFragment extends Fragment implements ClientCardContract.QrCodeViewContract {

  public static final String TAG = "QrCodeFragment";

  @BindView(R.id.qr_code_imv_id)
  protected ImageView qrCodeImgView;
  @BindView(R.id.qr_code_order_sum_tv_id)
  protected TextView qrCodeOrderSumTv;
  @BindView(R.id.qr_code_gift_tv)
  protected TextView qrCodeGiftTv;
  @BindView(R.id.qr_code_sum_layout)
  protected View qrCodeOrderSumLayout;
  @BindView(R.id.qr_code_gift_bonus_count)
  protected TextView qrCodeGiftBonusCount;
  @BindView(R.id.qr_code_gift_layout)
  protected View qrCodeGiftLayout;


  private ClientCardContract.QrCodePresenterContract presenter;
  /**
   * Holds the text of R.string.in_present, read once in onViewCreated and added after each gift
   * name.
   */
  private String asGiftStr;
  /**
   * Stays null when the fragment has no arguments, and that null is then passed on to setContent.
   */
  private String stringForQrCodeGenerating;

  public QrCodeFragment() {
    // Required empty public constructor
  }

  public static QrCodeFragment newInstance(String stringForQrCodeGenerating) {
    QrCodeFragment fragment = new QrCodeFragment();
    Bundle args = new Bundle();
    // This key must match the one read in onCreate, or the string is lost.
    args.putString("arg_param_qr_code", stringForQrCodeGenerating);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void setActionBarName(String name) {
    ((MainActivity) getActivity()).setActionBarTitleByString(name);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      stringForQrCodeGenerating = getArguments().getString("arg_param_qr_code");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View v =  inflater.inflate(R.layout.fragment_qr_code, container, false);
    ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // getString needs the fragment to be attached to a context, which holds by this point in the
    // lifecycle.
    asGiftStr = getString(R.string.in_present);
    // A new presenter is made each time the view is created. setView runs before init and
    // setContent, so the presenter has its view before it does any work.
    presenter = new QrCodeFragmentPresenter();
    presenter.setView(this);
    presenter.init(getArguments());
    presenter.setContent(stringForQrCodeGenerating);
  }

  @Override
  public void showProgress() {

  }

  @Override
  public void hideProgress() {

  }

  @Override
  public AppCompatActivity getActivityInstance() {
    return (AppCompatActivity) getActivity();
  }

  @Override
  public void showToastMessage(String msg) {
    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
  }
  @Override
  public void showToastMessage(int msgResId) {
    Toast.makeText(getContext(), getString(msgResId), Toast.LENGTH_SHORT).show();
  }

  @OnClick(R.id.qr_code_confirm_btn_id)
  protected void readyButtonClick(){
    presenter.readyButtonClicked();
  }

  @Override
  public void setQrCode(Bitmap bmp) {
    qrCodeImgView.setImageBitmap(bmp);
  }

  @Override
  public void setOrderSum(String summ) {
    // This appends rather than replaces, so each call adds to the text already in the view. For
    // example, two calls with "10" leave "1010" after any existing text.
    qrCodeOrderSumTv.append(summ);
  }


  @Override
  public void setGiftBonusSumAndName(String giftSum, String giftName) {
    // Gift mode hides the sum block and shows the gift block. For example, giftName "Coffee" gives
    // "Coffee " followed by asGiftStr.
    qrCodeOrderSumLayout.setVisibility(View.GONE);
    qrCodeGiftLayout.setVisibility(View.VISIBLE);
    qrCodeGiftTv.setText(giftName + " " + asGiftStr);
    qrCodeGiftBonusCount.setText(giftSum);
  }
}
