/*
 * Shows the signed-in user's profile and address list and lets the user edit them. BaseFragment
 * calls initViews, which builds the list, creates the presenter, asks it for the profile and
 * starts listening for address broadcasts. The presenter answers through showProfile,
 * showAddresses and onAddressRemoved. Clicks on the photo, country code, add-address and update
 * views all arrive at onClick, and update sends the edited fields with any picked photo.
 * onDestroyView undoes the receiver registration and the drawer lock made in initViews.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Address;
import com.melmevik.centralsupercenter.models.pojos.UserProfile;
import com.melmevik.centralsupercenter.utils.CommonUtils;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;
import com.melmevik.centralsupercenter.views.adapters.AddressListAdapter;
import com.melmevik.centralsupercenter.views.dialogfragments.CountryCodesDialogFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import app.view.ProfileView;
import app.ui.StoragePaths;
import app.presenter.BasePresenter;
import app.presenter.EditProfilePresenter;

import java.io.File;
import java.util.List;

public class AccountDetailsFragment extends ImagePickerFragment implements ProfileView {

    /**
     * Created in initViews, so getPresenter returns null before that, and BaseFragment checks for
     * that case.
     */
    private EditProfilePresenter presenter;
    /**
     * Stays null until handleImage receives a photo, and btnUpdate passes whatever value it holds.
     */
    private File imageFile = null;
    private AddressListAdapter addressListAdapter;

    @BindView(R.id.sdvPersonImage)
    SimpleDraweeView sdvPersonImage;
    @BindView(R.id.etFirstName)
    EditText etFirstName;
    @BindView(R.id.etLastName)
    EditText etLastName;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPhoneNo)
    EditText etPhoneNo;
    @BindView(R.id.tvCountryCode)
    TextView tvCountryCode;
    @BindView(R.id.tvAddAddress)
    TextView tvAddAddress;
    @BindView(R.id.rvAddressList)
    RecyclerView rvAddressList;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;

    /**
     * Receives addresses saved elsewhere in the app through the "updateAddressList" broadcast. It
     * relies on addressListAdapter, which initViews creates before registering this receiver.
     */
    private BroadcastReceiver addressUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null && intent != null) {
                Address address = intent.getParcelableExtra("address");
                if (address != null) {
                    addressListAdapter.addOrUpdateAddress(address);
                }
            }
        }
    };

    /**
     * Passes the position straight to the adapter's removeAddress.
     */
    @Override
    public void onAddressRemoved(Integer position) {
        addressListAdapter.removeAddress(position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_account_details;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initViews() {
        // tvTitle is an optional binding in BaseFragment, so this layout must contain it.
        tvTitle.setText(R.string.account_details);

        ((HomeActivity) getActivity()).lockDrawer();
        ivMenuCheckOut.setVisibility(View.GONE);
        ivMenuNotification.setVisibility(View.GONE);
        tvMenuCheckOutBadge.setVisibility(View.GONE);

        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // on its own.
        rvAddressList.setNestedScrollingEnabled(false);
        rvAddressList.setLayoutManager(new LinearLayoutManager(getAppContext()));
        // The adapter is created before loadProfile and before the receiver is registered, because
        // both callbacks write into it.
        addressListAdapter = new AddressListAdapter(this, true);
        rvAddressList.setAdapter(addressListAdapter);
        rvAddressList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(
                getActivity()).colorResId(R.color.colorDivider).sizeResId(R.dimen.divider_height)
                .showLastDivider().margin(0, 0).build());

        // attachView runs before loadProfile so the presenter has a view to send the results to.
        presenter = new EditProfilePresenter();
        presenter.attachView(this);
        presenter.loadProfile();

        // Register to receive address list updates
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(addressUpdateReceiver,
                        new IntentFilter("updateAddressList"));
    }

    @Override
    public void showProfile(UserProfile userProfile) {
        // getDimension returns pixels as a float, and the cast truncates it; for example, 96.75
        // becomes 96. The same value is used for width and height, so the resized image is square.
        int imageSize = (int) getResources().getDimension(R.dimen.user_image_size);
        sdvPersonImage.setImageURI(CommonUtils
                .getResizedImageUrl(userProfile.getImage(), imageSize, imageSize));
        etFirstName.setText(userProfile.getFirstname());
        etLastName.setText(userProfile.getLastname());
        etEmail.setText(userProfile.getEmail());
        etPhoneNo.setText(userProfile.getPhone());
        tvCountryCode.setText(userProfile.getCountryCode());
    }

    @Override
    public void showAddresses(List<Address> addresses) {
        addressListAdapter.setAddresses(addresses);
    }

    @Override
    public void handleImage(File imageFile) {
        // The file is kept for btnUpdate and shown at once as a preview through its file URI.
        this.imageFile = imageFile;
        sdvPersonImage.setImageURI(CommonUtils.getFileUri(imageFile));
    }

    /**
     * The photo could not be processed: the one picked before, if any, stays and is what
     * btnUpdate sends.
     */
    @Override
    public void handleImageFailure() {
        showMessage(R.string.retrofit_failure, null, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the country code shown before stays.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // request code given to CountryCodesDialogFragment
                case 1:
                    if (data != null) {
                        tvCountryCode.setText(
                                data.getStringExtra("countryCode"));
                    }
                    break;
            }
        }
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdvPersonImage:
                showImageOptions(StoragePaths.userPhotosDir);
                break;

            case R.id.tvCountryCode:
                DialogFragment dialogFragment =
                        new CountryCodesDialogFragment();
                // Request code 1 matches case 1 in onActivityResult. The dialog tag is the same
                // string that BaseFragment.dismissDialogFragment looks up.
                dialogFragment.setTargetFragment(this, 1);
                dialogFragment.show(getFragmentManager(), getString(R.string.dialog));
                break;

            case R.id.tvAddAddress:
                // Opens the shipping address screen on top of this one in flFragmentContainer,
                // with slide-up and slide-down animators.
                CommonUtils.addFragment(getFragmentManager(),
                        R.animator.overshoot_slide_up,
                        0,
                        0,
                        R.animator.overshoot_slide_down,
                        new ShippingAddressFragment(), null, R.id.flFragmentContainer);
                break;

            case R.id.btnUpdate:
                // All text values are trimmed. The email is shown in etEmail but is not part of
                // this update.
                presenter.updateProfile(etFirstName.getText().toString().trim(),
                        etLastName.getText().toString().trim(),
                        imageFile,
                        tvCountryCode.getText().toString().trim(),
                        etPhoneNo.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered here while getActivity is still non-null, and before super.onDestroyView
        // unbinds the views.
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(addressUpdateReceiver);
        ((HomeActivity) getActivity()).unlockDrawer();
        super.onDestroyView();
    }

    /**
     * Only forwards to the presenter; the row is taken out of the list in onAddressRemoved.
     */
    public void removeAddress(Integer addressId, Integer position) {
        presenter.removeAddress(addressId, position);
    }
}
