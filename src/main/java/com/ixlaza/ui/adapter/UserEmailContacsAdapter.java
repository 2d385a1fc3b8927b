/*
 * Lists email contacts with a name, an email address and a round avatar, and gives each row an
 * invite action. Contacts arrive one at a time through addNewContact or as a whole list through
 * setAllContacts, and both redraw every row. Tapping a row's invite view passes that contact to
 * the ContactInviteListener. The listener must be set with setContactInviteListener before any
 * invite tap.
 */
package com.ixlaza.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ixlaza.ImageLoader;
import com.ixlaza.R;
import com.ixlaza.model.account.PrivateProfile;
import com.ixlaza.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class UserEmailContacsAdapter extends RecyclerView.Adapter<UserEmailContacsAdapter.MyViewHolder> {
    private List<PrivateProfile> data = new ArrayList<>();
    private final LayoutInflater inflater;
    private final Activity activity;

    private ContactInviteListener contactInviteListener;

    public UserEmailContacsAdapter(Activity act) {
        this.activity = act;
        // Built once from the activity and reused to inflate every row.
        inflater = LayoutInflater.from(act);
    }

    public void addNewContact(PrivateProfile contact) {
        // Appends to the current list. After setAllContacts, that is the caller's list object.
        data.add(contact);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void setAllContacts(ArrayList<PrivateProfile> contacts) {
        // Adopts the caller's list by reference. Later addNewContact calls append to that same
        // list.
        this.data = contacts;
        notifyDataSetChanged();
    }

    public void setContactInviteListener(ContactInviteListener contactInviteListener) {
        this.contactInviteListener = contactInviteListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        PrivateProfile contact = data.get(position);

        // The short name is written when it is non-empty; otherwise the text is cleared.
        if (!TextUtils.isEmpty(contact.short_name))
            holder.tv_user.setText(contact.short_name);
        else
            holder.tv_user.setText("");

        holder.tvUserEmail.setText(contact.email);

        // DialogUtils.getAvatarPlaceholder chooses both the placeholder and the error image from
        // the contact id. The picture is center-cropped and then cropped to a circle.
        ImageLoader.with(activity).load(contact.picture)
                .placeholder(DialogUtils.getAvatarPlaceholder(contact.id))
                .error(DialogUtils.getAvatarPlaceholder(contact.id))
                .transform(new CenterCrop(), new CircleCrop())
                .circleCrop()
                .into(holder.iv_profile_image);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_email_contact, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_user)
        public TextView tv_user;

        @BindView(R.id.tv_user_email)
        public TextView tvUserEmail;

        @BindView(R.id.tv_invite)
        public TextView tvInvite;

        @BindView(R.id.iv_profile_image)
        public ImageView iv_profile_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only the invite view reacts to taps; the rest of the row does not.
            tvInvite.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Looks up the contact at the holder's current adapter position and hands that profile
            // to the listener.
            contactInviteListener.inviteClicked(data.get(getAdapterPosition()));
        }
    }

    public interface ContactInviteListener {
        void inviteClicked(PrivateProfile contact);
    }
}
