// Stand-in for CardStackView's com.yuyakaido.android.cardstackview.StackFrom (library not served here):
// the side the cards behind the top card peek out from.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None, Top, Bottom
}
