/*
 * Lets the user change a comment's text and sends the change with ApiClient2.updateComment.
 * onCreate needs the "comment" extra: it puts that text in the input with the cursor at the end
 * and adds an Update label to the action bar. Tapping the label runs updateComment, which returns
 * the result and finishes on success, or shows an error and stays open on failure.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlaza.R;
import com.ixlaza.api.ApiCallback;
import com.ixlaza.api.ApiServices.ApiClient2;
import com.ixlaza.model.marketplace.article.Comment;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Edits the text of one of the user's comments (extra "comment", from the comment menu). The
 * updated comment is handed back as the result under the same key.
 */
public class WriteCommentActivity extends BaseActivity {

    @BindView(R.id.et_comment_input)
    EditText commentInput;

    /**
     * Set once in onCreate; updateComment also writes the new text into it, for use as the
     * fallback result.
     */
    private Comment comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_comment);
        ButterKnife.bind(this);
        comment = getIntent().getParcelableExtra("comment");
        // Without a comment there is nothing to edit or send, so the activity closes before any
        // view setup.
        if (comment == null) {
            finish();
            return;
        }
        setActionBarTitleWithBack(getString(R.string.comment_cap));
        commentInput.setText(comment.text);
        // Puts the cursor at the end, so typing continues the existing text.
        commentInput.setSelection(commentInput.getText().length());

        // The Update action is a plain TextView built in code, and its padding of 20 is in pixels.
        TextView updateButton = new TextView(getContext());
        updateButton.setPadding(20, 0, 20, 0);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParams.gravity = Gravity.CENTER;
        updateButton.setLayoutParams(llParams);
        updateButton.setText(R.string.update);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateComment();
            }
        });
        addRightViewToActionBar(updateButton);
    }

    private void updateComment() {
        // Trimmed, so a comment of only spaces counts as empty, and the trimmed text is what gets
        // sent.
        final String text = commentInput.getText().toString().trim();
        // An empty comment is not sent.
        if (TextUtils.isEmpty(text)) return;
        showProgressDialog();
        ApiClient2.getInstance().updateComment(comment.id, text, new ApiCallback<Comment>() {
            @Override
            public void onSuccess(Comment updated, Response response) {
                hideProgressDialog();
                comment.text = text;
                Intent data = new Intent();
                // Prefers the server's copy; if the response body is null, the local comment
                // holding the new text is returned instead.
                data.putExtra("comment", updated != null ? updated : comment);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(RetrofitError error) {
                hideProgressDialog();
                // The dialog closes and the activity stays open, so the user can retry.
                showError(getString(R.string.error_on_comment_detail_get), false, null);
            }
        });
    }
}
