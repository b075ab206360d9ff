/*
 * Validates an address form, sends it through AddressRepository and reports the outcome to the
 * attached AddressView. attachView must run before saveAddress, because it creates the repository,
 * and detach drops it again. When a reply arrives, a success shows an added or updated message and
 * returns the saved Address to the view. An expired session goes to onSessionExpired, and any
 * other error shows the server's text.
 */
package app.presenter;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.Address;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;

import app.api.ApiResponse;
import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.AddressRepository;
import app.view.AddressView;

public class AddressPresenter extends BasePresenter<AddressView>  {
    private AddressRepository addressRepository;

    @Override
    public void detach() {
        addressRepository = null;
        super.detach();
    }

    public void attachView(AddressView addressView) {
        super.attach(addressView);
        addressRepository = new AddressRepository();
    }

    /**
     * Fields are checked in a fixed order and only the first empty one is reported, so nothing is
     * sent until all eight are filled. zipCode is not checked and is sent as given. id is final
     * because the callback reads it after this method returns.
     */
    public void saveAddress(final Integer id, String firstName, String lastName, String countryCode, String phone,
                            String street, String city, String state, String country, String zipCode) {
        if (firstName.isEmpty()) {
            getView().showMessage(R.string.enter_firstname, null, true);
        } else if (lastName.isEmpty()) {
            getView().showMessage(R.string.empty_lastName, null, true);
        } else if (countryCode.isEmpty()) {
            getView().showMessage(R.string.select_country_code, null, true);
        } else if (phone.isEmpty()) {
            getView().showMessage(R.string.enter_phone_number, null, true);
        } else if (street.isEmpty()) {
            getView().showMessage(R.string.empty_street, null, true);
        } else if (city.isEmpty()) {
            getView().showMessage(R.string.empty_city, null, true);
        } else if (state.isEmpty()) {
            getView().showMessage(R.string.empty_state, null, true);
        } else if (country.isEmpty()) {
            getView().showMessage(R.string.empty_country, null, true);
        } else {
            getView().showLoading();
            addressRepository.saveAddress(id, firstName, lastName, countryCode, phone, street, city, state, country,
                    zipCode, new ResponseCallback() {
                @Override
                public void onFailure(Throwable e) {
                    // A reply can arrive after the screen has gone, so each callback uses the view
                    // only while it is present and attached.
                    if (getView() !=  null && !getView().isNotAttached()) {
                        getView().hideLoading();
                        getView().showMessage(ResponseHelper.getErrorResourceId(e), null, true);
                    }
                }

                @Override
                public void onResponse(ApiResponse<?> response) {
                    if (getView() != null && !getView().isNotAttached()) {
                        try {
                            getView().hideLoading();
                            PojoNetworkResponse pojoResp = ResponseHelper.parseResponse(response.getBody());

                            // data must be non-null as well as the success flag, since it is cast
                            // to Address below.
                            if (pojoResp.isSuccess() && response.getData() != null) {
                                // A null id means a new address. For example, id null gives
                                // address_added and id 12 gives address_updated.
                                int msgId = (id == null) ? R.string.address_added : R.string.address_updated;
                                getView().showMessage(msgId, null, false);
                                getView().onAddressSaved((Address) response.getData());
                            } else if (pojoResp.isSessionExpired()){
                                getView().onSessionExpired();
                            } else {
                                // Passes 0 in place of a resource id together with the server's
                                // error text, the pair used for messages that arrive as text.
                                getView().showMessage(0, ResponseHelper.getErrorMessage(response.getError()), true);
                            }
                        } catch (Exception e) {
                            // A failed parse or a data object of the wrong type lands here, after
                            // loading was already hidden at the top of the try.
                            e.printStackTrace();
                            getView().showMessage(R.string.retrofit_failure, null, true);
                        }
                    }
                }
            });
        }
    }
}
