/*
 * Checks a contact form's subject and body, then sends them through ContactRepository while the
 * view shows loading. The repository exists only between attachView and detach, and the call's
 * handle is added to disposables. A success shows the server's own message text, an expired
 * session goes to onSessionExpired, and any other reply shows the server's error.
 */
package app.presenter;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.PojoCommon;
import com.melmevik.centralsupercenter.models.pojos.PojoNetworkResponse;

import app.api.ApiResponse;
import app.network.ResponseCallback;
import app.network.ResponseHelper;
import app.repository.ContactRepository;
import app.view.ContactView;

public class ContactPresenter extends BasePresenter<ContactView>{
    /**
     * Created in attachView and set to null in detach, so sendMessage only works in between.
     */
    ContactRepository contactRepository;

    @Override
    public void detach() {
        contactRepository = null;
        super.detach();
    }

    public void attachView(ContactView contactView) {
        super.attach(contactView);
        contactRepository = new ContactRepository();
    }

    /**
     * Only the first empty field is reported. Whitespace-only text passes, because isEmpty checks
     * length alone.
     */
    public void sendMessage(String subject, String body) {
        if (subject.isEmpty()) {
            getView().showMessage(R.string.empty_subject, null, true);
        } else if (body.isEmpty()) {
            getView().showMessage(R.string.empty_message_body, null, true);
        } else {
            getView().showLoading();
            disposables.add(contactRepository.sendMessage(subject, body, new ResponseCallback() {
                @Override
                public void onFailure(Throwable e) {
                    // A reply can arrive after the screen has gone, so the view is used only while
                    // it is present and attached.
                    if (getView() != null && !getView().isNotAttached()) {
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

                            if (pojoResp.isSuccess() && response.getData() != null) {
                                // The success text comes from the server inside PojoCommon rather
                                // than from a string resource, so showMessage gets 0 as its id.
                                PojoCommon pojoMsg = (PojoCommon)response.getData();
                                getView().showMessage(0, pojoMsg.getMessage(), false);
                                // The view's closeScreen runs only after a successful reply with
                                // a non-null response.getData().
                                getView().closeScreen();
                            } else if (pojoResp.isSessionExpired()){
                                getView().onSessionExpired();
                            } else {
                                getView().showMessage(0, ResponseHelper.getErrorMessage(response.getError()), true);
                            }
                        } catch (Exception e) {
                            // Loading was hidden at the start of the try, so a failed parse or
                            // cast only needs the generic failure message.
                            e.printStackTrace();
                            getView().showMessage(R.string.retrofit_failure, null, true);
                        }
                    }
                }
            }));
        }
    }
}
