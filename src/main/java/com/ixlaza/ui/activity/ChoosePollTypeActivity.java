/*
 * Lets the user choose between a product-comparison poll and a yes/no poll, then opens the
 * matching editor and closes itself. onViewClicked handles both tiles and forwards the
 * fromAllPolls and fromPollGroups flags from the launch intent.
 */
package com.ixlaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlaza.R;

public class ChoosePollTypeActivity extends BaseActivity {

    @BindView(R.id.fl_compare_products)
    FrameLayout flCompareProducts;
    @BindView(R.id.fl_yes_no_poll)
    FrameLayout flYesNoPoll;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_poll_type);
        ButterKnife.bind(this);
        setActionBarTitleWithBack(getString(R.string.create_a_poll));
    }


    /**
     * Each tile starts its editor with the two flags copied as booleans, defaulting to false when
     * missing; if the intent had no extras, neither flag is set. finish runs after either branch,
     * so pressing back in the editor skips this chooser.
     */
    @OnClick({R.id.fl_compare_products, R.id.fl_yes_no_poll})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.fl_compare_products:
                intent = new Intent(this, WriteProductPollActivity.class);
                if(getIntent().getExtras() != null) {
                    intent.putExtra("fromAllPolls", getIntent().getExtras().getBoolean("fromAllPolls", false));
                    intent.putExtra("fromPollGroups", getIntent().getExtras().getBoolean("fromPollGroups", false));
                }
                this.startActivity(intent);
                break;
            case R.id.fl_yes_no_poll:
                intent = new Intent(this, WriteBoolPollActivity.class);
                if(getIntent().getExtras() != null) {
                    intent.putExtra("fromAllPolls", getIntent().getExtras().getBoolean("fromAllPolls", false));
                    intent.putExtra("fromPollGroups", getIntent().getExtras().getBoolean("fromPollGroups", false));
                }
                this.startActivity(intent);
                break;
        }
        this.finish();

    }
}
