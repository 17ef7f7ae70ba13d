package com.prinorex.myclock.ui.fragment.home;

import com.prinorex.myclock.ui.mall.fragment.MallStoreFragment;

/** 商城 tab of the home: the shops, as in the mall's first tab; a tap opens the shop. */
public class StoreFragment extends MallStoreFragment {
}
