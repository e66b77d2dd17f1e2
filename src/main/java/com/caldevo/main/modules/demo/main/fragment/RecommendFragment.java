package com.caldevo.main.modules.demo.main.fragment;

import android.support.v4.app.Fragment;

/**
 * A page of the old demo main screen (MainActivityOld), built by MainPagerAdapter for its tab type.
 */
public class RecommendFragment extends Fragment {
}
