/*
 * Account screen showing the signed-in name and the current cache size, with entries for clearing
 * the cache, opening the about and message screens, and signing out. ButterKnife wires the views
 * and clicks in onCreateView, which must run before any click handler touches the bound fields.
 * Logout asks for confirmation, fires the logout request without waiting for it, and schedules the
 * token removal a second later. It then opens the login screen and finishes the host activity.
 */
package com.daltanix.fellow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.fellow.R;
import com.daltanix.fellow.RedFishFellowApplication;
import com.daltanix.fellow.activity.AboutUsActivity;
import com.daltanix.fellow.activity.LoginActivity;
import com.daltanix.fellow.activity.MessageCenterActivity;
import com.daltanix.fellow.net.controller.AuthController;
import com.daltanix.fellow.util.ActivityJumper;
import com.daltanix.fellow.util.CacheUtils;
import com.daltanix.fellow.util.RFDialogUtil;
import com.daltanix.fellow.util.SessionUtils;
import com.daltanix.fellow.view.MainSubTextView;

import io.reactivex.functions.Consumer;

import org.apache.commons.lang3.StringUtils;

public class MyFragment extends Fragment {

  @BindView(R.id.clear_cache) MainSubTextView clearCache;

  private String cacheSize;

  @BindView(R.id.log_off) MainSubTextView logOff;

  @BindView(R.id.name) TextView name;

  /**
   * Phone numbers beginning with this prefix get the account-cancellation entry; all other numbers
   * have it hidden.
   */
  private static final String TEST_NUMBER_START_CHAR = "55";

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my, container, false);
    ButterKnife.bind(this, view);
    // The cache size is measured once, when the view is created, and shown as the right-hand text
    // of the clear-cache row.
    cacheSize = CacheUtils.getTotalCacheSize(RedFishFellowApplication.getContext());
    clearCache.setRightText(cacheSize);
    name.setText(SessionUtils.getAccountProfile().getName());
    requestCanSetDisable();
    return view;
  }

  private void requestCanSetDisable() {
    String phoneNumber = SessionUtils.getAccountProfile().getPhoneNumber();
    // An empty or null number counts as not matching, so the entry is hidden. For example, a
    // number starting with "55" shows it, while one starting with "13" does not.
    if (StringUtils.isNotEmpty(phoneNumber) && phoneNumber.startsWith(TEST_NUMBER_START_CHAR)) {
      logOff.setVisibility(View.VISIBLE);
    } else {
      logOff.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.log_off)
  public void logOff() {
    RFDialogUtil.showTextWithTwoBtn(getActivity(), getString(R.string.log_off_notice),
        getString(R.string.confirm), getString(R.string.cancel),
        new RFDialogUtil.ConfirmClickListener() {
          @Override
          public void confirm() {
            RFDialogUtil
                .showSuccessToast(getActivity(), getString(R.string.log_off_success));
          }
        });
  }

  @OnClick(R.id.clear_cache)
  public void setClearCache() {
    CacheUtils.clearAllCache(getContext());
    RFDialogUtil.showSuccessToast(getActivity(), getString(R.string.clean_down));
    // The label is reset to a fixed zero text instead of measuring the cache again after clearing.
    clearCache.setRightText("0.00M");
  }

  @OnClick(R.id.about_us)
  public void aboutUs() {
    new ActivityJumper(getActivity()).to(AboutUsActivity.class).jump();
  }

  @OnClick(R.id.message_center)
  public void clickMessageCenter() {
    new ActivityJumper(getActivity()).to(MessageCenterActivity.class).jump();
  }

  @OnClick(R.id.logout)
  public void logout() {
    RFDialogUtil.showTextWithTwoBtn(getActivity(),
        getString(R.string.logout_notice),
        getString(R.string.confirm),
        getString(R.string.cancel), new RFDialogUtil.ConfirmClickListener() {
          @Override
          public void confirm() {
            // The response is ignored, and the steps below run right away without waiting for this
            // request to finish.
            AuthController.logout(new Consumer<Object>() {
              @Override
              public void accept(Object o) throws Exception {
              }
            });
            // The token is cleared one second later, so it is still stored when the logout request
            // above is issued.
            getView().postDelayed(new Runnable() {
              @Override
              public void run() {
                SessionUtils.removeToken();
              }
            }, 1000);
            // Opening login first and then finishing this activity leaves the login screen as the
            // one the user returns to.
            new ActivityJumper(getActivity()).to(LoginActivity.class).jump();
            getActivity().finish();
          }
        });
  }
}
