/*
 * Lets the user compose a subject and a message and hands both to a ContactPresenter. initViews
 * sets the shared toolbar title and back icon, hides the checkout and notification items, locks
 * the HomeActivity drawer, and creates and attaches the presenter. The send button passes the
 * trimmed text to the presenter, which can call closeScreen to pop this fragment. The drawer lock
 * taken in initViews is released in onDestroyView, so the two must stay paired.
 */
package com.melmevik.centralsupercenter.views.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.views.activities.HomeActivity;

import app.presenter.BasePresenter;
import app.presenter.ContactPresenter;

import app.view.ContactView;

public class SendMessageFragment extends BaseFragment implements ContactView {

    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.etSubject)
    EditText etSubject;
    /**
     * Stays null until initViews runs, so getPresenter returns null and onClick cannot work before
     * then.
     */
    private ContactPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_send_msg;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initViews() {

        tvTitle.setText(R.string.send_message);
        toolbar.setNavigationIcon(R.drawable.ic_backicon);
        ((HomeActivity) getActivity()).lockDrawer();
        ivMenuCheckOut.setVisibility(View.GONE);
        ivMenuNotification.setVisibility(View.GONE);
        tvMenuCheckOutBadge.setVisibility(View.GONE);
        presenter = new ContactPresenter();
        presenter.attachView(this);
    }

    @OnClick({R.id.btnSend})
    public void onClick() {
        // Empty fields arrive as empty strings; no validation happens here.
        presenter.sendMessage(etSubject.getText().toString().trim(), etMessage.getText().toString().trim());
    }

    @Override
    public void onDestroyView() {
        ((HomeActivity) getActivity()).unlockDrawer();
        // Releases the drawer lock taken in initViews before the base class tears down the view.
        super.onDestroyView();
    }

    @Override
    public void closeScreen() {
        // Pops synchronously, so the fragment is gone by the time this returns.
        getFragmentManager().popBackStackImmediate();
    }
}
