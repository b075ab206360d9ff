/*
 * Address form callbacks; the view receives the Address decoded from the save reply.
 */
package app.view;

import com.melmevik.centralsupercenter.models.pojos.Address;

/**
 * The shipping address form; it is told the address the server saved.
 */
public interface AddressView extends BaseView {

    void onAddressSaved(Address address);
}
