/*
 * ButterKnife binding for ProductListDetailActivity: the constructor looks up each view by id in
 * the source tree, writes it into the activity's fields, and wires click listeners that call the
 * activity's handler methods. Views that carry a listener are also kept in this object's own
 * fields so unbind can detach them after clearing the activity's fields. The target reference is
 * cleared on the first unbind, so a second call throws.
 */
package com.ixlaza.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlaza.R;

public class ProductListDetailActivity_ViewBinding implements Unbinder {
    private ProductListDetailActivity target;

    /**
     * Views holding click listeners, kept only so unbind can remove them; twelve in all, some also
     * stored on the activity, some click-only.
     */
    private View productTitleClick;
    private View seeAllLikesClick;
    private View seeAllCommentsClick;
    private View btnSeeAllCommentsClick;
    private View addListClick;
    private View askQuestionClick;
    private View addProdClick;
    private View editListClick;
    private View sendCommentClick;
    private View skipCoverClick;
    private View btnAddCoverClick;
    private View seeAllListClick;

    /**
     * Uses the window's decor view as the source, so the activity's content view must be set
     * first; any missing id makes a required lookup throw.
     */
    public ProductListDetailActivity_ViewBinding(ProductListDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it and call its methods on
     * each click.
     */
    public ProductListDetailActivity_ViewBinding(final ProductListDetailActivity target, View source) {
        this.target = target;

        // Plain fields take one call that finds and casts the view; a view of another type fails
        // with an error naming the field.
        target.container_no_cover = Utils.findRequiredViewAsType(source, R.id.container_no_cover, "field 'container_no_cover'", LinearLayout.class);
        target.ivCoverPhoto = Utils.findRequiredViewAsType(source, R.id.iv_cover_photo, "field 'ivCoverPhoto'", ImageView.class);
        target.rv_products = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rv_products'", RecyclerView.class);
        target.container_author_photo = Utils.findRequiredViewAsType(source, R.id.container_author_photo, "field 'container_author_photo'", RelativeLayout.class);
        target.iv_author_photo = Utils.findRequiredViewAsType(source, R.id.iv_author_photo, "field 'iv_author_photo'", ImageView.class);
        target.tv_title_list = Utils.findRequiredViewAsType(source, R.id.tv_title_list, "field 'tv_title_list'", TextView.class);
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        // For a view that is both a field and a click source, the view is found once, cast to its
        // field type, and the same object gets the listener; the description string is what the
        // lookup's error reports if the id is absent.
        View view = Utils.findRequiredView(source, R.id.tv_product_title, "field 'tv_product_title' and method 'tv_product_title'");
        target.tv_product_title = Utils.castView(view, R.id.tv_product_title, "field 'tv_product_title'", TextView.class);
        productTitleClick = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on, which lets tv_product_title tell apart the three
                // views that share it: this one, tv_add_list and tv_ask_question.
                target.tv_product_title(v);
            }
        });
        target.container_ask_add = Utils.findRequiredViewAsType(source, R.id.container_ask_add, "field 'container_ask_add'", LinearLayout.class);
        target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
        target.iv_profile_photo = Utils.findRequiredViewAsType(source, R.id.iv_profile_photo, "field 'iv_profile_photo'", ImageView.class);
        target.et_leave_comment = Utils.findRequiredViewAsType(source, R.id.et_leave_comment, "field 'et_leave_comment'", EditText.class);
        target.rv_users_likes = Utils.findRequiredViewAsType(source, R.id.rv_users_likes, "field 'rv_users_likes'", RecyclerView.class);
        target.tv_user_likes = Utils.findRequiredViewAsType(source, R.id.tv_user_likes, "field 'tv_user_likes'", TextView.class);
        // seeAllLikes takes no arguments, so its listener discards the clicked view.
        view = Utils.findRequiredView(source, R.id.tv_see_all_likes, "field 'tv_see_all_likes' and method 'seeAllLikes'");
        target.tv_see_all_likes = Utils.castView(view, R.id.tv_see_all_likes, "field 'tv_see_all_likes'", TextView.class);
        seeAllLikesClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.seeAllLikes();
            }
        });
        target.rv_comments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rv_comments'", RecyclerView.class);
        // seeAllComments is reached from two views, this text and btn_see_all_comments, each with
        // its own listener and stored reference.
        view = Utils.findRequiredView(source, R.id.tv_see_all_comments, "field 'tv_see_all_comments' and method 'seeAllComments'");
        target.tv_see_all_comments = Utils.castView(view, R.id.tv_see_all_comments, "field 'tv_see_all_comments'", TextView.class);
        seeAllCommentsClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.seeAllComments();
            }
        });
        // The field is named tv_commments while the id is tv_comments; lookup is by id, so only
        // the id must match the layout.
        target.tv_commments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tv_commments'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_see_all_comments, "field 'btn_see_all_comments' and method 'seeAllComments'");
        target.btn_see_all_comments = Utils.castView(view, R.id.btn_see_all_comments, "field 'btn_see_all_comments'", Button.class);
        btnSeeAllCommentsClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.seeAllComments();
            }
        });
        // Routed to tv_product_title, like tv_ask_question below.
        view = Utils.findRequiredView(source, R.id.tv_add_list, "field 'tv_add_list' and method 'tv_product_title'");
        target.tv_add_list = Utils.castView(view, R.id.tv_add_list, "field 'tv_add_list'", TextView.class);
        addListClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_product_title(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ask_question, "field 'tv_ask_question' and method 'tv_product_title'");
        target.tv_ask_question = Utils.castView(view, R.id.tv_ask_question, "field 'tv_ask_question'", TextView.class);
        askQuestionClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_product_title(v);
            }
        });
        // These views and containers are plain fields with no listeners, so unbind only clears
        // them on the activity.
        target.rv_similar_list = Utils.findRequiredViewAsType(source, R.id.rv_similar_list, "field 'rv_similar_list'", RecyclerView.class);
        target.sv_container = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'sv_container'", ScrollView.class);
        target.container_comments = Utils.findRequiredViewAsType(source, R.id.container_comments, "field 'container_comments'", LinearLayout.class);
        target.container_leave_comment = Utils.findRequiredViewAsType(source, R.id.container_leave_comment, "field 'container_leave_comment'", LinearLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
        // coverView is bound to the addCover id; field name and id differ.
        target.coverView = Utils.findRequiredViewAsType(source, R.id.addCover, "field 'coverView'", FrameLayout.class);
        target.container_prods = Utils.findRequiredViewAsType(source, R.id.container_prods, "field 'container_prods'", LinearLayout.class);
        // The button is bound both as btnAddProd and as the trigger for addProduct; the
        // containerAddProd frame next is a plain field.
        view = Utils.findRequiredView(source, R.id.btnAddProd, "field 'btnAddProd' and method 'addProduct'");
        target.btnAddProd = Utils.castView(view, R.id.btnAddProd, "field 'btnAddProd'", Button.class);
        addProdClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addProduct();
            }
        });
        target.containerAddProd = Utils.findRequiredViewAsType(source, R.id.container_add_product, "field 'containerAddProd'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.editList, "field 'editList' and method 'editList'");
        target.editList = Utils.castView(view, R.id.editList, "field 'editList'", TextView.class);
        editListClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editList();
            }
        });
        // Click-only views: no activity field is set, so the description names just the method,
        // and the view is held only by this binding for unbind.
        view = Utils.findRequiredView(source, R.id.tv_send_comment, "method 'onSendCommentClicked'");
        sendCommentClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendCommentClicked();
            }
        });
        // skipCover and btnAddCover are bound the same way, click-only.
        view = Utils.findRequiredView(source, R.id.skipCover, "method 'skipCover'");
        skipCoverClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skipCover();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAddCover, "method 'btnAddCover'");
        btnAddCoverClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnAddCover();
            }
        });
        view = Utils.findRequiredView(source, R.id.seeAllList, "method 'seeAllList'");
        seeAllListClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.seeAllList();
            }
        });
        // noCoverPhoto becomes a list of the four photo views in id order 1 to 4;
        // listFilteringNull would drop null entries, but each required lookup returns a view or
        // throws, so the list holds four.
        target.noCoverPhoto = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_photo_1, "field 'noCoverPhoto'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_photo_2, "field 'noCoverPhoto'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_photo_3, "field 'noCoverPhoto'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_photo_4, "field 'noCoverPhoto'", ImageView.class));
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field makes any later call throw.
        ProductListDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field the constructor set, including the noCoverPhoto list, so the
        // activity no longer holds them.
        target.container_no_cover = null;
        target.ivCoverPhoto = null;
        target.rv_products = null;
        target.container_author_photo = null;
        target.iv_author_photo = null;
        target.tv_title_list = null;
        target.tv_description = null;
        target.tv_product_title = null;
        target.container_ask_add = null;
        target.tv_author = null;
        target.iv_profile_photo = null;
        target.et_leave_comment = null;
        target.rv_users_likes = null;
        target.tv_user_likes = null;
        target.tv_see_all_likes = null;
        target.rv_comments = null;
        target.tv_see_all_comments = null;
        target.tv_commments = null;
        target.btn_see_all_comments = null;
        target.tv_add_list = null;
        target.tv_ask_question = null;
        target.rv_similar_list = null;
        target.sv_container = null;
        target.container_comments = null;
        target.container_leave_comment = null;
        target.content = null;
        target.coverView = null;
        target.container_prods = null;
        target.btnAddProd = null;
        target.containerAddProd = null;
        target.editList = null;
        target.noCoverPhoto = null;

        // Removing the listeners drops their reference to the activity, since each anonymous
        // listener captured target; the stored views are then released.
        productTitleClick.setOnClickListener(null);
        productTitleClick = null;
        seeAllLikesClick.setOnClickListener(null);
        seeAllLikesClick = null;
        seeAllCommentsClick.setOnClickListener(null);
        seeAllCommentsClick = null;
        btnSeeAllCommentsClick.setOnClickListener(null);
        btnSeeAllCommentsClick = null;
        addListClick.setOnClickListener(null);
        addListClick = null;
        askQuestionClick.setOnClickListener(null);
        askQuestionClick = null;
        addProdClick.setOnClickListener(null);
        addProdClick = null;
        editListClick.setOnClickListener(null);
        editListClick = null;
        sendCommentClick.setOnClickListener(null);
        sendCommentClick = null;
        skipCoverClick.setOnClickListener(null);
        skipCoverClick = null;
        btnAddCoverClick.setOnClickListener(null);
        btnAddCoverClick = null;
        seeAllListClick.setOnClickListener(null);
        seeAllListClick = null;
    }
}
