/*
 * One dialog serves both creating and editing a list. newInstance with a MyList opens it prefilled
 * for editing; with null it opens empty for creating. On the button tap the list id, title and
 * description go to the target fragment's createOrUpdateList, with a null id in create mode.
 */
package com.melmevik.centralsupercenter.views.dialogfragments;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.melmevik.centralsupercenter.R;
import com.melmevik.centralsupercenter.models.pojos.MyList;

import com.melmevik.centralsupercenter.views.listeners.CreateListListener;

public class CreateListDialogFragment extends BaseDialogFragment {
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etDescription)
    EditText etDescription;
    @BindView(R.id.btCreateList)
    Button btCreateList;
    /**
     * Stays null unless an existing list was passed in, and is forwarded unchanged on submit.
     */
    private Integer listId;

    public static CreateListDialogFragment newInstance(MyList myList) {
        CreateListDialogFragment dialog = new CreateListDialogFragment();
        Bundle args = new Bundle();
        // A null list is stored as well, and setupViews reads it back as create mode.
        args.putParcelable("myList", myList);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_create_list;
    }

    @Override
    public void setupViews() {
        MyList myList;
        // Arguments are absent when the dialog was built with the constructor instead of
        // newInstance, which also means create mode.
        if (getArguments() != null) {
            myList = getArguments().getParcelable("myList");
        } else {
            myList = null;
        }
        // Edit mode, e.g. a list with id 7 named "Groceries": listId becomes 7, both fields are
        // filled, and the button and title switch to the update texts.
        if (myList != null) {
            listId = myList.getListId();
            etTitle.setText(myList.getName());
            etDescription.setText(myList.getDescription());
            btCreateList.setText(getString(R.string.update));
            tvTitle.setText(getString(R.string.update_list));
        } else {
            tvTitle.setText(getString(R.string.create_a_new_list));
        }
    }

    /**
     * Bound to btCreateList. The target fragment is cast to CreateListListener, so it must
     * implement it. Text is trimmed, and with no target the tap does nothing; the dialog is not
     * dismissed here.
     */
    @OnClick
    public void createList() {
        if (getTargetFragment() != null) {
            ((CreateListListener) getTargetFragment()).createOrUpdateList(listId, etTitle.getText().toString().trim(), etDescription.getText().toString().trim());
        }
    }
}
