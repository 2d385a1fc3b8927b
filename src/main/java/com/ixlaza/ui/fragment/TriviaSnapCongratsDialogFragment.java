/*
 * Shows a congratulation dialog with the answer count passed to newInstance. The count is read
 * from the arguments in onCreate and written into the bound text view in onCreateView. The window
 * is resized in onStart, and the continue button only dismisses.
 */
package com.ixlaza.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixlaza.R;
import com.ixlaza.util.AppUtils;

public class TriviaSnapCongratsDialogFragment extends DialogFragment {

  @BindView(R.id.tv_answer_count)
  TextView tvAnswerCount;

  private Unbinder unbinder;

  /**
   * Stays 0 when there are no arguments.
   */
  private int answerCount;

  public static TriviaSnapCongratsDialogFragment newInstance(int answerCount) {
    TriviaSnapCongratsDialogFragment fragment = new TriviaSnapCongratsDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("answerCount", answerCount);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before the dialog is created; it removes the default frame around the layout.
    setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Light_Dialog);

    Bundle bundle = getArguments();
    if (bundle != null) {
      answerCount = bundle.getInt("answerCount");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_trivia_snap_congrats_dialog, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    tvAnswerCount.setText(String.valueOf(answerCount));

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Releases the bindings made in onCreateView, clearing the text view field and its click
    // listener.
    unbinder.unbind();
  }

  @Override
  public void onStart() {
    super.onStart();

    Window window = getDialog().getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    // Leaves a side margin: if the screen width is 1080 pixels and dpToPx(32) returns 96, the
    // dialog is 984 wide, while the height follows the content.
    params.width = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(32);
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    params.dimAmount = 0.5f;
    window.setAttributes(params);
    window.setGravity(Gravity.CENTER);
    // Transparent, so only the inflated layout is drawn inside the dimmed, centred window.
    window.setBackgroundDrawableResource(android.R.color.transparent);
  }

  @OnClick
  void onContinueClicked() {
    dismiss();
  }

}
